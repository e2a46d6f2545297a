/*
 * Backs the subnet planner screen: it holds the form as observable state, trims or digit-filters
 * each edit, and calls the planner calculator. Successful plans are written to history. Each edit
 * is serialized and either saved or cleared, depending on a remember-last-input flag that is read
 * once at startup and then kept current by a settings collector. At startup the last saved planner
 * input is restored into the form.
 */
package com.calsavik.networktoolkit.feature.planner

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
import com.calsavik.networktoolkit.domain.planner.SubnetPlannerCalculator
import com.calsavik.networktoolkit.feature.shared.CalculationHistoryDrafts
import com.calsavik.networktoolkit.feature.shared.CalculatorInputCodec
import com.calsavik.networktoolkit.feature.shared.PlannerInputSnapshot
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SubnetPlannerViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val calculator: SubnetPlannerCalculator,
    private val historyRepository: HistoryRepository,
    private val lastInputRepository: LastInputRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Compose-observable state; the private setter means only the methods below replace it, always
     * by copying or resetting the whole object.
     */
    var uiState by mutableStateOf(SubnetPlannerUiState())
        private set

    /**
     * Starts as true, so an edit made before settings first arrive is saved rather than cleared.
     */
    private var rememberLastInput: Boolean = true

    init {
        viewModelScope.launch {
            // Runs for the ViewModel's whole lifetime, so later settings changes decide what
            // persistCurrentInput does.
            settingsRepository.settings.collect { settings ->
                rememberLastInput = settings.rememberLastInput
            }
        }
        // Runs alongside the collector above; both coroutines write rememberLastInput.
        viewModelScope.launch {
            restoreLastInputIfAvailable()
        }
    }

    fun onBaseNetworkChanged(value: String) {
        // Clearing result and errorMessage keeps a shown result from describing input that has
        // since changed.
        uiState = uiState.copy(baseNetworkCidr = value.trim(), result = null, errorMessage = null)
        persistCurrentInput()
    }

    fun onTargetPrefixChanged(value: String) {
        // Keeps at most three digits, e.g. "2a6x" becomes "26" and "1234" becomes "123". Whether
        // the prefix is in range is left to the calculator.
        val sanitized = value.filter(Char::isDigit).take(3)
        uiState = uiState.copy(targetPrefix = sanitized, result = null, errorMessage = null)
        persistCurrentInput()
    }

    fun onPreviewLimitChanged(value: String) {
        // Two digits cap the preview limit at 99.
        val sanitized = value.filter(Char::isDigit).take(2)
        uiState = uiState.copy(previewLimit = sanitized, result = null, errorMessage = null)
        persistCurrentInput()
    }

    fun useSampleData() {
        uiState = uiState.copy(
            baseNetworkCidr = "192.168.10.0/24",
            targetPrefix = "26",
            previewLimit = "4",
            result = null,
            errorMessage = null
        )
        persistCurrentInput()
        // The sample values parse as integers, so calculate goes past its input check and reaches
        // the calculator.
        calculate()
    }

    fun clear() {
        uiState = SubnetPlannerUiState()
        // Clears the stored input even when remembering is on.
        clearPersistedInput()
    }

    fun calculate() {
        val prefix = uiState.targetPrefix.toIntOrNull()
        val previewLimit = uiState.previewLimit.toIntOrNull()
        // An empty field gives null from toIntOrNull, so blank input shows the invalid-input
        // message instead of calling the calculator.
        if (prefix == null || previewLimit == null) {
            uiState = uiState.copy(
                result = null,
                errorMessage = appContext.getString(R.string.planner_error_invalid_input)
            )
            return
        }

        // runCatching turns any exception from plan into an error message, and only a success is
        // saved to history.
        runCatching { calculator.plan(uiState.baseNetworkCidr, prefix, previewLimit) }.onSuccess { plannerResult ->
            uiState = uiState.copy(result = plannerResult, errorMessage = null)
            viewModelScope.launch {
                historyRepository.save(
                    CalculationHistoryDrafts.planner(
                        baseNetworkCidr = uiState.baseNetworkCidr,
                        targetPrefix = uiState.targetPrefix,
                        previewLimit = uiState.previewLimit,
                        result = plannerResult
                    )
                )
            }
        }.onFailure { error ->
            uiState = uiState.copy(
                result = null,
                errorMessage = error.message ?: appContext.getString(R.string.planner_error_build_failed)
            )
        }
    }

    private suspend fun restoreLastInputIfAvailable() {
        // Reads the current settings directly instead of waiting for the collector to set the
        // flag.
        val settings = settingsRepository.settings.first()
        rememberLastInput = settings.rememberLastInput
        // A missing entry becomes an empty string and is treated the same as a blank one.
        val savedInput = lastInputRepository.observe(HistoryCalculatorType.PLANNER).first().orEmpty()
        if (savedInput.isBlank()) return

        // If parsing returns null, the form keeps its defaults.
        CalculatorInputCodec.parsePlannerInput(savedInput)?.let { snapshot ->
            uiState = uiState.copy(
                baseNetworkCidr = snapshot.baseNetworkCidr,
                targetPrefix = snapshot.targetPrefix,
                previewLimit = snapshot.previewLimit,
                result = null,
                errorMessage = null
            )
        }

        // Stored input is dropped once restored when remembering is turned off.
        if (!settings.rememberLastInput) {
            lastInputRepository.clear(HistoryCalculatorType.PLANNER)
        }
    }

    private fun persistCurrentInput() {
        // Serializing before launching fixes the snapshot at the moment of the edit.
        val serializedInput = CalculatorInputCodec.serializePlannerInput(
            PlannerInputSnapshot(
                baseNetworkCidr = uiState.baseNetworkCidr,
                targetPrefix = uiState.targetPrefix,
                previewLimit = uiState.previewLimit
            )
        )
        viewModelScope.launch {
            // The flag is checked when the coroutine runs, not when the edit happened.
            if (rememberLastInput) {
                lastInputRepository.save(HistoryCalculatorType.PLANNER, serializedInput)
            } else {
                // With remembering off, every edit removes whatever was stored.
                lastInputRepository.clear(HistoryCalculatorType.PLANNER)
            }
        }
    }

    private fun clearPersistedInput() {
        viewModelScope.launch {
            lastInputRepository.clear(HistoryCalculatorType.PLANNER)
        }
    }
}
