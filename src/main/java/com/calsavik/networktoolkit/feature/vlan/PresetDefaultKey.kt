package com.calsavik.networktoolkit.feature.vlan

/**
 * Ignores its argument and returns null for every item.
 */
object PresetDefaultKey : (Any?) -> Any? {
    override fun invoke(_p1: Any?): Any? = null
}
