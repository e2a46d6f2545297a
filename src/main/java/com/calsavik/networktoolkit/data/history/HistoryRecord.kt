package com.calsavik.networktoolkit.data.history

/**
 * A saved calculation as the rest of the app sees it, free of Room annotations.
 */
data class HistoryRecord(
    val id: Long,
    val calculationType: HistoryCalculatorType,
    val timestampMillis: Long,
    val serializedInput: String,
    val serializedOutput: String,
    val favorite: Boolean,
)

fun HistoryEntity.toRecord(): HistoryRecord = HistoryRecord(
    id = id,
    calculationType = calculationType,
    timestampMillis = timestampMillis,
    serializedInput = serializedInput,
    serializedOutput = serializedOutput,
    favorite = favorite,
)

/**
 * The id is left at 0 so Room assigns the next one on insert.
 */
fun HistoryRecordDraft.toEntity(): HistoryEntity = HistoryEntity(
    calculationType = calculatorType,
    timestampMillis = timestampMillis,
    serializedInput = inputPayload,
    serializedOutput = resultPayload,
    favorite = favorite,
)
