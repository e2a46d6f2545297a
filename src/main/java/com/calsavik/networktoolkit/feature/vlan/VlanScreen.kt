/*
 * Renders the VLAN helper screen. VlanRoute binds a Hilt-provided VlanViewModel's state and
 * handlers to VlanScreen, which draws four text inputs, device-type preset chips and action
 * buttons, and shows result cards once uiState carries a result. User edits go up to the view
 * model as callbacks and come back as a new VlanUiState. The only state held locally is the scroll
 * position and the reset-confirmation flag. A result can be copied, shared through the system
 * chooser, saved to history, or turned into a configuration snippet in a preview sheet whose
 * template and text come from the view model.
 */
package com.calsavik.networktoolkit.feature.vlan

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.calsavik.R
import com.calsavik.networktoolkit.core.designsystem.CalculationActionRow
import com.calsavik.networktoolkit.core.designsystem.ErrorMessage
import com.calsavik.networktoolkit.core.designsystem.ResetConfirmationDialog
import com.calsavik.networktoolkit.core.designsystem.ResultCard
import com.calsavik.networktoolkit.core.designsystem.ResultsReadyMessage
import com.calsavik.networktoolkit.core.designsystem.SecondaryScreenScaffold
import com.calsavik.networktoolkit.core.designsystem.SectionHeader
import com.calsavik.networktoolkit.domain.field.VlanDeviceType
import com.calsavik.networktoolkit.domain.field.VlanHelperResponse
import com.calsavik.networktoolkit.feature.snippets.SnippetPreviewSheet
import com.calsavik.networktoolkit.feature.snippets.SnippetTemplateOption

@Composable
fun VlanRoute(
    onBack: () -> Unit,
    viewModel: VlanViewModel = hiltViewModel()
) {
    // VlanScreen takes only the current VlanUiState and callbacks. Each handler here is a method
    // reference on the view model, so every input change, preset tap and button press ends up as a
    // view model call, and the screen never changes uiState itself.
    VlanScreen(
        onBack = onBack,
        uiState = viewModel.uiState,
        onVlanIdChanged = viewModel::onVlanIdChanged,
        onVlanNameChanged = viewModel::onVlanNameChanged,
        onBaseNetworkChanged = viewModel::onBaseNetworkChanged,
        onGatewayHostNumberChanged = viewModel::onGatewayHostNumberChanged,
        onPresetSelected = viewModel::onPresetSelected,
        onCalculate = viewModel::calculate,
        onClear = viewModel::clear,
        onUseSampleData = viewModel::useSampleData,
        onSaveToHistory = viewModel::saveToHistory,
        onOpenSnippet = viewModel::openSnippetSheet,
        onDismissSnippet = viewModel::dismissSnippetSheet,
        onSelectSnippetTemplate = viewModel::selectSnippetTemplate
    )
}

