/*
 * Keeps the inputs of an IP range generator screen as Compose state, parses them into numbers when
 * asked to calculate, and stores either the generator's result or its error message. Each input
 * change normalizes the text, drops any earlier result and error, and either saves a serialized
 * snapshot of the inputs to the last-input store or clears that store, depending on a flag kept in
 * step with the settings flow. On creation the stored input is read once and restored into the
 * fields. A successful result can be saved to history or rendered as a snippet chosen by template
 * id.
 */
package com.calsavik.networktoolkit.feature.iprange

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsavik.R
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import com.calsavik.networktoolkit.data.history.HistoryRepository
import com.calsavik.networktoolkit.data.preferences.LastInputRepository
import com.calsavik.networktoolkit.data.preferences.SettingsRepository
import com.calsavik.networktoolkit.domain.field.CalcResult
import com.calsavik.networktoolkit.domain.field.IpRangeGenerator
import com.calsavik.networktoolkit.domain.field.IpRangeGeneratorRequest
import com.calsavik.networktoolkit.domain.field.IpRangeGeneratorResponse
import com.calsavik.networktoolkit.domain.snippets.InstallationBlockSnippetGenerator
import com.calsavik.networktoolkit.domain.snippets.IpAssignmentPlainSnippetGenerator
import com.calsavik.networktoolkit.feature.shared.CalculationHistoryDrafts
import com.calsavik.networktoolkit.feature.shared.CalculatorInputCodec
import com.calsavik.networktoolkit.feature.shared.IpRangeInputSnapshot
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class IpRangeViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val generator: IpRangeGenerator,
    private val plainSnippetGenerator: IpAssignmentPlainSnippetGenerator,
    private val installationBlockSnippetGenerator: InstallationBlockSnippetGenerator,
    private val historyRepository: HistoryRepository,
    private val lastInputRepository: LastInputRepository,
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    /**
     * The whole state is replaced through copy on each change so Compose observers recompose; only
     * this class can assign it.
     */
    var uiState by mutableStateOf(IpRangeUiState())
        private set

    /**
     * Starts true, so edits made before the settings flow first emits are still persisted; both
     * the collector and the restore step overwrite it.
     */
    private var rememberLastInput = true

    init {
        viewModelScope.launch {
            settingsRepository.settings.collect { settings ->
                rememberLastInput = settings.rememberLastInput
            }
        }
        viewModelScope.launch {
            // Runs alongside the collector, so restore reads the setting itself with first()
            // instead of relying on the collector having run.
            restoreLastInputIfAvailable()
        }
    }

    fun onBaseNetworkChanged(value: String) {
        // Only surrounding whitespace is removed; the network text is otherwise left for the
        // generator to validate.
        uiState = uiState.copy(
            baseNetwork = value.trim(),
            result = null,
            errorMessage = null,
        )
        persistCurrentInput()
    }

    fun onStartHostOffsetChanged(value: String) {
        uiState = uiState.copy(
            startHostOffset = value.filter { it.isDigit() }.take(5),
            result = null,
            errorMessage = null,
        )
        persistCurrentInput()
    }

    fun onDeviceCountChanged(value: String) {
        uiState = uiState.copy(
            deviceCount = value.filter { it.isDigit() }.take(5),
            result = null,
            errorMessage = null,
        )
        persistCurrentInput()
    }

    fun onDevicePrefixChanged(value: String) {
        // Capped at 16 characters but not filtered or trimmed.
        uiState = uiState.copy(
            devicePrefix = value.take(16),
            result = null,
            errorMessage = null,
        )
        persistCurrentInput()
    }

    fun onStartIndexChanged(value: String) {
        uiState = uiState.copy(
            startIndex = value.filter { it.isDigit() }.take(5),
            result = null,
            errorMessage = null,
        )
        persistCurrentInput()
    }

    fun useSampleData() {
        uiState = uiState.copy(
            baseNetwork = "192.168.20.0/24",
            startHostOffset = "10",
            deviceCount = "5",
            devicePrefix = "CAM",
            startIndex = "1",
            result = null,
            errorMessage = null,
        )
        persistCurrentInput()
        // Runs after the inputs are persisted; the sample values all parse, so the outcome is
        // either a result or the generator's own error.
        calculate()
    }

    fun clear() {
        // Resets every field to its default and removes the stored input whatever the remember
        // setting is.
        uiState = IpRangeUiState()
        clearPersistedInput()
    }

    fun calculate() {
        val hostOffset = uiState.startHostOffset.toIntOrNull()
        val count = uiState.deviceCount.toIntOrNull()
        // Only the start index has a default: a blank index becomes 1, while a blank offset or
        // count gives null and the invalid-input message.
        val index = uiState.startIndex.ifBlank { "1" }.toIntOrNull()
        if (hostOffset == null || count == null || index == null) {
            uiState = uiState.copy(
                result = null,
                errorMessage = appContext.getString(R.string.iprange_error_invalid_input),
            )
            return
        }

        when (
            val calcResult = generator.generate(
                IpRangeGeneratorRequest(
                    baseNetwork = uiState.baseNetwork,
                    startHostOffset = hostOffset,
                    deviceCount = count,
                    devicePrefix = uiState.devicePrefix,
                    startIndex = index,
                ),
            )
        ) {
            is CalcResult.Success -> {
                // A new result hides the snippet sheet and empties its text, so the sheet never
                // shows text built from an older result.
                uiState = uiState.copy(
                    result = calcResult.data,
                    errorMessage = null,
                    isSnippetSheetVisible = false,
                    snippetText = "",
                )
            }
            is CalcResult.Error -> {
                uiState = uiState.copy(
                    result = null,
                    errorMessage = calcResult.message,
                    isSnippetSheetVisible = false,
                    snippetText = "",
                )
            }
        }
    }

    fun saveToHistory() {
        // Does nothing without a result; since every input change clears the result, the inputs
        // saved next to it are the ones that produced it.
        val result = uiState.result ?: return
        viewModelScope.launch {
            historyRepository.save(
                CalculationHistoryDrafts.ipRange(
                    baseNetwork = uiState.baseNetwork,
                    startHostOffset = uiState.startHostOffset,
                    deviceCount = uiState.deviceCount,
                    devicePrefix = uiState.devicePrefix,
                    startIndex = uiState.startIndex,
                    result = result,
                ),
            )
        }
    }

    fun openSnippetSheet() {
        // The sheet opens only when there is a result, and its text is rebuilt from the currently
        // selected template.
        val result = uiState.result ?: return
        uiState = uiState.copy(
            isSnippetSheetVisible = true,
            snippetText = buildSnippet(
                templateId = uiState.selectedSnippetId,
                result = result,
            ),
        )
    }

    fun dismissSnippetSheet() {
        // Leaves the snippet text and the selection in place; opening the sheet again rebuilds the
        // text anyway.
        uiState = uiState.copy(isSnippetSheetVisible = false)
    }

    fun selectSnippetTemplate(templateId: String) {
        // With no result the selection change is ignored, so selectedSnippetId keeps its old
        // value.
        val result = uiState.result ?: return
        uiState = uiState.copy(
            selectedSnippetId = templateId,
            snippetText = buildSnippet(
                templateId = templateId,
                result = result,
            ),
        )
    }

    private fun buildSnippet(
        templateId: String,
        result: IpRangeGeneratorResponse,
    ): String {
        // Any id other than the installation block one, including an unknown id, gets the plain
        // snippet.
        return if (templateId == IpRangeSnippetTemplate.INSTALLATION_BLOCK.id) {
            installationBlockSnippetGenerator.generate(result)
        } else {
            plainSnippetGenerator.generate(result)
        }
    }

    private suspend fun restoreLastInputIfAvailable() {
        val remember = settingsRepository.settings.first().rememberLastInput
        rememberLastInput = remember
        // A missing stored value becomes "", and a blank value ends the restore with the fields
        // unchanged.
        val serialized = lastInputRepository.observe(HistoryCalculatorType.IP_RANGE).first().orEmpty()
        if (serialized.isBlank()) return
        // If parsing returns null the state is left as is; a blank stored start index is shown as
        // "1", matching the default used in calculate.
        CalculatorInputCodec.parseIpRangeInput(serialized)?.let { input ->
            uiState = uiState.copy(
                baseNetwork = input.baseNetwork,
                startHostOffset = input.startHostOffset,
                deviceCount = input.deviceCount,
                devicePrefix = input.devicePrefix,
                startIndex = input.startIndex.ifBlank { "1" },
                result = null,
                errorMessage = null,
            )
        }
        // Stored input is used once and then dropped when remembering is turned off.
        if (!remember) {
            lastInputRepository.clear(HistoryCalculatorType.IP_RANGE)
        }
    }

    private fun persistCurrentInput() {
        // The snapshot is taken synchronously, so it holds the inputs as they are at this call,
        // even though the write happens later.
        val serialized = CalculatorInputCodec.serializeIpRangeInput(
            IpRangeInputSnapshot(
                baseNetwork = uiState.baseNetwork,
                startHostOffset = uiState.startHostOffset,
                deviceCount = uiState.deviceCount,
                devicePrefix = uiState.devicePrefix,
                startIndex = uiState.startIndex,
            ),
        )
        viewModelScope.launch {
            // The flag is read when the coroutine runs, so turning remembering off makes later
            // edits clear the store instead of writing it.
            if (rememberLastInput) {
                lastInputRepository.save(HistoryCalculatorType.IP_RANGE, serialized)
            } else {
                lastInputRepository.clear(HistoryCalculatorType.IP_RANGE)
            }
        }
    }

    private fun clearPersistedInput() {
        viewModelScope.launch {
            lastInputRepository.clear(HistoryCalculatorType.IP_RANGE)
        }
    }
}
