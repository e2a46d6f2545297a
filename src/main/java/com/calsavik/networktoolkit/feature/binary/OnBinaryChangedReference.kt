/*
 * A function object that passes each received string to onBinaryChanged on the held
 * BinaryViewModel.
 */
package com.calsavik.networktoolkit.feature.binary

internal class OnBinaryChangedReference(private val receiver: BinaryViewModel) : (String) -> Unit {
    override fun invoke(value: String) = receiver.onBinaryChanged(value)
}
