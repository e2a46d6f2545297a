/*
 * A function object that passes each received string to onIpAddressChanged on the held
 * BinaryViewModel.
 */
package com.calsavik.networktoolkit.feature.binary

internal class OnIpAddressChangedReference(private val receiver: BinaryViewModel) : (String) -> Unit {
    override fun invoke(value: String) = receiver.onIpAddressChanged(value)
}
