/*
 * A no-argument function object that calls useSampleData on the held BinaryViewModel each time it
 * is invoked.
 */
package com.calsavik.networktoolkit.feature.binary

internal class UseSampleDataReference(private val receiver: BinaryViewModel) : () -> Unit {
    override fun invoke() = receiver.useSampleData()
}
