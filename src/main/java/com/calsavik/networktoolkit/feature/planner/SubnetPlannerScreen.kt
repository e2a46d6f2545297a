/*
 * Renders the subnet planner form and its results with Jetpack Compose. A route composable takes
 * state and event handlers from a Hilt-provided view model and passes them to a stateless screen.
 * Edits and button presses go back out through those callbacks, and the screen redraws from the
 * state it is given. The screen keeps only two pieces of local state: the scroll position and
 * whether the reset confirmation dialog is open. The on-screen cards and the copy and share text
 * use the same string resources in the same order.
 */
package com.calsavik.networktoolkit.feature.planner

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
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
import com.calsavik.networktoolkit.core.designsystem.ToolkitTheme
import com.calsavik.networktoolkit.core.designsystem.toolkitSurface
import com.calsavik.networktoolkit.domain.planner.SubnetPlannerPreview
import com.calsavik.networktoolkit.domain.planner.SubnetPlannerResult

/**
 * Binds the view model to the screen through method references, so each event goes straight to the
 * matching view model method without a wrapper lambda.
 */
@Composable
fun SubnetPlannerRoute(onBack: () -> Unit, viewModel: SubnetPlannerViewModel = hiltViewModel()) {
    // The arguments are positional, so they must follow SubnetPlannerScreen's parameter order. The
    // three (String) -> Unit handlers could be swapped and still compile, which would send one
    // field's text to another field's handler.
    SubnetPlannerScreen(onBack, viewModel.uiState, viewModel::onBaseNetworkChanged, viewModel::onTargetPrefixChanged, viewModel::onPreviewLimitChanged, viewModel::calculate, viewModel::clear, viewModel::useSampleData)
}

/**
 * Takes no view model, so the preview below can render it with plain state and no-op callbacks.
 */
@Composable
fun SubnetPlannerScreen(onBack: () -> Unit, uiState: SubnetPlannerUiState, onBaseNetworkChanged: (String) -> Unit, onTargetPrefixChanged: (String) -> Unit, onPreviewLimitChanged: (String) -> Unit, onCalculate: () -> Unit, onClear: () -> Unit, onUseSampleData: () -> Unit) {
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Uses plain remember, so an open dialog is lost when the activity is recreated.
    val showResetDialog = remember { mutableStateOf(false) }
    // Scroll down to the results once a new result is available.
    LaunchedEffect(uiState.result) { if (uiState.result != null) scrollState.animateScrollTo(scrollState.maxValue) }

    // Confirming hides the dialog and then clears. Dismissing only hides it and leaves the inputs
    // and result as they are.
    if (showResetDialog.value) {
        ResetConfirmationDialog(
            onConfirm = { showResetDialog.value = false; onClear() },
            onDismiss = { showResetDialog.value = false }
        )
    }

    SecondaryScreenScaffold(stringResource(R.string.planner_title), stringResource(R.string.planner_subtitle), onBack) { padding ->
        Column(modifier = Modifier.verticalScroll(scrollState).padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            SectionHeader(stringResource(R.string.planner_input_title), stringResource(R.string.planner_input_subtitle))
            OutlinedTextField(value = uiState.baseNetworkCidr, onValueChange = onBaseNetworkChanged, label = { Text(stringResource(R.string.planner_base_network_label)) }, supportingText = { Text(stringResource(R.string.planner_base_network_hint)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
            // KeyboardType.Number only picks the on-screen keyboard and does not filter pasted
            // text. Any non-digit input still reaches onTargetPrefixChanged as typed.
            OutlinedTextField(value = uiState.targetPrefix, onValueChange = onTargetPrefixChanged, label = { Text(stringResource(R.string.planner_target_prefix_label)) }, supportingText = { Text(stringResource(R.string.planner_target_prefix_hint)) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = uiState.previewLimit, onValueChange = onPreviewLimitChanged, label = { Text(stringResource(R.string.planner_preview_limit_label)) }, supportingText = { Text(stringResource(R.string.planner_preview_limit_hint)) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true, modifier = Modifier.fillMaxWidth())
            // The chips call the same handler as typing, so tapping /27 has the same effect as
            // entering "27".
            PrefixChips(onTargetPrefixChanged)
            // Clear opens the confirmation dialog instead of calling onClear directly. The reset
            // only happens through the dialog's confirm button.
            CalculationActionRow(calculateLabel = stringResource(R.string.planner_calculate), clearLabel = stringResource(R.string.planner_clear), onCalculate = onCalculate, onClear = { showResetDialog.value = true })
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                TextButton(onClick = onUseSampleData) { Text(stringResource(R.string.planner_use_sample)) }
            }
            // The error and the result are checked separately, so both show if the state carries
            // both.
            if (uiState.errorMessage != null) ErrorMessage(uiState.errorMessage)
            // While result is null, the whole results section is left out. A new non-null result
            // also triggers the scroll effect above.
            uiState.result?.let { result ->
                ResultsReadyMessage()
                // Both actions build the text when tapped, using the current context for string
                // lookup. Share puts that text in an ACTION_SEND intent and wraps it in a chooser
                // whose title comes from a string resource.
                PlannerResultContent(result = result, onCopy = { clipboardManager.setText(AnnotatedString(result.toShareText(context))) }, onShare = { val intent = Intent(Intent.ACTION_SEND).apply { type = "text/plain"; putExtra(Intent.EXTRA_TEXT, result.toShareText(context)) }; context.startActivity(Intent.createChooser(intent, context.getString(R.string.planner_share_chooser))) })
            }
        }
    }
}

@Composable
private fun PrefixChips(onTargetPrefixChanged: (String) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The prefixes are kept without a slash because that is the format the handler receives.
        // The slash is added only in the chip label.
        listOf("26", "27", "28", "29").forEach { prefix -> AssistChip(onClick = { onTargetPrefixChanged(prefix) }, label = { Text("/" + prefix) }) }
    }
}

/**
 * Shows the summary cards first, then the copy and share buttons, then one card per preview entry.
 * The preview count is the length of previewSubnets, so it can be smaller than totalSubnets.
 */
@Composable
private fun PlannerResultContent(result: SubnetPlannerResult, onCopy: () -> Unit, onShare: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        SectionHeader(stringResource(R.string.planner_results_title), stringResource(R.string.planner_results_subtitle))
        ResultCard(label = stringResource(R.string.planner_result_base_network), value = result.baseNetwork.toCidrString())
        ResultCard(label = stringResource(R.string.planner_result_target_prefix), value = "/" + result.targetPrefix.value)
        ResultCard(label = stringResource(R.string.planner_result_total_subnets), value = result.totalSubnets.toString())
        ResultCard(label = stringResource(R.string.planner_result_subnet_size), value = result.subnetSize.toString())
        ResultCard(label = stringResource(R.string.planner_result_usable_hosts), value = result.usableHostsPerSubnet.toString())
        ResultCard(label = stringResource(R.string.planner_result_preview_count), value = result.previewSubnets.size.toString())
        ResultActions(onCopy = onCopy, onShare = onShare)
        // Each preview card is composed inside the scrolling column rather than a lazy list, so
        // every entry in previewSubnets is built at once.
        result.previewSubnets.forEach { preview -> PlannerPreviewCard(preview) }
    }
}

/**
 * The header title fills the preview's index into a formatted string, and the subtitle is the
 * subnet in CIDR form. The network address comes from the subnet, while the broadcast and host
 * addresses are read from the preview itself.
 */
@Composable
private fun PlannerPreviewCard(preview: SubnetPlannerPreview) {
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = toolkitSurface)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            SectionHeader(stringResource(R.string.planner_preview_title, preview.index), preview.subnet.toCidrString())
            ResultCard(label = stringResource(R.string.planner_result_network), value = preview.subnet.networkAddress.toDottedDecimal())
            ResultCard(label = stringResource(R.string.planner_result_broadcast), value = preview.broadcastAddress.toDottedDecimal())
            ResultCard(label = stringResource(R.string.planner_result_first_host), value = preview.firstHostAddress.toDottedDecimal())
            ResultCard(label = stringResource(R.string.planner_result_last_host), value = preview.lastHostAddress.toDottedDecimal())
        }
    }
}

