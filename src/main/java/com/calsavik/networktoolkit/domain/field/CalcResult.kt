/*
 * Wraps a calculation outcome: either the value or an error message.
 */
package com.calsavik.networktoolkit.domain.field

sealed class CalcResult<out T> {
    data class Success<T>(val data: T) : CalcResult<T>()
    data class Error(val message: String) : CalcResult<Nothing>()
}
