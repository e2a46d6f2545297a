/*
 * A no-argument function object that calls convertIpSection on the held BinaryViewModel each time
 * it is invoked.
 */
package com.calsavik.networktoolkit.feature.binary

internal class ConvertIpSectionReference(private val receiver: BinaryViewModel) : () -> Unit {
    override fun invoke() = receiver.convertIpSection()
}