/**
 * Each button gets weight(1f), so the two split the row's width equally.
 */
@Composable
private fun ResultActions(onCopy: () -> Unit, onShare: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onCopy, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.planner_copy_results)) }
        TextButton(onClick = onShare, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.planner_share_results)) }
    }
}

/**
 * Follows the same label order as PlannerResultContent, with each label and value joined by ": ".
 * It begins with the screen title line. Each preview block starts with a blank line, and because
 * every line goes through appendLine, the text ends with a newline. The labels come from
 * context.getString, so the shared text uses the same locale as the screen.
 */
private fun SubnetPlannerResult.toShareText(context: Context): String = buildString {
    appendLine(context.getString(R.string.planner_title))
    appendLine(context.getString(R.string.planner_result_base_network) + ": " + baseNetwork.toCidrString())
    appendLine(context.getString(R.string.planner_result_target_prefix) + ": /" + targetPrefix.value)
    appendLine(context.getString(R.string.planner_result_total_subnets) + ": " + totalSubnets)
    appendLine(context.getString(R.string.planner_result_subnet_size) + ": " + subnetSize)
    appendLine(context.getString(R.string.planner_result_usable_hosts) + ": " + usableHostsPerSubnet)
    appendLine(context.getString(R.string.planner_result_preview_count) + ": " + previewSubnets.size)
    previewSubnets.forEach { preview ->
        appendLine()
        appendLine(context.getString(R.string.planner_preview_title, preview.index))
        appendLine(context.getString(R.string.planner_result_network) + ": " + preview.subnet.networkAddress.toDottedDecimal())
        appendLine(context.getString(R.string.planner_result_broadcast) + ": " + preview.broadcastAddress.toDottedDecimal())
        appendLine(context.getString(R.string.planner_result_first_host) + ": " + preview.firstHostAddress.toDottedDecimal())
        appendLine(context.getString(R.string.planner_result_last_host) + ": " + preview.lastHostAddress.toDottedDecimal())
    }
}

/**
 * Passes only input values, so result and errorMessage keep their defaults from
 * SubnetPlannerUiState, and every callback is a no-op.
 */
@Preview(showBackground = true)
@Composable
private fun SubnetPlannerScreenPreview() { ToolkitTheme { SubnetPlannerScreen(onBack = {}, uiState = SubnetPlannerUiState(baseNetworkCidr = "10.10.0.0/24", targetPrefix = "27", previewLimit = "4"), onBaseNetworkChanged = {}, onTargetPrefixChanged = {}, onPreviewLimitChanged = {}, onCalculate = {}, onClear = {}, onUseSampleData = {}) } }
