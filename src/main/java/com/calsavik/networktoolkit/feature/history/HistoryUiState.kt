/*
 * Immutable snapshot of the history screen: active filter, display rows, loading and error flags,
 * and any pending reopen request.
 */
package com.calsavik.networktoolkit.feature.history

import com.calsavik.networktoolkit.data.history.HistoryCalculatorType

data class HistoryUiState(
    val selectedFilter: HistoryCalculatorType? = null,
    val items: List<HistoryUiModel> = emptyList(),
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val reopenRequest: HistoryReopenRequest? = null,
)
