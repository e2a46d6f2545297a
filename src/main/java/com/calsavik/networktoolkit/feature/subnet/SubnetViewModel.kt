/*
 * Backs a subnet calculator screen: it filters typed CIDR text, splits it into an address and a
 * prefix, and passes them to SubnetCalculator, saving each successful result to history. Every
 * edit clears the previous result, and the input is serialized through CalculatorInputCodec into
 * LastInputRepository while the remember-last-input setting is on, or the stored entry is cleared
 * when it is off. On creation one coroutine keeps that setting in sync and another restores the
 * last saved input without recalculating.
 */
package com.calsavik.networktoolkit.feature.subnet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import com.calsavik.networktoolkit.data.history.HistoryRepository
import com.calsavik.networktoolkit.data.preferences.LastInputRepository
import com.calsavik.networktoolkit.data.preferences.SettingsRepository
import com.calsavik.networktoolkit.domain.SubnetCalculator
import com.calsavik.networktoolkit.feature.shared.CalculationHistoryDrafts
import com.calsavik.networktoolkit.feature.shared.CalculatorInputCodec
import com.calsavik.networktoolkit.feature.shared.SubnetInputSnapshot
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SubnetViewModel @Inject constructor(
    private val calculator: SubnetCalculator,
    private val historyRepository: HistoryRepository,
    private val lastInputRepository: LastInputRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    var uiState by mutableStateOf(SubnetUiState())
        private set

    /**
     * Starts as true until settings arrive, and persistCurrentInput reads it when its coroutine
     * runs, not when the edit happens.
     */
    private var rememberLastInput: Boolean = true

    init {
        viewModelScope.launch {
            settingsRepository.settings.collect { settings ->
                rememberLastInput = settings.rememberLastInput
            }
        }
        // Restoring reads the setting itself with first(), so its result does not depend on
        // whether the collector above has run yet.
        viewModelScope.launch {
            restoreLastInputIfAvailable()
        }
    }

    fun onCidrInputChanged(value: String) {
        // Clearing the result and error keeps an old answer from showing next to edited text.
        uiState = uiState.copy(cidrInput = sanitizeCidrInput(value), result = null, error = null)
        persistCurrentInput()
    }

    fun applyQuickPrefix(prefix: Int) {
        val ip = uiState.cidrInput.substringBefore('/').ifBlank { "192.168.1.10" }
        uiState = uiState.copy(cidrInput = "$ip/$prefix", result = null, error = null)
        persistCurrentInput()
        if (ip.isNotBlank()) {
            calculate()
        }
    }

    fun useSampleData() {
        // Builds a fresh state so that any old result or error is dropped, not copied.
        uiState = SubnetUiState(cidrInput = "172.16.10.99/26")
        persistCurrentInput()
        calculate()
    }

    fun clear() {
        uiState = SubnetUiState(cidrInput = "", result = null, error = null)
        clearPersistedInput()
    }

    fun calculate() {
        // Parsing only checks the shape; address validity and prefix range are left to the
        // calculator, whose exception message becomes the shown error, or generic text when it has
        // none.
        val parsed = parseCidrInput(uiState.cidrInput)
        if (parsed == null) {
            uiState = uiState.copy(
                result = null,
                error = "Enter a valid IPv4 CIDR like 192.168.1.10/24."
            )
            return
        }

        runCatching {
            calculator.calculate(parsed.ipAddress, parsed.prefix)
        }.onSuccess { result ->
            uiState = uiState.copy(result = result, error = null)
            // History is saved in a coroutine, so calculate returns as soon as the state is
            // updated.
            viewModelScope.launch {
                historyRepository.save(
                    CalculationHistoryDrafts.subnet(
                        cidrInput = uiState.cidrInput,
                        ipAddress = parsed.ipAddress,
                        prefix = parsed.prefix.toString(),
                        result = result
                    )
                )
            }
        }.onFailure { error ->
            uiState = uiState.copy(
                result = null,
                error = error.message ?: "Unable to calculate subnet details."
            )
        }
    }

    private suspend fun restoreLastInputIfAvailable() {
        val settings = settingsRepository.settings.first()
        rememberLastInput = settings.rememberLastInput
        val lastInput = lastInputRepository.observe(HistoryCalculatorType.SUBNET).first().orEmpty()
        if (lastInput.isBlank()) return

        CalculatorInputCodec.parseSubnetInput(lastInput)?.let { snapshot ->
            uiState = uiState.copy(
                cidrInput = snapshot.cidrInput.ifBlank {
                    if (snapshot.ipAddress.isNotBlank() && snapshot.prefix.isNotBlank()) {
                        "${snapshot.ipAddress}/${snapshot.prefix}"
                    } else {
                        ""
                    }
                },
                result = null,
                error = null
            )
        }

        // The input is restored once even when the setting is off, and then removed so that it
        // will not come back on the next launch.
        if (!settings.rememberLastInput) {
            lastInputRepository.clear(HistoryCalculatorType.SUBNET)
        }
    }

    private fun persistCurrentInput() {
        // Text that does not parse is still saved, with an empty address and prefix.
        val parsed = parseCidrInput(uiState.cidrInput)
        val payload = CalculatorInputCodec.serializeSubnetInput(
            SubnetInputSnapshot(
                cidrInput = uiState.cidrInput,
                ipAddress = parsed?.ipAddress.orEmpty(),
                prefix = parsed?.prefix?.toString().orEmpty()
            )
        )

        viewModelScope.launch {
            if (rememberLastInput) {
                lastInputRepository.save(HistoryCalculatorType.SUBNET, payload)
            } else {
                lastInputRepository.clear(HistoryCalculatorType.SUBNET)
            }
        }
    }

    /**
     * Runs whatever the setting is, so clearing always removes the stored input.
     */
    private fun clearPersistedInput() {
        viewModelScope.launch {
            lastInputRepository.clear(HistoryCalculatorType.SUBNET)
        }
    }

    // Keeps digits, dots and the first slash, capped at 18 characters.
    private fun sanitizeCidrInput(value: String): String {
        return buildString {
            var slashSeen = false
            value.forEach { char ->
                when {
                    char.isDigit() || char == '.' -> append(char)
                    char == '/' && !slashSeen -> {
                        append(char)
                        slashSeen = true
                    }
                }
            }
        }.take(18)
    }

    private fun parseCidrInput(value: String): ParsedSubnetInput? {
        val parts = value.split("/")
        if (parts.size != 2) return null
        val ipAddress = parts[0].trim()
        val prefix = parts[1].trim().toIntOrNull() ?: return null
        return ParsedSubnetInput(ipAddress = ipAddress, prefix = prefix)
    }

    private data class ParsedSubnetInput(
        val ipAddress: String,
        val prefix: Int
    )
}
