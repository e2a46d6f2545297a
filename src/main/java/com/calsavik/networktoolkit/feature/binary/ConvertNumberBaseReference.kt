/*
 * A no-argument function object that calls convertNumberBase on the held BinaryViewModel each time
 * it is invoked.
 */
package com.calsavik.networktoolkit.feature.binary

internal class ConvertNumberBaseReference(private val receiver: BinaryViewModel) : () -> Unit {
    override fun invoke() = receiver.convertNumberBase()
}
