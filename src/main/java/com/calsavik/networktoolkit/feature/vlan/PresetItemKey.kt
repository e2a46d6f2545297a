/*
 * Maps a list index to its item's key through the wrapped key function.
 */
package com.calsavik.networktoolkit.feature.vlan

class PresetItemKey(
    private val key: (Any?) -> Any?,
    private val items: Array<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
