/*
 * Lays out the IP range generator screen: a form of five text fields, generate/clear/sample
 * actions, an error line, and a results section with per-device addresses plus copy, share, save
 * and snippet actions. IpRangeRoute connects a Hilt ViewModel to IpRangeScreen, which keeps no
 * form data of its own: every value comes from IpRangeUiState and every edit or action goes out
 * through a callback. The only local state is the scroll position and whether the reset dialog is
 * open. A new result triggers an automatic scroll, and both clear buttons go through one
 * confirmation dialog before onClear runs. toShareText builds the plain text used by copy all and
 * share all.
 */
package com.calsavik.networktoolkit.feature.iprange

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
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
import com.calsavik.networktoolkit.domain.field.IpRangeGeneratorResponse
import com.calsavik.networktoolkit.feature.snippets.SnippetPreviewSheet
import com.calsavik.networktoolkit.feature.snippets.SnippetTemplateOption
import com.calsavik.networktoolkit.feature.vlan.shareText

/**
 * hiltViewModel() is only the default, so a caller can pass any IpRangeViewModel instance instead.
 */
@Composable
fun IpRangeRoute(
    onNavigateBack: () -> Unit,
    viewModel: IpRangeViewModel = hiltViewModel()
) {
    // The route owns the ViewModel and passes only state and callbacks to IpRangeScreen, so
    // IpRangeScreen can be rendered without Hilt.
    IpRangeScreen(
        onNavigateBack = onNavigateBack,
        uiState = viewModel.uiState,
        onBaseNetworkChanged = viewModel::onBaseNetworkChanged,
        onStartHostOffsetChanged = viewModel::onStartHostOffsetChanged,
        onDeviceCountChanged = viewModel::onDeviceCountChanged,
        onDevicePrefixChanged = viewModel::onDevicePrefixChanged,
        onStartIndexChanged = viewModel::onStartIndexChanged,
        onCalculate = viewModel::calculate,
        onClear = viewModel::clear,
        onUseSampleData = viewModel::useSampleData,
        onSaveToHistory = viewModel::saveToHistory,
        onOpenSnippet = viewModel::openSnippetSheet,
        onDismissSnippet = viewModel::dismissSnippetSheet,
        onSelectSnippetTemplate = viewModel::selectSnippetTemplate
    )
}

/**
 * Edits are not applied here; the fields show whatever uiState holds after the callbacks run, so a
 * ViewModel that ignores a change leaves the field unchanged.
 */
