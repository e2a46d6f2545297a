/*
 * Item key function that ignores its argument and always returns null.
 */
package com.calsavik.networktoolkit.feature.vlan

object PresetDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
