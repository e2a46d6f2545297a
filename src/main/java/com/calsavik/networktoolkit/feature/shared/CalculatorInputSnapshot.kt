/*
 * Sealed marker type implemented by every calculator input snapshot in this package and module.
 */
package com.calsavik.networktoolkit.feature.shared

sealed interface CalculatorInputSnapshot
