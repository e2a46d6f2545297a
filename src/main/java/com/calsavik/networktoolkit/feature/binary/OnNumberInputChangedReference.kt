/*
 * A function object that passes each received string to onNumberInputChanged on the held
 * BinaryViewModel.
 */
package com.calsavik.networktoolkit.feature.binary

internal class OnNumberInputChangedReference(private val receiver: BinaryViewModel) : (String) -> Unit {
    override fun invoke(value: String) = receiver.onNumberInputChanged(value)
}
