/*
 * Keeps the history screen's state in a Compose MutableState, in step with the repository's stream
 * of records. Creation and each filter change start one collection for the current filter, mapping
 * records into display models with a formatted time and previews. Favorite, delete and clear calls
 * only write to the repository and rely on that running collection to push the new list back.
 * Reopening saves the item's input as the last input, then posts a one-shot request that the
 * screen clears with consumeReopenRequest.
 */
package com.calsavik.networktoolkit.feature.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import com.calsavik.networktoolkit.data.history.HistoryRecord
import com.calsavik.networktoolkit.data.history.HistoryRepository
import com.calsavik.networktoolkit.data.history.HistoryTextSerializer
import com.calsavik.networktoolkit.data.preferences.LastInputRepository

import java.text.DateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HistoryViewModel @Inject constructor(
    private val repository: HistoryRepository,
    private val lastInputRepository: LastInputRepository,
) : ViewModel() {

    /**
     * Kept so a new collection can cancel the old one; otherwise flows for different filters would
     * both write items.
     */
    private var observeJob: Job? = null

    var uiState: MutableState<HistoryUiState> = mutableStateOf(HistoryUiState())
        private set

    init {
        observeHistory()
    }

    fun selectFilter(filter: HistoryCalculatorType?) {
        // isLoading stays true until the new filter's first emission arrives.
        uiState.value = uiState.value.copy(selectedFilter = filter, isLoading = true, errorMessage = null)
        observeHistory()
    }

    fun toggleFavorite(item: HistoryUiModel) {
        viewModelScope.launch {
            // The row's state changes only when the observed flow emits again, not here.
            repository.setFavorite(item.id, !item.favorite)
        }
    }

    fun deleteItem(item: HistoryUiModel) {
        viewModelScope.launch {
            repository.delete(item.id)
        }
    }

    fun clearHistory() {
        viewModelScope.launch {
            repository.deleteAll()
        }
    }

    fun onReopenRequested(item: HistoryUiModel) {
        viewModelScope.launch {
            // The save is called before the request is posted, so the input is stored when the
            // screen acts on it.
            lastInputRepository.save(item.calculationType, item.serializedInput)
            uiState.value = uiState.value.copy(
                reopenRequest = HistoryReopenRequest(
                    calculationType = item.calculationType,
                    serializedInput = item.serializedInput,
                ),
            )
        }
    }

    fun consumeReopenRequest() {
        // Clearing it stops the same request from being handled again while it stays in state.
        uiState.value = uiState.value.copy(reopenRequest = null)
    }

    // Restarts collection so the current filter is applied.
    private fun observeHistory() {
        observeJob?.cancel()
        // Reads selectedFilter at launch, so selectFilter must update it before calling this.
        observeJob = viewModelScope.launch {
            repository.observe(uiState.value.selectedFilter).collect { records ->
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    items = records.map { it.toUiModel() },
                    errorMessage = null,
                )
            }
        }
    }

    private fun HistoryRecord.toUiModel(): HistoryUiModel {
        // A date-time formatter with the default locale is built for each record.
        return HistoryUiModel(
            id = id,
            calculationType = calculationType,
            timestampLabel = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM,
                DateFormat.SHORT,
                Locale.getDefault(),
            ).format(Date(timestampMillis)),
            serializedInput = serializedInput,
            serializedOutput = serializedOutput,
            inputPreview = HistoryTextSerializer.preview(serializedInput),
            outputPreview = HistoryTextSerializer.preview(serializedOutput),
            favorite = favorite,
        )
    }
}
