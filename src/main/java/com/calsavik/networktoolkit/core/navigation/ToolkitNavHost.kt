/*
 * Builds the app's navigation graph, with Home as the start destination, and wires each screen's
 * callbacks to the NavHostController. Calculator screens opened from Home or History go through a
 * local helper. That helper asks the ad manager whether access is gated and, if it is, shows a
 * rewarded ad before navigating. History, Learn, Settings and Premium are opened directly. Every
 * destination's back callback pops the back stack. The activity and toast strings are resolved
 * during composition so the plain callbacks can use them later.
 */
package com.calsavik.networktoolkit.core.navigation

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.calsavik.R
import com.calsavik.networktoolkit.ads.LocalAdExperienceManager
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import com.calsavik.networktoolkit.feature.binary.BinaryScreen
import com.calsavik.networktoolkit.feature.cidr.CidrScreen
import com.calsavik.networktoolkit.feature.history.HistoryScreen
import com.calsavik.networktoolkit.feature.home.HomeScreen
import com.calsavik.networktoolkit.feature.iprange.IpRangeRoute
import com.calsavik.networktoolkit.feature.ipv6.Ipv6Route
import com.calsavik.networktoolkit.feature.learn.LearnScreen
import com.calsavik.networktoolkit.feature.planner.SubnetPlannerRoute
import com.calsavik.networktoolkit.feature.premium.PremiumRoute
import com.calsavik.networktoolkit.feature.settings.SettingsScreen
import com.calsavik.networktoolkit.feature.subnet.SubnetScreen
import com.calsavik.networktoolkit.feature.vlan.VlanRoute
import com.calsavik.networktoolkit.feature.vlsm.VlsmScreen

