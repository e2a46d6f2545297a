/*
 * Pairs a calculator type with its serialized input so a saved calculation can be reopened.
 */
package com.calsavik.networktoolkit.feature.history

import com.calsavik.networktoolkit.data.history.HistoryCalculatorType

data class HistoryReopenRequest(
    val calculationType: HistoryCalculatorType,
    val serializedInput: String
)
