/*
 * Holds the IPv6 calculator screen's state and turns edits into calculations, saved history
 * entries and a stored copy of the last input. Each edit resets the old result, updates the fields
 * and serializes them for storage. calculate parses the prefix, runs the calculator and, on
 * success, saves a history draft in the background. The rememberLastInput flag, kept current by a
 * settings collector, decides whether each stored write saves or clears.
 */
package com.calsavik.networktoolkit.feature.ipv6

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import com.calsavik.networktoolkit.data.history.HistoryRepository
import com.calsavik.networktoolkit.data.preferences.LastInputRepository
import com.calsavik.networktoolkit.data.preferences.SettingsRepository
import com.calsavik.networktoolkit.domain.ipv6.Ipv6Calculator
import com.calsavik.networktoolkit.feature.shared.CalculationHistoryDrafts
import com.calsavik.networktoolkit.feature.shared.CalculatorInputCodec
import com.calsavik.networktoolkit.feature.shared.Ipv6InputSnapshot

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class Ipv6ViewModel @Inject constructor(
    private val calculator: Ipv6Calculator,
    private val historyRepository: HistoryRepository,
    private val lastInputRepository: LastInputRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    var uiState by mutableStateOf(Ipv6UiState())
        private set

    /**
     * Starts as true, so inputs persisted before the first settings emission are saved rather than
     * cleared.
     */
    private var rememberLastInput = true

    init {
        viewModelScope.launch {
            settingsRepository.settings.collect { settings ->
                rememberLastInput = settings.rememberLastInput
            }
        }
        // Restore runs in its own coroutine and reads settings itself with first(), so it does not
        // depend on the collector having set the flag yet.
        viewModelScope.launch {
            restoreLastInputIfAvailable()
        }
    }

    fun onAddressChanged(value: String) {
        uiState = uiState.copy(address = value.trim(), summary = null, error = null)
        persistCurrentInput()
    }

    fun onPrefixChanged(value: String) {
        uiState = uiState.copy(
            prefix = value.filter(Char::isDigit).take(3),
            summary = null,
            error = null
        )
        persistCurrentInput()
    }

    fun useSampleData() {
        uiState = uiState.copy(address = "2001:db8::ff00:42:8329", prefix = "64", summary = null, error = null)
        persistCurrentInput()
        // Persisting before calculating stores the sample even when calculation fails.
        calculate()
    }

    fun clear() {
        uiState = Ipv6UiState()
        // Removes the stored input whatever rememberLastInput is set to.
        clearPersistedInput()
    }

    fun calculate() {
        val prefix = uiState.prefix.toIntOrNull()
        // An empty or non-numeric prefix reports the prefix error without calling the calculator.
        if (prefix == null) {
            uiState = uiState.copy(summary = null, error = "Enter a valid IPv6 prefix between 0 and 128.")
            return
        }
        // Any exception from the calculator becomes a user message through toIpv6Message instead
        // of propagating.
        runCatching {
            calculator.calculate(uiState.address, prefix)
        }.onSuccess { summary ->
            uiState = uiState.copy(summary = summary, error = null)
            viewModelScope.launch {
                historyRepository.save(
                    CalculationHistoryDrafts.ipv6(
                        uiState.address,
                        uiState.prefix,
                        summary
                    )
                )
            }
        }.onFailure { throwable ->
            uiState = uiState.copy(summary = null, error = throwable.toIpv6Message())
        }
    }

    private suspend fun restoreLastInputIfAvailable() {
        val remember = settingsRepository.settings.first().rememberLastInput
        rememberLastInput = remember
        // A missing or blank stored value ends the restore early, which also skips the clear
        // below.
        val serializedInput = lastInputRepository.observe(HistoryCalculatorType.IPV6)
            .first()
            ?.takeIf { it.isNotBlank() }
            ?: return
        // Unparseable stored text leaves the fields unchanged, but the clear below still runs.
        CalculatorInputCodec.parseIpv6Input(serializedInput)?.let { input ->
            uiState = uiState.copy(
                address = input.address,
                prefix = input.prefix,
                summary = null,
                error = null
            )
        }
        // With remembering off, the stored input is still restored once and only then removed.
        if (!remember) {
            lastInputRepository.clear(HistoryCalculatorType.IPV6)
        }
    }

    private fun persistCurrentInput() {
        // Serializing before launching captures the fields as they are at this call.
        val serializedInput = CalculatorInputCodec.serializeIpv6Input(
            Ipv6InputSnapshot(
                uiState.address,
                uiState.prefix
            )
        )
        viewModelScope.launch {
            if (rememberLastInput) {
                lastInputRepository.save(HistoryCalculatorType.IPV6, serializedInput)
            } else {
                lastInputRepository.clear(HistoryCalculatorType.IPV6)
            }
        }
    }

    private fun clearPersistedInput() {
        viewModelScope.launch {
            lastInputRepository.clear(HistoryCalculatorType.IPV6)
        }
    }

    /**
     * Chooses the prefix message when the exception text contains "prefix" in any case; a null
     * message yields the address message.
     */
    private fun Throwable.toIpv6Message(): String = when {
        message.orEmpty().contains("prefix", ignoreCase = true) -> "Enter a valid IPv6 prefix between 0 and 128."
        else -> "Enter a valid IPv6 address."
    }
}