@Composable
fun IpRangeScreen(
    onNavigateBack: () -> Unit,
    uiState: IpRangeUiState,
    onBaseNetworkChanged: (String) -> Unit,
    onStartHostOffsetChanged: (String) -> Unit,
    onDeviceCountChanged: (String) -> Unit,
    onDevicePrefixChanged: (String) -> Unit,
    onStartIndexChanged: (String) -> Unit,
    onCalculate: () -> Unit,
    onClear: () -> Unit,
    onUseSampleData: () -> Unit,
    onSaveToHistory: () -> Unit,
    onOpenSnippet: () -> Unit,
    onDismissSnippet: () -> Unit,
    onSelectSnippetTemplate: (String) -> Unit
) {
    // The clipboard and context are read during composition so the copy and share lambdas below
    // can use them later, when tapped.
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // Reading the result once gives the scroll effect, the snippet sheet and the results section
    // the same value for this composition.
    val result = uiState.result
    val scrollState = rememberScrollState()
    // Both clear buttons only set this flag; onClear runs only from the dialog's confirm, so no
    // clear happens without confirmation.
    var showResetDialog by remember { mutableStateOf(false) }

    // A fresh result scrolls the page down to the assignments; clearing it leaves the position.
    LaunchedEffect(result) {
        if (result != null) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // Confirm closes the dialog before clearing; dismiss only closes it and leaves the form as it
    // was.
    if (showResetDialog) {
        ResetConfirmationDialog(
            onConfirm = {
                showResetDialog = false
                onClear()
            },
            onDismiss = { showResetDialog = false }
        )
    }

    // The sheet also needs a non-null result, so a stale visibility flag shows nothing.
    if (uiState.isSnippetSheetVisible && result != null) {
        // Picking a template only reports its id through onSelectSnippetTemplate; the sheet shows
        // the new text once uiState.snippetText changes. Copy and share send snippetText exactly
        // as held in the state.
        SnippetPreviewSheet(
            title = stringResource(R.string.iprange_snippet_title),
            subtitle = stringResource(R.string.iprange_snippet_subtitle),
            selectedTemplateId = uiState.selectedSnippetId,
            options = listOf(
                SnippetTemplateOption(
                    id = IpRangeSnippetTemplate.PLAIN_ASSIGNMENTS.id,
                    label = stringResource(R.string.iprange_plain_assignments)
                ),
                SnippetTemplateOption(
                    id = IpRangeSnippetTemplate.INSTALLATION_BLOCK.id,
                    label = stringResource(R.string.iprange_installation_block)
                )
            ),
            snippetText = uiState.snippetText,
            copyLabel = stringResource(R.string.iprange_copy),
            shareLabel = stringResource(R.string.iprange_share),
            closeLabel = stringResource(R.string.iprange_close),
            onSelectTemplate = onSelectSnippetTemplate,
            onCopy = { clipboardManager.setText(AnnotatedString(uiState.snippetText)) },
            onShare = { shareText(context, context.getString(R.string.iprange_snippet_share_chooser), uiState.snippetText) },
            onDismiss = onDismissSnippet
        )
    }

    SecondaryScreenScaffold(
        title = stringResource(R.string.iprange_title),
        subtitle = stringResource(R.string.iprange_subtitle),
        onBack = onNavigateBack
    ) {
        // The same scrollState drives this column and the effect above. Because this is a plain
        // scrolling Column rather than a lazy list, every assignment card is composed at once.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            SectionHeader(
                title = stringResource(R.string.iprange_input_title),
                subtitle = stringResource(R.string.iprange_input_subtitle)
            )

            // Only this field gets the Ascii keyboard; offset, count and start index get Number.
            // Keyboard type only shapes the on-screen keyboard, so whatever text is typed still
            // reaches the callback unchecked.
            OutlinedTextField(
                value = uiState.baseNetwork,
                onValueChange = onBaseNetworkChanged,
                label = { Text(stringResource(R.string.iprange_base_network_label)) },
                supportingText = { Text(stringResource(R.string.iprange_base_network_hint)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            OutlinedTextField(
                value = uiState.startHostOffset,
                onValueChange = onStartHostOffsetChanged,
                label = { Text(stringResource(R.string.iprange_start_host_offset_label)) },
                supportingText = { Text(stringResource(R.string.iprange_start_host_offset_hint)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            OutlinedTextField(
                value = uiState.deviceCount,
                onValueChange = onDeviceCountChanged,
                label = { Text(stringResource(R.string.iprange_device_count_label)) },
                supportingText = { Text(stringResource(R.string.iprange_device_count_hint)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            // No keyboardOptions here, so the default text keyboard is used for the prefix.
            OutlinedTextField(
                value = uiState.devicePrefix,
                onValueChange = onDevicePrefixChanged,
                label = { Text(stringResource(R.string.iprange_device_prefix_label)) },
                supportingText = { Text(stringResource(R.string.iprange_device_prefix_hint)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            OutlinedTextField(
                value = uiState.startIndex,
                onValueChange = onStartIndexChanged,
                label = { Text(stringResource(R.string.iprange_start_index_label)) },
                supportingText = { Text(stringResource(R.string.iprange_start_index_hint)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )

            // The clear slot opens the confirmation dialog instead of calling onClear directly.
            CalculationActionRow(
                calculateLabel = stringResource(R.string.iprange_generate),
                clearLabel = stringResource(R.string.iprange_clear),
                onCalculate = onCalculate,
                onClear = { showResetDialog = true }
            )
            TextButton(onClick = onUseSampleData) {
                Text(stringResource(R.string.iprange_sample))
            }

            // Error and result are checked separately, so if the state holds both, the error shows
            // above the results.
            uiState.errorMessage?.let {
                ErrorMessage(message = it)
            }

            result?.let {
                ResultsReadyMessage()
                // Copy and share build the text on tap from this result through toShareText, so
                // both send the same lines.
                IpRangeResultContent(
                    response = it,
                    onCopy = { clipboardManager.setText(AnnotatedString(it.toShareText(context))) },
                    onShare = { shareText(context, context.getString(R.string.iprange_share_chooser), it.toShareText(context)) },
                    onSaveToHistory = onSaveToHistory,
                    onOpenSnippet = onOpenSnippet,
                    onClear = { showResetDialog = true }
                )
            }
        }
    }
}

/**
 * Shows the summary cards first, then one card per assignment, then the text actions, and last the
 * snippet/clear row.
 */
@Composable
private fun IpRangeResultContent(
    response: IpRangeGeneratorResponse,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onSaveToHistory: () -> Unit,
    onOpenSnippet: () -> Unit,
    onClear: () -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        SectionHeader(
            title = stringResource(R.string.iprange_results_title),
            subtitle = stringResource(R.string.iprange_results_subtitle)
        )
        ResultCard(stringResource(R.string.iprange_base_network_label), response.baseNetwork)
        ResultCard(stringResource(R.string.iprange_subnet_mask_label), response.subnetMask)
        // Either end of the range may be null; orEmpty turns it into an empty string, so with both
        // null the card reads " - ".
        ResultCard(
            stringResource(R.string.iprange_usable_range_label),
            "${response.firstUsableHost.orEmpty()} - ${response.lastUsableHost.orEmpty()}"
        )
        // The total is the number of assignments actually returned, not the device count typed
        // into the form.
        ResultCard(stringResource(R.string.iprange_total_generated_label), response.assignments.size.toString())

        SectionHeader(
            title = stringResource(R.string.iprange_assignments_title),
            subtitle = stringResource(R.string.iprange_assignments_subtitle)
        )
        // One card per assignment in list order, with the label as the card title and the address
        // as its value.
        response.assignments.forEach { assignment ->
            ResultCard(assignment.label, assignment.ipAddress)
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TextButton(onClick = onCopy) { Text(stringResource(R.string.iprange_copy_all)) }
            TextButton(onClick = onShare) { Text(stringResource(R.string.iprange_share_all)) }
            TextButton(onClick = onSaveToHistory) { Text(stringResource(R.string.iprange_save_history)) }
        }

        // The shared action row is reused here: its calculate slot opens the snippet sheet, and its
        // clear slot goes through the same reset dialog.
        CalculationActionRow(
            calculateLabel = stringResource(R.string.iprange_generate_snippet),
            clearLabel = stringResource(R.string.iprange_clear),
            onCalculate = onOpenSnippet,
            onClear = onClear
        )
    }
}

/**
 * Plain-text summary used by both copy all and share all: the result lines, then one
 * "label -> address" line per assignment.
 */
private fun IpRangeGeneratorResponse.toShareText(context: Context): String = buildString {
    // Example with two assignments: the title, four "label: value" lines, the assignments heading,
    // then "label -> address" twice. trim() drops the newline left by the last appendLine, along
    // with any whitespace at either end.
    appendLine(context.getString(R.string.iprange_title))
    appendLine("${context.getString(R.string.iprange_base_network_label)}: $baseNetwork")
    appendLine("${context.getString(R.string.iprange_subnet_mask_label)}: $subnetMask")
    appendLine("${context.getString(R.string.iprange_usable_range_label)}: ${firstUsableHost.orEmpty()} - ${lastUsableHost.orEmpty()}")
    appendLine("${context.getString(R.string.iprange_total_generated_label)}: ${assignments.size}")
    appendLine(context.getString(R.string.iprange_assignments_title))
    assignments.forEach { assignment ->
        appendLine("${assignment.label} -> ${assignment.ipAddress}")
    }
}.trim()
