/*
 * Lets Room store the calculator type as its enum name and read it back by that name.
 */
package com.calsavik.networktoolkit.data.history

import androidx.room.TypeConverter

class HistoryTypeConverters {
    @TypeConverter
    fun fromCalculatorType(type: HistoryCalculatorType): String = type.name

    @TypeConverter
    fun toCalculatorType(value: String): HistoryCalculatorType = HistoryCalculatorType.valueOf(value)
}
