/*
 * A function object that passes each received conversion mode to selectIpMode on the held
 * BinaryViewModel.
 */
package com.calsavik.networktoolkit.feature.binary

internal class SelectIpModeReference(private val receiver: BinaryViewModel) : (BinaryIpConversionMode) -> Unit {
    override fun invoke(mode: BinaryIpConversionMode) = receiver.selectIpMode(mode)
}