@Composable
fun VlanScreen(
    onBack: () -> Unit,
    uiState: VlanUiState,
    onVlanIdChanged: (String) -> Unit,
    onVlanNameChanged: (String) -> Unit,
    onBaseNetworkChanged: (String) -> Unit,
    onGatewayHostNumberChanged: (String) -> Unit,
    onPresetSelected: (VlanDeviceType) -> Unit,
    onCalculate: () -> Unit,
    onClear: () -> Unit,
    onUseSampleData: () -> Unit,
    onSaveToHistory: () -> Unit,
    onOpenSnippet: () -> Unit,
    onDismissSnippet: () -> Unit,
    onSelectSnippetTemplate: (String) -> Unit
) {
    // The clipboard and Context are read once per composition. They are used only inside click
    // lambdas, for copying and for launching the share chooser.
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    val result = uiState.result
    val scrollState = rememberScrollState()
    // Kept in composition state rather than in the view model, so it only controls whether the
    // confirmation dialog is visible and never touches the form data.
    var showResetDialog by remember { mutableStateOf(false) }

    // Bring the results into view once a result is available.
    LaunchedEffect(result) {
        if (result != null) {
            // maxValue is the bottom of the scrollable Column, which is where the results section
            // is placed. The effect is keyed on result, so it runs again only when a different
            // result object arrives, not on every recomposition.
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // Clearing is a two-step action: both clear buttons only set this flag, and onClear runs only
    // from the dialog's confirm. Dismissing the dialog leaves all inputs and results unchanged.
    if (showResetDialog) {
        ResetConfirmationDialog(
            onConfirm = {
                showResetDialog = false
                onClear()
            },
            onDismiss = { showResetDialog = false }
        )
    }

    // The sheet also needs a non-null result, so a stale showSnippetSheet flag after a clear
    // shows nothing.
    if (uiState.showSnippetSheet && result != null) {
        // The list offers two template options, identified by the id of each VlanSnippetTemplate
        // entry. The sheet reports the chosen id through onSelectSnippetTemplate, and the view
        // model supplies the matching text in uiState.snippet. Copy and share both send that
        // current snippet text, not the result summary.
        SnippetPreviewSheet(
            title = stringResource(R.string.vlan_snippet_title),
            subtitle = stringResource(R.string.vlan_snippet_subtitle),
            selectedTemplateId = uiState.selectedSnippetId,
            options = listOf(
                SnippetTemplateOption(
                    id = VlanSnippetTemplate.CISCO_BASIC.id,
                    label = stringResource(R.string.vlan_cisco_basic)
                ),
                SnippetTemplateOption(
                    id = VlanSnippetTemplate.PLAIN_SUMMARY.id,
                    label = stringResource(R.string.vlan_plain_summary)
                )
            ),
            snippetText = uiState.snippet,
            copyLabel = stringResource(R.string.vlan_copy),
            shareLabel = stringResource(R.string.vlan_share),
            closeLabel = stringResource(R.string.vlan_close),
            onSelectTemplate = onSelectSnippetTemplate,
            onCopy = { clipboardManager.setText(AnnotatedString(uiState.snippet)) },
            onShare = { shareText(context, context.getString(R.string.vlan_snippet_share_chooser), uiState.snippet) },
            onDismiss = onDismissSnippet
        )
    }

    SecondaryScreenScaffold(
        title = stringResource(R.string.vlan_screen_title),
        subtitle = stringResource(R.string.vlan_screen_subtitle),
        onBack = onBack
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            SectionHeader(
                title = stringResource(R.string.vlan_input_title),
                subtitle = stringResource(R.string.vlan_input_subtitle)
            )

            // The numeric keyboard is only an input hint, and the raw string still goes to the
            // view model unchanged. Any checks on range or format happen in the view model, and
            // failures come back as uiState.errorMessage.
            OutlinedTextField(
                value = uiState.vlanId,
                onValueChange = onVlanIdChanged,
                label = { Text(stringResource(R.string.vlan_id_label)) },
                supportingText = { Text(stringResource(R.string.vlan_id_supporting)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            OutlinedTextField(
                value = uiState.vlanName,
                onValueChange = onVlanNameChanged,
                label = { Text(stringResource(R.string.vlan_name_label)) },
                supportingText = { Text(stringResource(R.string.vlan_name_supporting)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            // The base network is free text with no keyboard restriction. Its parsing into a
            // network and prefix is left entirely to calculation.
            OutlinedTextField(
                value = uiState.baseNetwork,
                onValueChange = onBaseNetworkChanged,
                label = { Text(stringResource(R.string.vlan_base_network_label)) },
                supportingText = { Text(stringResource(R.string.vlan_base_network_supporting)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            OutlinedTextField(
                value = uiState.gatewayHostNumber,
                onValueChange = onGatewayHostNumberChanged,
                label = { Text(stringResource(R.string.vlan_gateway_host_number_label)) },
                supportingText = { Text(stringResource(R.string.vlan_gateway_host_number_supporting)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            PresetChips(
                selectedPreset = uiState.selectedPreset,
                onPresetSelected = onPresetSelected
            )

            // The main calculate button only asks the view model to calculate. The result or error
            // appears when the view model publishes a new uiState.
            CalculationActionRow(
                calculateLabel = stringResource(R.string.vlan_generate),
                clearLabel = stringResource(R.string.vlan_clear),
                onCalculate = onCalculate,
                onClear = { showResetDialog = true }
            )
            // Fills the form through the view model like any other edit. The displayed fields then
            // come from uiState, as with typed input.
            TextButton(onClick = onUseSampleData) {
                Text(stringResource(R.string.vlan_use_sample))
            }

            // The error message and a result are rendered independently, so if uiState holds both
            // at once, both are shown.
            uiState.errorMessage?.let {
                ErrorMessage(message = it)
            }

            result?.let {
                ResultsReadyMessage()
                VlanResultContent(
                    response = it,
                    onCopy = { clipboardManager.setText(AnnotatedString(it.toShareText(context))) },
                    onShare = { shareText(context, context.getString(R.string.vlan_share_chooser), it.toShareText(context)) },
                    onSaveToHistory = onSaveToHistory,
                    onOpenSnippet = onOpenSnippet,
                    onClear = { showResetDialog = true }
                )
            }
        }
    }
}

@Composable
private fun PresetChips(
    selectedPreset: VlanDeviceType?,
    onPresetSelected: (VlanDeviceType) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The chip row is built from the enum's values(), so a new constant gets a chip
        // automatically. The label `when` below has no else branch, so the code will not compile
        // until that new constant is also given a label.
        items(VlanDeviceType.values()) { preset ->
            FilterChip(
                selected = selectedPreset == preset,
                onClick = { onPresetSelected(preset) },
                label = {
                    Text(
                        when (preset) {
                            VlanDeviceType.DATA -> stringResource(R.string.vlan_preset_data)
                            VlanDeviceType.VOICE -> stringResource(R.string.vlan_preset_voice)
                            VlanDeviceType.CCTV -> stringResource(R.string.vlan_preset_cctv)
                            VlanDeviceType.WIFI -> stringResource(R.string.vlan_preset_wifi)
                            VlanDeviceType.GUEST -> stringResource(R.string.vlan_preset_guest)
                            VlanDeviceType.MANAGEMENT -> stringResource(R.string.vlan_preset_management)
                        }
                    )
                }
            )
        }
    }
}

/**
 * Shows a VlanHelperResponse grouped under info, addressing and gateway headers, followed by copy,
 * share and save buttons and a second action row. That row reuses CalculationActionRow, with its
 * calculate slot opening the snippet sheet and its clear slot going through the same reset dialog.
 */
@Composable
private fun VlanResultContent(
    response: VlanHelperResponse,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onSaveToHistory: () -> Unit,
    onOpenSnippet: () -> Unit,
    onClear: () -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        SectionHeader(
            title = stringResource(R.string.vlan_results_title),
            subtitle = stringResource(R.string.vlan_results_subtitle)
        )

        SectionHeader(
            title = stringResource(R.string.vlan_info_title),
            subtitle = stringResource(R.string.vlan_info_subtitle)
        )
        ResultCard(stringResource(R.string.vlan_id_label), response.vlanId.toString())
        // Optional text fields fall back to an empty string, so their cards still appear even when
        // the value is missing.
        ResultCard(stringResource(R.string.vlan_name_label), response.vlanName.orEmpty())

        SectionHeader(
            title = stringResource(R.string.vlan_addressing_title),
            subtitle = stringResource(R.string.vlan_addressing_subtitle)
        )
        ResultCard(stringResource(R.string.vlan_network_label), "${response.networkAddress}/${response.prefixLength}")
        ResultCard(stringResource(R.string.vlan_subnet_mask_label), response.subnetMask)
        ResultCard(stringResource(R.string.vlan_wildcard_label), response.wildcardMask)
        // When either end of the range is null, only that side is blank, so the card can read " -
        // " with both ends empty.
        ResultCard(
            stringResource(R.string.vlan_usable_range_label),
            "${response.firstUsableHost.orEmpty()} - ${response.lastUsableHost.orEmpty()}"
        )
        ResultCard(stringResource(R.string.vlan_broadcast_label), response.broadcastAddress.orEmpty())
        ResultCard(stringResource(R.string.vlan_usable_host_count_label), response.usableHostCount.toString())

        SectionHeader(
            title = stringResource(R.string.vlan_suggested_gateway_title),
            subtitle = stringResource(R.string.vlan_suggested_gateway_subtitle)
        )
        ResultCard(stringResource(R.string.vlan_gateway_label), response.suggestedGatewayIp.orEmpty())

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TextButton(onClick = onCopy) { Text(stringResource(R.string.vlan_copy)) }
            TextButton(onClick = onShare) { Text(stringResource(R.string.vlan_share)) }
            TextButton(onClick = onSaveToHistory) { Text(stringResource(R.string.vlan_save_history)) }
        }

        CalculationActionRow(
            calculateLabel = stringResource(R.string.vlan_generate_snippet),
            clearLabel = stringResource(R.string.vlan_clear),
            onCalculate = onOpenSnippet,
            onClear = onClear
        )
    }
}

/**
 * Builds a plain-text summary with one "label: value" line per field, using the same string
 * resources as the cards. The summary is used for copying and for sharing the result.
 */
private fun VlanHelperResponse.toShareText(context: Context): String = buildString {
    appendLine(context.getString(R.string.vlan_screen_title))
    appendLine("${context.getString(R.string.vlan_id_label)}: $vlanId")
    // Unlike the card, which always shows a name row, the name line is left out here when the name
    // is null or blank.
    if (!vlanName.isNullOrBlank()) {
        appendLine("${context.getString(R.string.vlan_name_label)}: $vlanName")
    }
    appendLine("${context.getString(R.string.vlan_network_label)}: $networkAddress/$prefixLength")
    appendLine("${context.getString(R.string.vlan_subnet_mask_label)}: $subnetMask")
    appendLine("${context.getString(R.string.vlan_wildcard_label)}: $wildcardMask")
    appendLine("${context.getString(R.string.vlan_gateway_label)}: ${suggestedGatewayIp.orEmpty()}")
    // The field order differs from the cards: the gateway comes before the usable range here.
    // Missing values print as empty after the colon.
    appendLine("${context.getString(R.string.vlan_usable_range_label)}: ${firstUsableHost.orEmpty()} - ${lastUsableHost.orEmpty()}")
    appendLine("${context.getString(R.string.vlan_broadcast_label)}: ${broadcastAddress.orEmpty()}")
    appendLine("${context.getString(R.string.vlan_usable_host_count_label)}: $usableHostCount")
}.trim()

/**
 * Shared by the result summary and the snippet sheet, which pass different chooser titles. It
 * sends the payload as a plain-text ACTION_SEND wrapped in a chooser, so the user picks the target
 * app each time.
 */
internal fun shareText(context: Context, chooserTitle: String, payload: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, payload)
    }
    context.startActivity(Intent.createChooser(intent, chooserTitle))
}
