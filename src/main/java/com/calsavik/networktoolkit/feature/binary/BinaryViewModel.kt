/*
 * Backs a screen that converts IPv4 addresses between dotted decimal and binary, and converts
 * numbers between bases. UI events replace the immutable uiState with modified copies. Conversions
 * run the domain converters inside runCatching and store either the result or the exception
 * message, and each success is also saved to history. Most edits and every successful conversion
 * serialize the four input fields through CalculatorInputCodec, then save or clear them in
 * LastInputRepository according to the rememberLastInput setting. On creation it starts following
 * settings and restores the last stored input once.
 */
package com.calsavik.networktoolkit.feature.binary

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import com.calsavik.networktoolkit.data.history.HistoryRepository
import com.calsavik.networktoolkit.data.preferences.LastInputRepository
import com.calsavik.networktoolkit.data.preferences.SettingsRepository
import com.calsavik.networktoolkit.domain.Ipv4BinaryConverter
import com.calsavik.networktoolkit.domain.NumberBase
import com.calsavik.networktoolkit.domain.NumberBaseConverter
import com.calsavik.networktoolkit.feature.shared.BinaryInputSnapshot
import com.calsavik.networktoolkit.feature.shared.CalculationHistoryDrafts
import com.calsavik.networktoolkit.feature.shared.CalculatorInputCodec
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class BinaryViewModel @Inject constructor(
    private val converter: Ipv4BinaryConverter,
    private val numberBaseConverter: NumberBaseConverter,
    private val historyRepository: HistoryRepository,
    private val lastInputRepository: LastInputRepository,
    private val settingsRepository: SettingsRepository,
) : ViewModel() {
    /**
     * Only ever replaced as a whole through copy or a new BinaryUiState, so Compose observes every
     * change.
     */
    var uiState by mutableStateOf(BinaryUiState())
        private set

    /**
     * Starts as true until settings arrive; persistCurrentInput reads it inside its coroutine to
     * choose between saving and clearing.
     */
    private var rememberLastInput = true

    init {
        // Keeps the flag in step with later settings changes; the restore coroutine reads the
        // first settings value on its own, so it does not depend on this collector having run.
        viewModelScope.launch {
            settingsRepository.settings.collect { settings ->
                rememberLastInput = settings.rememberLastInput
            }
        }
        viewModelScope.launch { restoreLastInputIfAvailable() }
    }

    /**
     * Typing an address switches to IP_TO_BINARY and drops the old result and error, so output
     * from earlier text is never shown beside new input.
     */
    fun onIpAddressChanged(value: String) {
        uiState = uiState.copy(
            ipMode = BinaryIpConversionMode.IP_TO_BINARY,
            ipAddress = value,
            ipResult = null,
            ipError = null,
        )
        persistCurrentInput()
    }

    /**
     * Keeps only 0, 1 and dots, capped at 35 characters: 32 bits plus three separators, as in
     * "11000000.10101000.00000001.00000001".
     */
    fun onBinaryChanged(value: String) {
        uiState = uiState.copy(
            ipMode = BinaryIpConversionMode.BINARY_TO_IP,
            binary = value.filter { it == '0' || it == '1' || it == '.' }.take(35),
            ipResult = null,
            ipError = null,
        )
        persistCurrentInput()
    }

    /**
     * Does not persist, because the mode is not part of the stored snapshot.
     */
    fun selectIpMode(mode: BinaryIpConversionMode) {
        uiState = uiState.copy(
            ipMode = mode,
            ipResult = null,
            ipError = null,
        )
    }

    /**
     * Filters against the currently selected base, so the selected base must be chosen before
     * input is typed.
     */
    fun onNumberInputChanged(value: String) {
        uiState = uiState.copy(
            numberInput = sanitizeNumberInput(value, uiState.selectedNumberBase),
            numberResult = null,
            numberError = null,
        )
        persistCurrentInput()
    }

    /**
     * Input is cleared because digits valid in one base may be invalid in another, for example
     * "FF" under DECIMAL.
     */
    fun onNumberBaseSelected(numberBase: NumberBase) {
        uiState = uiState.copy(
            selectedNumberBase = numberBase,
            numberInput = "",
            numberResult = null,
            numberError = null,
        )
        persistCurrentInput()
    }

    fun convertIpSection() {
        when (uiState.ipMode) {
            BinaryIpConversionMode.IP_TO_BINARY -> convertFromIp()
            BinaryIpConversionMode.BINARY_TO_IP -> convertFromBinary()
        }
    }

    private fun convertFromIp() {
        // On success the binary field takes the converter's formatted binary, and history is saved
        // only on this path.
        runCatching { converter.fromIpAddress(uiState.ipAddress) }
            .onSuccess { result ->
                uiState = uiState.copy(
                    ipMode = BinaryIpConversionMode.IP_TO_BINARY,
                    binary = result.binary,
                    ipResult = result,
                    ipError = null,
                )
                persistCurrentInput()
                viewModelScope.launch {
                    historyRepository.save(
                        CalculationHistoryDrafts.binary(
                            ipAddress = uiState.ipAddress,
                            binary = result.binary,
                            result = result,
                        ),
                    )
                }
            }
            .onFailure { throwable ->
                uiState = uiState.copy(ipResult = null, ipError = throwable.message)
            }
    }

    /**
     * On success the address field is rewritten in dotted decimal, so both IP fields agree with
     * the result.
     */
    private fun convertFromBinary() {
        runCatching { converter.fromBinary(uiState.binary) }
            .onSuccess { result ->
                uiState = uiState.copy(
                    ipMode = BinaryIpConversionMode.BINARY_TO_IP,
                    ipAddress = result.ipAddress.toDottedDecimal(),
                    binary = result.binary,
                    ipResult = result,
                    ipError = null,
                )
                persistCurrentInput()
                viewModelScope.launch {
                    historyRepository.save(
                        CalculationHistoryDrafts.binary(
                            ipAddress = result.ipAddress.toDottedDecimal(),
                            binary = uiState.binary,
                            result = result,
                        ),
                    )
                }
            }
            .onFailure { throwable ->
                uiState = uiState.copy(ipResult = null, ipError = throwable.message)
            }
    }

    /**
     * History records the source value and base as returned by the converter, not the raw field
     * text.
     */
    fun convertNumberBase() {
        runCatching {
            numberBaseConverter.convert(
                input = uiState.numberInput,
                sourceBase = uiState.selectedNumberBase,
            )
        }.onSuccess { result ->
            uiState = uiState.copy(
                numberResult = result,
                numberError = null,
            )
            persistCurrentInput()
            viewModelScope.launch {
                historyRepository.save(
                    CalculationHistoryDrafts.numericBase(
                        numberInput = result.sourceValue,
                        numberBase = result.sourceBase.displayName,
                        decimal = result.decimal,
                        binary = result.binary,
                        octal = result.octal,
                        hexadecimal = result.hexadecimal,
                    ),
                )
            }
        }.onFailure { throwable ->
            uiState = uiState.copy(numberResult = null, numberError = throwable.message)
        }
    }

    /**
     * Relies on the defaults of BinaryUiState to supply the sample values, then converts them
     * straight away in IP_TO_BINARY mode.
     */
    fun useSampleData() {
        uiState = BinaryUiState(ipMode = BinaryIpConversionMode.IP_TO_BINARY)
        persistCurrentInput()
        convertIpSection()
    }

    /**
     * Fields are set to empty explicitly rather than left at the BinaryUiState defaults that
     * useSampleData uses, and stored input is removed whatever the setting says.
     */
    fun clear() {
        uiState = BinaryUiState(
            ipAddress = "",
            binary = "",
            ipResult = null,
            ipError = null,
            numberInput = "",
            selectedNumberBase = NumberBase.DECIMAL,
            numberResult = null,
            numberError = null,
        )
        clearPersistedInput()
    }

    private suspend fun restoreLastInputIfAvailable() {
        val settings = settingsRepository.settings.first()
        rememberLastInput = settings.rememberLastInput
        val restored = lastInputRepository.observe(HistoryCalculatorType.BINARY).first()
            .orEmpty()
        // A blank stored string means nothing was saved, and the remember setting is then not
        // checked.
        if (restored.isBlank()) return
        // If parsing returns null, nothing is restored, but the clearing step below still runs. A
        // blank or unknown base name falls back to DECIMAL. Results and errors are reset, so the
        // user must convert again.
        CalculatorInputCodec.parseBinaryInput(restored)?.let { snapshot ->
            val numberBase = snapshot.numberBase
                .takeIf(String::isNotBlank)
                ?.let { name ->
                    runCatching { NumberBase.valueOf(name.uppercase(Locale.ROOT)) }.getOrNull()
                }
                ?: NumberBase.DECIMAL
            uiState = uiState.copy(
                ipAddress = snapshot.ipAddress,
                binary = snapshot.binary,
                ipResult = null,
                ipError = null,
                numberInput = snapshot.numberInput,
                selectedNumberBase = numberBase,
                numberResult = null,
                numberError = null,
            )
        }
        // The stored input is shown once, then dropped when remembering is turned off.
        if (!settings.rememberLastInput) {
            lastInputRepository.clear(HistoryCalculatorType.BINARY)
        }
    }

    /**
     * The base is stored by its enum name so that valueOf in restoreLastInputIfAvailable can read
     * it back.
     */
    private fun persistCurrentInput() {
        val serialized = CalculatorInputCodec.serializeBinaryInput(
            BinaryInputSnapshot(
                ipAddress = uiState.ipAddress,
                binary = uiState.binary,
                numberInput = uiState.numberInput,
                numberBase = uiState.selectedNumberBase.name,
            ),
        )
        // With remembering turned off, any edit removes the stored input instead of saving it.
        viewModelScope.launch {
            if (rememberLastInput) {
                lastInputRepository.save(HistoryCalculatorType.BINARY, serialized)
            } else {
                lastInputRepository.clear(HistoryCalculatorType.BINARY)
            }
        }
    }

    /**
     * Runs regardless of rememberLastInput.
     */
    private fun clearPersistedInput() {
        viewModelScope.launch {
            lastInputRepository.clear(HistoryCalculatorType.BINARY)
        }
    }

    /**
     * Uppercasing comes first so that lowercase hex letters pass the 'A'..'F' check. For example,
     * "ff" in HEXADECIMAL becomes "FF", while in DECIMAL it becomes "". The result is capped at 64
     * characters.
     */
    private fun sanitizeNumberInput(value: String, numberBase: NumberBase): String {
        val normalized = value.uppercase(Locale.ROOT)
        return normalized
            .filter { character ->
                when (numberBase) {
                    NumberBase.DECIMAL -> character.isDigit()
                    NumberBase.BINARY -> character == '0' || character == '1'
                    NumberBase.OCTAL -> character in '0'..'7'
                    NumberBase.HEXADECIMAL -> character.isDigit() || character in 'A'..'F'
                }
            }
            .take(64)
    }

}
