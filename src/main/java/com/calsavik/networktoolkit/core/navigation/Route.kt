package com.calsavik.networktoolkit.core.navigation

/**
 * Route strings hold no "/" and only Subnet carries a query, so AdExperienceManager can normalize
 * a destination with substringBefore("?").substringBefore("/").
 */
sealed class Route(val route: String) {
    object Home : Route("home")

    /**
     * Carries an optional Int argument "prefix"; ToolkitNavHost reads -1 when none is given.
     */
    object Subnet : Route("subnet?prefix={prefix}") {
        fun create(prefix: Int? = null): String =
            if (prefix == null) "subnet" else "subnet?prefix=$prefix"
    }

    object Cidr : Route("cidr")
    object Binary : Route("binary")
    object Vlsm : Route("vlsm")
    object Ipv6 : Route("ipv6")
    object Planner : Route("planner")
    object IpRange : Route("ip_range")
    object Vlan : Route("vlan")
    object History : Route("history")
    object Learn : Route("learn")
    object Settings : Route("settings")
    object Premium : Route("premium")
}
