/*
 * Keeps the state of a VLAN helper screen in Compose state and turns user actions into
 * calculations, saved history entries and config snippets. Each field edit cleans the input, drops
 * any earlier result or error, and saves a serialized snapshot of the fields in the background.
 * calculate parses the fields, passes a request to VlanHelper, and stores either the response or
 * an error message. The snippet sheet and history saving only act once a result exists. A settings
 * collector and the startup restore share rememberLastInput, which decides whether later edits are
 * saved or cleared.
 */
package com.calsavik.networktoolkit.feature.vlan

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
import com.calsavik.networktoolkit.domain.field.VlanDeviceType
import com.calsavik.networktoolkit.domain.field.VlanHelper
import com.calsavik.networktoolkit.domain.field.VlanHelperRequest
import com.calsavik.networktoolkit.domain.field.VlanHelperResponse
import com.calsavik.networktoolkit.domain.snippets.CiscoVlanBasicSnippetGenerator
import com.calsavik.networktoolkit.domain.snippets.PlainTextVlanSummarySnippetGenerator
import com.calsavik.networktoolkit.feature.shared.CalculationHistoryDrafts
import com.calsavik.networktoolkit.feature.shared.CalculatorInputCodec
import com.calsavik.networktoolkit.feature.shared.VlanInputSnapshot

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

class VlanViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val helper: VlanHelper,
    private val ciscoVlanBasicSnippetGenerator: CiscoVlanBasicSnippetGenerator,
    private val plainTextVlanSummarySnippetGenerator: PlainTextVlanSummarySnippetGenerator,
    private val historyRepository: HistoryRepository,
    private val lastInputRepository: LastInputRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Every handler replaces the whole state through copy, so Compose sees a new value. Input
     * edits reset result and errorMessage, so an old result is never shown against changed fields.
     */
    var uiState by mutableStateOf(VlanUiState())
        private set

    /**
     * It stays true until settings arrive. An edit made before then is saved even if the user has
     * turned remembering off.
     */
    private var rememberLastInput: Boolean = true

    /**
     * The two coroutines run independently, and both write rememberLastInput. Restore may finish
     * before or after the collector's first value.
     */
    init {
        viewModelScope.launch {
            settingsRepository.settings.collect { settings ->
                rememberLastInput = settings.rememberLastInput
            }
        }
        viewModelScope.launch {
            restoreLastInputIfAvailable()
        }
    }

    fun onVlanIdChanged(value: String) {
        // Only digits are kept, up to four characters: "v12345" becomes "1234". The VLAN range is
        // not checked here; helper.calculate decides that.
        uiState = uiState.copy(
            vlanId = value.filter { it.isDigit() }.take(4),
            result = null,
            errorMessage = null
        )
        persistCurrentInput()
    }

    fun onVlanNameChanged(value: String) {
        uiState = uiState.copy(vlanName = value.take(24), result = null, errorMessage = null)
        persistCurrentInput()
    }

    fun onBaseNetworkChanged(value: String) {
        uiState = uiState.copy(baseNetwork = value.trim(), result = null, errorMessage = null)
        persistCurrentInput()
    }

    fun onGatewayHostNumberChanged(value: String) {
        // Only digits are kept, up to five characters, so toIntOrNull in calculate can only fail
        // on blank text.
        uiState = uiState.copy(
            gatewayHostNumber = value.filter { it.isDigit() }.take(5),
            result = null,
            errorMessage = null
        )
        persistCurrentInput()
    }

    fun onPresetSelected(value: VlanDeviceType?) {
        uiState = uiState.copy(selectedPreset = value, result = null, errorMessage = null)
        persistCurrentInput()
    }

    /**
     * The sample fields are saved and then calculated at once, so a result appears without a
     * separate action.
     */
    fun useSampleData() {
        uiState = uiState.copy(
            vlanId = "20",
            vlanName = "CCTV",
            baseNetwork = "192.168.20.0/24",
            gatewayHostNumber = "1",
            selectedPreset = VlanDeviceType.CCTV,
            result = null,
            errorMessage = null
        )
        persistCurrentInput()
        calculate()
    }

    /**
     * The stored input is cleared whatever rememberLastInput holds.
     */
    fun clear() {
        uiState = VlanUiState()
        clearPersistedInput()
    }

    fun calculate() {
        val parsedVlan = uiState.vlanId.toIntOrNull()
        // A blank gateway counts as host 1: "" becomes "1", which parses to 1. A blank vlanId
        // gives null and takes the error branch.
        val parsedGateway = uiState.gatewayHostNumber.ifBlank { "1" }.toIntOrNull()
        if (parsedVlan == null || parsedGateway == null) {
            uiState = uiState.copy(
                result = null,
                errorMessage = appContext.getString(R.string.vlan_error_invalid_input)
            )
            return
        }

        when (
            val calcResult = helper.calculate(
                VlanHelperRequest(
                    vlanId = parsedVlan,
                    vlanName = uiState.vlanName,
                    baseNetwork = uiState.baseNetwork,
                    gatewayHostNumber = parsedGateway,
                    deviceTypePreset = uiState.selectedPreset
                )
            )
        ) {
            is CalcResult.Success -> {
                // Any open snippet sheet is closed and its text emptied, so the next
                // openSnippetSheet builds the snippet from this new result.
                uiState = uiState.copy(
                    result = calcResult.data,
                    showSnippetSheet = false,
                    snippet = "",
                    errorMessage = null
                )
            }

            is CalcResult.Error -> {
                uiState = uiState.copy(
                    result = null,
                    showSnippetSheet = false,
                    snippet = "",
                    errorMessage = calcResult.message
                )
            }
        }
    }

    fun saveToHistory() {
        // Nothing is saved without a result. The preset is stored as its enum name, or as empty
        // text when none is selected.
        val result = uiState.result ?: return
        viewModelScope.launch {
            historyRepository.save(
                CalculationHistoryDrafts.vlan(
                    vlanId = uiState.vlanId,
                    vlanName = uiState.vlanName,
                    baseNetwork = uiState.baseNetwork,
                    gatewayHostNumber = uiState.gatewayHostNumber,
                    devicePreset = uiState.selectedPreset?.name.orEmpty(),
                    result = result
                )
            )
        }
    }

    fun openSnippetSheet() {
        // The snippet is built from the template that is currently selected, which starts as
        // whatever VlanUiState holds by default.
        val result = uiState.result ?: return
        uiState = uiState.copy(
            showSnippetSheet = true,
            snippet = buildSnippet(uiState.selectedSnippetId, result)
        )
    }

    fun dismissSnippetSheet() {
        uiState = uiState.copy(showSnippetSheet = false)
    }

    fun selectSnippetTemplate(templateId: String) {
        // A template change is ignored until a result exists. Otherwise the snippet text is
        // rebuilt straight away.
        val result = uiState.result ?: return
        uiState = uiState.copy(
            selectedSnippetId = templateId,
            snippet = buildSnippet(templateId, result)
        )
    }

    private fun buildSnippet(templateId: String, result: VlanHelperResponse): String {
        // Any id other than the plain summary, unknown ids included, falls back to the Cisco
        // generator.
        return when (templateId) {
            VlanSnippetTemplate.PLAIN_SUMMARY.id -> plainTextVlanSummarySnippetGenerator.generate(result)
            else -> ciscoVlanBasicSnippetGenerator.generate(result)
        }
    }

    private suspend fun restoreLastInputIfAvailable() {
        // The first settings value is read directly because the collector in init may not have
        // delivered one yet.
        val settings = settingsRepository.settings.first()
        rememberLastInput = settings.rememberLastInput
        // A null stored value becomes empty text, so the method returns early and the default
        // state stays.
        val saved = lastInputRepository.observe(HistoryCalculatorType.VLAN).first().orEmpty()
        if (saved.isBlank()) return

        val snapshot = CalculatorInputCodec.parseVlanInput(saved)
        if (snapshot != null) {
            // Only a parsable snapshot is applied; an unparsable one leaves the default state.
            uiState = uiState.copy(
                vlanId = snapshot.vlanId,
                vlanName = snapshot.vlanName,
                baseNetwork = snapshot.baseNetwork,
                gatewayHostNumber = snapshot.gatewayHostNumber.ifBlank { "1" },
                selectedPreset = snapshot.deviceTypePreset.ifBlank { null }?.let { name ->
                    runCatching { VlanDeviceType.valueOf(name) }.getOrNull()
                },
                result = null,
                errorMessage = null
            )
        }
        // The snapshot has already been applied above; when remembering is off, the stored copy is
        // then removed so it is not restored next time.
        if (!settings.rememberLastInput) {
            lastInputRepository.clear(HistoryCalculatorType.VLAN)
        }
    }

    private fun persistCurrentInput() {
        // The snapshot is serialized before the launch, so the coroutine writes the field values
        // as they were at this call.
        val serialized = CalculatorInputCodec.serializeVlanInput(
            VlanInputSnapshot(
                vlanId = uiState.vlanId,
                vlanName = uiState.vlanName,
                baseNetwork = uiState.baseNetwork,
                gatewayHostNumber = uiState.gatewayHostNumber,
                deviceTypePreset = uiState.selectedPreset?.name.orEmpty()
            )
        )
        viewModelScope.launch {
            // rememberLastInput is read when the coroutine runs. With remembering off, each edit
            // clears the stored input instead of saving it.
            if (rememberLastInput) {
                lastInputRepository.save(HistoryCalculatorType.VLAN, serialized)
            } else {
                lastInputRepository.clear(HistoryCalculatorType.VLAN)
            }
        }
    }

    private fun clearPersistedInput() {
        // The clear runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            lastInputRepository.clear(HistoryCalculatorType.VLAN)
        }
    }
}
