/*
 * Carries a new history entry's fields before saving; the timestamp defaults to when the draft is
 * built.
 */
package com.calsavik.networktoolkit.data.history

data class HistoryRecordDraft(
    val calculatorType: HistoryCalculatorType,
    val inputPayload: String,
    val resultPayload: String,
    val favorite: Boolean = false,
    val timestampMillis: Long = System.currentTimeMillis()
)
