/*
 * Contract for storing one serialized input string per HistoryCalculatorType, read per type or as
 * a whole map, and cleared per type or all at once.
 */
package com.calsavik.networktoolkit.data.preferences

import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import kotlinx.coroutines.flow.Flow

interface LastInputRepository {
    fun observe(calculatorType: HistoryCalculatorType): Flow<String?>
    val lastInputs: Flow<Map<HistoryCalculatorType, String?>>
    suspend fun save(calculatorType: HistoryCalculatorType, serializedInput: String)
    suspend fun clear(calculatorType: HistoryCalculatorType)
    suspend fun clearAll()
}
