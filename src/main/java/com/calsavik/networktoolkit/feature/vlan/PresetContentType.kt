/*
 * Maps a list index to its item's content type through the wrapped function.
 */
package com.calsavik.networktoolkit.feature.vlan

class PresetContentType(
    private val contentType: (Any?) -> Any?,
    private val items: Array<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
