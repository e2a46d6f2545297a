/*
 * Holds the editable state of a VLSM calculator screen: a base network in CIDR form and an ordered
 * list of host-requirement rows, each with an integer id and a label. Every edit replaces uiState
 * with a copy that drops any earlier result or error. It then writes a serialized snapshot of the
 * input to the last-input store, or clears the store when the remember-last-input setting is off.
 * calculate validates the rows, passes a VlsmRequest to the calculator and, on success, saves a
 * history entry. On creation the view model follows the settings flow and restores any stored
 * input.
 */
package com.calsavik.networktoolkit.feature.vlsm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import com.calsavik.networktoolkit.data.history.HistoryRepository
import com.calsavik.networktoolkit.data.preferences.LastInputRepository
import com.calsavik.networktoolkit.data.preferences.SettingsRepository
import com.calsavik.networktoolkit.domain.VlsmCalculator
import com.calsavik.networktoolkit.domain.model.Ipv4Cidr
import com.calsavik.networktoolkit.domain.model.VlsmHostRequirement
import com.calsavik.networktoolkit.domain.model.VlsmRequest
import com.calsavik.networktoolkit.feature.shared.CalculationHistoryDrafts
import com.calsavik.networktoolkit.feature.shared.CalculatorInputCodec
import com.calsavik.networktoolkit.feature.shared.VlsmInputSnapshot
import com.calsavik.networktoolkit.feature.shared.VlsmRequirementSnapshot
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class VlsmViewModel @Inject constructor(
    private val calculator: VlsmCalculator,
    private val historyRepository: HistoryRepository,
    private val lastInputRepository: LastInputRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    var uiState by mutableStateOf(VlsmUiState())
        private set

    /**
     * Id given to the next added row. clear sets it to 1 and restore sets it one past the largest
     * restored id, so new rows do not reuse an id already in the list.
     */
    private var nextRequirementId: Int = 3
    /**
     * Starts true and is updated by the settings collector and by restore. persistCurrentInput
     * reads it only when its coroutine runs.
     */
    private var rememberLastInput: Boolean = true

    init {
        viewModelScope.launch {
            // Keeps collecting for the life of viewModelScope, so later setting changes affect
            // every later persist.
            settingsRepository.settings.collect { settings ->
                rememberLastInput = settings.rememberLastInput
            }
        }
        viewModelScope.launch {
            restoreLastInputIfAvailable()
        }
    }

    fun onBaseNetworkChanged(value: String) {
        uiState = uiState.copy(
            baseNetworkCidr = value,
            result = null,
            errorMessage = null
        )
        persistCurrentInput()
    }

    fun onRequirementChanged(id: Int, value: String) {
        uiState = uiState.copy(
            hostRequirements = uiState.hostRequirements.map { requirement ->
                if (requirement.id == id) {
                    // Only the row with a matching id changes. An unknown id leaves every row as
                    // it was, but the result and error are still cleared and the input is
                    // persisted.
                    requirement.copy(hosts = value.sanitizeRequirementInput())
                } else {
                    requirement
                }
            },
            result = null,
            errorMessage = null
        )
        persistCurrentInput()
    }

    fun addRequirementRow() {
        val requirement = VlsmHostRequirementInput(
            id = nextRequirementId,
            hosts = "",
            label = ""
        )
        nextRequirementId += 1

        val updatedRequirements = uiState.hostRequirements + requirement
        uiState = uiState.copy(
            hostRequirements = updatedRequirements.normalizeRequirementLabels(),
            result = null,
            errorMessage = null
        )
        persistCurrentInput()
    }

    fun removeRequirementRow(id: Int) {
        val updatedRequirements = uiState.hostRequirements
            .filterNot { it.id == id }
            .ifEmpty { listOf(VlsmHostRequirementInput(0, "Subnet 1", "")) }

        uiState = uiState.copy(
            hostRequirements = updatedRequirements.normalizeRequirementLabels(),
            result = null,
            errorMessage = null
        )
        persistCurrentInput()
    }

    fun clear() {
        // The single row left below has id 0, so ids for new rows restart at 1.
        nextRequirementId = 1
        uiState = VlsmUiState(
            baseNetworkCidr = "",
            hostRequirements = listOf(
                VlsmHostRequirementInput(
                    id = 0,
                    hosts = "",
                    label = "Subnet 1"
                )
            ),
            result = null,
            errorMessage = null
        )
        // Clears the stored input whatever the setting is, instead of saving an empty snapshot.
        clearPersistedInput()
    }

    fun useSampleData() {
        nextRequirementId = 3
        uiState = VlsmUiState()
        // Persisting before calculate means the sample input is stored even if the calculation
        // fails.
        persistCurrentInput()
        calculate()
    }

    fun calculate() {
        // The parser's exception message is shown when it has one, and the fallback text is used
        // otherwise.
        val cidr = runCatching { Ipv4Cidr.parse(uiState.baseNetworkCidr) }
            .getOrElse { throwable ->
                uiState = uiState.copy(
                    result = null,
                    errorMessage = throwable.message ?: "Enter a valid base network in CIDR notation."
                )
                return
            }

        // The returns inside this inline map lambda exit calculate itself. The first invalid row
        // stops the whole calculation, and no request is built. Typed hosts hold at most nine
        // digits, so 999999999 still fits in an Int, and toIntOrNull fails on them only when the
        // field is empty.
        val requirements = uiState.hostRequirements.map { requirement ->
            val hostCount = requirement.hosts.toIntOrNull()
            if (hostCount == null) {
                uiState = uiState.copy(
                    result = null,
                    errorMessage = "Enter a valid host requirement in ${requirement.label}."
                )
                return
            }

            // Typed input cannot hold a minus sign, so in that case this rejects only values such
            // as "0" or "000".
            if (hostCount < 1) {
                uiState = uiState.copy(
                    result = null,
                    errorMessage = "Host requirement must be greater than 0."
                )
                return
            }

            VlsmHostRequirement(
                id = requirement.id.toString(),
                requestedHosts = hostCount,
                label = requirement.label
            )
        }

        val request = VlsmRequest(
            baseNetwork = cidr,
            hostRequirements = requirements
        )

        runCatching { calculator.calculate(request) }
            .onSuccess { result ->
                uiState = uiState.copy(
                    result = result,
                    errorMessage = null
                )
                // The history save reads uiState when the coroutine runs, not when the calculation
                // finished.
                viewModelScope.launch {
                    historyRepository.save(
                        CalculationHistoryDrafts.vlsm(
                            baseNetworkCidr = uiState.baseNetworkCidr,
                            requirements = uiState.hostRequirements,
                            result = result
                        )
                    )
                }
            }
            .onFailure { throwable ->
                uiState = uiState.copy(
                    result = null,
                    errorMessage = throwable.message ?: "Unable to allocate VLSM subnets."
                )
            }
    }

    private suspend fun restoreLastInputIfAvailable() {
        val settings = settingsRepository.settings.first()
        rememberLastInput = settings.rememberLastInput
        // A missing stored value becomes an empty string, which the blank check below treats as
        // nothing to restore.
        val serializedInput = lastInputRepository.observe(HistoryCalculatorType.VLSM).first().orEmpty()
        if (serializedInput.isBlank()) {
            return
        }
        // Input that cannot be parsed is ignored and the current state is kept, but the opt-out
        // clear below still runs.
        CalculatorInputCodec.parseVlsmInput(serializedInput)?.let { restored ->
            val restoredRequirements = restored.requirements.ifEmpty {
                listOf(VlsmRequirementSnapshot(id = 0, hosts = "", label = "Subnet 1"))
            }.mapIndexed { index, requirement ->
                VlsmHostRequirementInput(
                    id = requirement.id,
                    hosts = requirement.hosts,
                    label = requirement.label ?: "Subnet ${index + 1}"
                )
            }.normalizeRequirementLabels()
            // The list is never empty here, so the -1 fallback does not apply. For example, ids 0,
            // 4 and 2 give a next id of 5.
            nextRequirementId = (restoredRequirements.maxOfOrNull { it.id } ?: -1) + 1
            uiState = uiState.copy(
                baseNetworkCidr = restored.baseNetworkCidr,
                hostRequirements = restoredRequirements,
                result = null,
                errorMessage = null
            )
        }
        // Drop stored input once restored if the user opted out of remembering it.
        if (!settings.rememberLastInput) {
            lastInputRepository.clear(HistoryCalculatorType.VLSM)
        }
    }

    private fun persistCurrentInput() {
        // The snapshot is serialized before launching, so the stored text matches the state at
        // call time even if further edits happen before the coroutine runs.
        val serializedInput = CalculatorInputCodec.serializeVlsmInput(
            VlsmInputSnapshot(
                baseNetworkCidr = uiState.baseNetworkCidr,
                requirements = uiState.hostRequirements.map { requirement ->
                    VlsmRequirementSnapshot(
                        id = requirement.id,
                        hosts = requirement.hosts,
                        label = requirement.label
                    )
                }
            )
        )
        viewModelScope.launch {
            if (rememberLastInput) {
                lastInputRepository.save(HistoryCalculatorType.VLSM, serializedInput)
            } else {
                lastInputRepository.clear(HistoryCalculatorType.VLSM)
            }
        }
    }

    private fun clearPersistedInput() {
        viewModelScope.launch {
            lastInputRepository.clear(HistoryCalculatorType.VLSM)
        }
    }

    private fun List<VlsmHostRequirementInput>.normalizeRequirementLabels(): List<VlsmHostRequirementInput> {
        return mapIndexed { index, requirement ->
            requirement.copy(label = "Subnet ${index + 1}")
        }
    }

    private fun String.sanitizeRequirementInput(): String {
        // Keeps only digits and caps the length at nine. For example, "12a3" becomes "123" and
        // "-5" becomes "5".
        return filter(Char::isDigit).take(9)
    }
}
