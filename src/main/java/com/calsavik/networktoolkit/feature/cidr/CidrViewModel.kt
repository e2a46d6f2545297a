/*
 * Holds the state of a screen that converts between a CIDR prefix length, a dotted subnet mask and
 * a wildcard mask, and runs each conversion through CidrMaskConverter. Each edit, mode switch or
 * successful conversion replaces uiState with a new copy and then serializes mode, prefix and mask
 * through CalculatorInputCodec into LastInputRepository. Successful conversions also save a
 * history draft. A settings collector keeps rememberLastInput current, and that flag decides
 * whether persisting saves or clears the stored input. On creation the last stored input is
 * restored without a result, so the user must convert again.
 */
package com.calsavik.networktoolkit.feature.cidr

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import com.calsavik.networktoolkit.data.history.HistoryRepository
import com.calsavik.networktoolkit.data.preferences.LastInputRepository
import com.calsavik.networktoolkit.data.preferences.SettingsRepository
import com.calsavik.networktoolkit.domain.CidrMaskConverter
import com.calsavik.networktoolkit.feature.shared.CalculationHistoryDrafts
import com.calsavik.networktoolkit.feature.shared.CalculatorInputCodec
import com.calsavik.networktoolkit.feature.shared.CidrInputSnapshot
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CidrViewModel @Inject constructor(
    private val converter: CidrMaskConverter,
    private val historyRepository: HistoryRepository,
    private val lastInputRepository: LastInputRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    /**
     * The state is only ever replaced with a new copy, and each assignment makes Compose readers
     * recompose.
     */
    var uiState by mutableStateOf(CidrUiState())
        private set

    /**
     * Stays true until settings emit. The persist coroutines read it when they run, not when they
     * are launched.
     */
    private var rememberLastInput: Boolean = true

    init {
        viewModelScope.launch {
            settingsRepository.settings.collect { settings ->
                rememberLastInput = settings.rememberLastInput
            }
        }
        // Runs alongside the settings collector. It reads settings itself with first(), so it does
        // not depend on the collector having emitted yet.
        viewModelScope.launch {
            restoreLastInputIfAvailable()
        }
    }

    fun onPrefixChanged(value: String) {
        // Keeps only the first two digits, so "2a7x" becomes "27". A value such as "99" still gets
        // through here, and the converter decides the range. Typing into the prefix field also
        // switches to PREFIX_TO_MASK and drops any stale result.
        val sanitized = value.filter(Char::isDigit).take(2)
        uiState = uiState.copy(
            mode = CidrConversionMode.PREFIX_TO_MASK,
            prefix = sanitized,
            result = null,
            error = null
        )
        persistCurrentInput()
    }

    fun onMaskChanged(value: String) {
        val sanitized = value.filter { it.isDigit() || it == '.' }.take(15)
        uiState = uiState.copy(mask = sanitized, result = null, error = null)
        persistCurrentInput()
    }

    fun selectMode(mode: CidrConversionMode) {
        // Switching mode discards whatever the user typed and loads that mode's sample values.
        uiState = sampleStateForMode(mode)
        persistCurrentInput()
    }

    fun convert() {
        when (uiState.mode) {
            CidrConversionMode.PREFIX_TO_MASK -> convertFromPrefix()
            CidrConversionMode.MASK_TO_PREFIX -> convertFromMask()
            CidrConversionMode.WILDCARD_TO_PREFIX -> convertFromWildcard()
        }
    }

    fun useSampleData() {
        uiState = sampleStateForMode(uiState.mode)
        persistCurrentInput()
        // Converting straight after loading means the sample shows a result at once. For example,
        // PREFIX_TO_MASK converts "26".
        convert()
    }

    fun clear() {
        // Mode falls back to CidrUiState's default. Stored input is removed whatever the remember
        // setting is.
        uiState = CidrUiState(prefix = "", mask = "", result = null, error = null)
        clearPersistedInput()
    }

    private fun convertFromPrefix() {
        // Empty or non-numeric text gets the fixed message below. A parsable but out-of-range
        // value such as "40" goes to the converter, and its exception message becomes the error.
        val prefix = uiState.prefix.toIntOrNull()
        if (prefix == null) {
            uiState = uiState.copy(
                result = null,
                error = "Enter a valid prefix between 0 and 32."
            )
            return
        }

        // runCatching turns any exception into the error text. That text is throwable.message,
        // which may be null.
        runCatching { converter.fromPrefix(prefix) }
            .onSuccess { result ->
                uiState = uiState.copy(
                    mode = CidrConversionMode.PREFIX_TO_MASK,
                    prefix = result.prefixLength.value.toString(),
                    mask = result.subnetMask.toDottedDecimal(),
                    result = result,
                    error = null
                )
                // Persists the normalized values the converter returned. The history save runs in
                // its own coroutine, so the UI update does not wait for it.
                persistCurrentInput()
                viewModelScope.launch {
                    historyRepository.save(
                        CalculationHistoryDrafts.cidr(
                            prefix = result.prefixLength.value.toString(),
                            mask = result.subnetMask.toDottedDecimal(),
                            result = result
                        )
                    )
                }
            }
            .onFailure { throwable ->
                uiState = uiState.copy(
                    result = null,
                    error = throwable.message
                )
            }
    }

    private fun convertFromMask() {
        // The raw mask text is passed unchanged, and the converter decides whether it is valid. On
        // success both fields are rewritten from the result.
        runCatching { converter.fromMask(uiState.mask) }
            .onSuccess { result ->
                uiState = uiState.copy(
                    mode = CidrConversionMode.MASK_TO_PREFIX,
                    prefix = result.prefixLength.value.toString(),
                    mask = result.subnetMask.toDottedDecimal(),
                    result = result,
                    error = null
                )
                persistCurrentInput()
                viewModelScope.launch {
                    historyRepository.save(
                        CalculationHistoryDrafts.cidr(
                            prefix = result.prefixLength.value.toString(),
                            mask = result.subnetMask.toDottedDecimal(),
                            result = result
                        )
                    )
                }
            }
            .onFailure { throwable ->
                uiState = uiState.copy(
                    result = null,
                    error = throwable.message
                )
            }
    }

    private fun convertFromWildcard() {
        runCatching { converter.fromWildcard(uiState.mask) }
            .onSuccess { result ->
                uiState = uiState.copy(
                    mode = CidrConversionMode.WILDCARD_TO_PREFIX,
                    prefix = result.prefixLength.value.toString(),
                    mask = result.wildcardMask.toDottedDecimal(),
                    result = result,
                    error = null
                )
                persistCurrentInput()
                viewModelScope.launch {
                    historyRepository.save(
                        CalculationHistoryDrafts.cidr(
                            prefix = result.prefixLength.value.toString(),
                            mask = result.wildcardMask.toDottedDecimal(),
                            result = result
                        )
                    )
                }
            }
            .onFailure { throwable ->
                uiState = uiState.copy(
                    result = null,
                    error = throwable.message
                )
            }
    }

    private suspend fun restoreLastInputIfAvailable() {
        val settings = settingsRepository.settings.first()
        rememberLastInput = settings.rememberLastInput
        val saved = lastInputRepository.observe(HistoryCalculatorType.CIDR).first()
        // Both a missing value and a blank one leave the state untouched.
        if (saved.isNullOrBlank()) {
            return
        }

        // When parsing gives null, the state is not changed, but the clear step below still runs.
        val parsed = CalculatorInputCodec.parseCidrInput(saved)
        if (parsed != null) {
            // A blank or unknown mode name falls back to PREFIX_TO_MASK instead of throwing from
            // valueOf.
            val restoredMode = parsed.mode
                .takeIf { it.isNotBlank() }
                ?.let { runCatching { CidrConversionMode.valueOf(it) }.getOrNull() }
                ?: CidrConversionMode.PREFIX_TO_MASK
            uiState = uiState.copy(
                mode = restoredMode,
                prefix = parsed.prefix,
                mask = parsed.mask,
                result = null,
                error = null
            )
        }

        // Stored input is dropped once restored when remembering is turned off.
        if (!settings.rememberLastInput) {
            lastInputRepository.clear(HistoryCalculatorType.CIDR)
        }
    }

    private fun persistCurrentInput() {
        // The payload is built at once from the current state, so edits made before the coroutine
        // runs do not change what gets saved.
        val payload = CalculatorInputCodec.serializeCidrInput(
            CidrInputSnapshot(
                mode = uiState.mode.name,
                prefix = uiState.prefix,
                mask = uiState.mask
            )
        )
        viewModelScope.launch {
            // When remembering is off, every edit clears the stored input instead of saving it.
            if (rememberLastInput) {
                lastInputRepository.save(HistoryCalculatorType.CIDR, payload)
            } else {
                lastInputRepository.clear(HistoryCalculatorType.CIDR)
            }
        }
    }

    private fun clearPersistedInput() {
        viewModelScope.launch {
            lastInputRepository.clear(HistoryCalculatorType.CIDR)
        }
    }

    private fun sampleStateForMode(mode: CidrConversionMode): CidrUiState =
        when (mode) {
            CidrConversionMode.PREFIX_TO_MASK -> CidrUiState(
                mode = mode,
                prefix = "26",
                mask = "255.255.255.192",
                result = null,
                error = null
            )
            CidrConversionMode.MASK_TO_PREFIX -> CidrUiState(
                mode = mode,
                prefix = "",
                mask = "255.255.255.192",
                result = null,
                error = null
            )

            // The wildcard sample goes into the mask field, because convertFromWildcard reads its
            // input from there.
            CidrConversionMode.WILDCARD_TO_PREFIX -> CidrUiState(
                mode = mode,
                prefix = "",
                mask = "0.0.0.63",
                result = null,
                error = null
            )
        }
}