@Composable
fun ToolkitNavHost(navController: NavHostController) {
    // Read from a composition local, so a provider for LocalAdExperienceManager must sit above
    // this composable in the tree.
    val adExperienceManager = LocalAdExperienceManager.current
    val context = LocalContext.current
    // The safe cast yields null when the composition's context is not itself an Activity, and the
    // gated path then falls back to navigating without an ad.
    val activity = context as? Activity
    // stringResource can only be called in composable scope, so the three messages are resolved
    // here for use inside the non-composable toast callbacks below.
    val rewardedLoadingMessage = stringResource(R.string.settings_ads_video_hint_loading)
    val rewardedUnavailableMessage = stringResource(R.string.home_session_reward_unavailable)
    val rewardedRequiredMessage = stringResource(R.string.ads_rewarded_required_to_continue)

    // Opens the route directly, or behind a rewarded ad when the calculator is gated.
    fun navigateToGatedDestination(route: String) {
        // The full route is passed; shouldGateCalculatorAccess drops its query, so a Subnet route
        // carrying a prefix is gated like a plain one.
        if (!adExperienceManager.shouldGateCalculatorAccess(route)) {
            navController.navigate(route)
            return
        }
        val currentActivity = activity
        // A rewarded ad needs an Activity, so without one the user sees the unavailable message
        // and is still taken to the calculator rather than being blocked.
        if (currentActivity == null) {
            Toast.makeText(context, rewardedUnavailableMessage, Toast.LENGTH_SHORT).show()
            navController.navigate(route)
            return
        }
        // Only onRewardEarned and onUnavailable navigate. onLoading and onDismissedWithoutReward
        // leave the user on the current screen with a toast, so the route must be opened again.
        adExperienceManager.showRewardedAd(
            activity = currentActivity,
            onRewardEarned = { navController.navigate(route) },
            onLoading = {
                Toast.makeText(
                    context,
                    rewardedLoadingMessage,
                    Toast.LENGTH_SHORT
                ).show()
            },
            onUnavailable = {
                Toast.makeText(
                    context,
                    rewardedUnavailableMessage,
                    Toast.LENGTH_SHORT
                ).show()
                navController.navigate(route)
            },
            onDismissedWithoutReward = {
                Toast.makeText(
                    context,
                    rewardedRequiredMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        )
    }

    // Each composable route registered below must be distinct, because the controller resolves
    // navigate calls against these route patterns.
    NavHost(
        navController = navController,
        startDestination = Route.Home.route
    ) {
        // Home is the only screen that opens the other destinations besides History (calculators)
        // and Settings (Premium).
        composable(Route.Home.route) {
            HomeScreen(
                onOpenVlsm = { navigateToGatedDestination(Route.Vlsm.route) },
                onOpenSubnet = { prefix ->
                    navigateToGatedDestination(Route.Subnet.create(prefix))
                },
                onOpenCidr = { navigateToGatedDestination(Route.Cidr.route) },
                onOpenBinary = { navigateToGatedDestination(Route.Binary.route) },
                onOpenIpRange = { navigateToGatedDestination(Route.IpRange.route) },
                onOpenVlan = { navigateToGatedDestination(Route.Vlan.route) },
                onOpenHistory = { navController.navigate(Route.History.route) },
                onOpenLearn = { navController.navigate(Route.Learn.route) },
                onOpenIpv6 = { navigateToGatedDestination(Route.Ipv6.route) },
                onOpenPlanner = { navigateToGatedDestination(Route.Planner.route) },
                onOpenSettings = { navController.navigate(Route.Settings.route) }
            )
        }
        composable(Route.Learn.route) {
            // The Boolean that popBackStack returns is ignored, so a back press on an empty stack
            // does nothing further here.
            LearnScreen(onNavigateBack = { navController.popBackStack() })
        }
        composable(Route.Ipv6.route) {
            Ipv6Route(onBack = { navController.popBackStack() })
        }
        composable(Route.Planner.route) {
            SubnetPlannerRoute(onBack = { navController.popBackStack() })
        }
        composable(Route.IpRange.route) {
            IpRangeRoute(onNavigateBack = { navController.popBackStack() })
        }
        composable(Route.Vlan.route) {
            VlanRoute(onBack = { navController.popBackStack() })
        }
        // In this graph Premium is reached only from Settings, with a direct navigate and no ad
        // gate.
        composable(Route.Premium.route) {
            PremiumRoute(onBack = { navController.popBackStack() })
        }
        composable(Route.Vlsm.route) {
            VlsmScreen(onNavigateBack = { navController.popBackStack() })
        }
        composable(
            route = Route.Subnet.route,
            arguments = listOf(
                navArgument("prefix") {
                    // The prefix is declared as an Int with a default, so a Subnet route that
                    // carries no prefix still matches this destination.
                    type = NavType.IntType
                    // The value -1 marks "no prefix". Valid prefixes are zero or greater, so the
                    // sentinel cannot collide with a real value.
                    defaultValue = -1
                }
            )
        ) { backStackEntry ->
            val rawPrefix = backStackEntry.arguments?.getInt("prefix") ?: -1
            // takeIf turns the sentinel back into null for SubnetScreen. For example, a prefix of
            // 24 arrives as 24, while the default -1 becomes null, so the screen starts without a
            // preset.
            SubnetScreen(
                onBack = { navController.popBackStack() },
                initialPrefix = rawPrefix.takeIf { it >= 0 }
            )
        }
        composable(Route.Cidr.route) {
            CidrScreen(onBack = { navController.popBackStack() })
        }
        composable(Route.Binary.route) {
            BinaryScreen(onBack = { navController.popBackStack() })
        }
        composable(Route.History.route) {
            HistoryScreen(
                onNavigateBack = { navController.popBackStack() },
                onOpenCalculator = { type ->
                    val route = when (type) {
                        // A when used as an expression must cover every case, so adding a
                        // HistoryCalculatorType value forces a matching branch here before the
                        // code compiles.
                        HistoryCalculatorType.VLSM -> Route.Vlsm.route
                        // Reopening Subnet from history passes no prefix to create(), unlike the
                        // Home path, which forwards the chosen prefix.
                        HistoryCalculatorType.SUBNET -> Route.Subnet.create()
                        HistoryCalculatorType.CIDR -> Route.Cidr.route
                        HistoryCalculatorType.BINARY -> Route.Binary.route
                        HistoryCalculatorType.IPV6 -> Route.Ipv6.route
                        HistoryCalculatorType.PLANNER -> Route.Planner.route
                        HistoryCalculatorType.IP_RANGE -> Route.IpRange.route
                        HistoryCalculatorType.VLAN -> Route.Vlan.route
                    }
                    navigateToGatedDestination(route)
                }
            )
        }
        // Settings is opened directly from Home and is never gated, so the premium screen stays
        // reachable without watching an ad.
        composable(Route.Settings.route) {
            SettingsScreen(
                onNavigateBack = { navController.popBackStack() },
                onOpenPremium = { navController.navigate(Route.Premium.route) }
            )
        }
    }
}
