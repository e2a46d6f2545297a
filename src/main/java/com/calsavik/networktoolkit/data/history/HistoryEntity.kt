package com.calsavik.networktoolkit.data.history

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One saved calculation. The type column holds the enum constant's name through
 * HistoryTypeConverters.
 */
@Entity(tableName = "history_entries")
data class HistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val calculationType: HistoryCalculatorType,
    val timestampMillis: Long,
    val serializedInput: String,
    val serializedOutput: String,
    val favorite: Boolean,
)
