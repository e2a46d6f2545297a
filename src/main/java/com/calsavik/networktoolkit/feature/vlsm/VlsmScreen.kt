/*
 * Lays out the VLSM calculator: a base network field, a list of host-requirement rows that can be
 * added, removed, edited or filled with sample data, and, once the view model holds a result, a
 * summary with one card per allocation. Every edit and button press goes to VlsmViewModel, and the
 * screen reads uiState from it as a plain property on each composition. Results can be copied to
 * the clipboard or shared as text built by the two private toShareText helpers, which reuse the
 * card labels. Clearing goes through a confirmation dialog before viewModel.clear runs.
 */
package com.calsavik.networktoolkit.feature.vlsm

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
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
import com.calsavik.networktoolkit.core.designsystem.toolkitSurface
import com.calsavik.networktoolkit.domain.model.VlsmAllocation
import com.calsavik.networktoolkit.domain.model.VlsmCalculationResult
import com.calsavik.networktoolkit.feature.vlan.shareText

@Composable
fun VlsmScreen(
    onNavigateBack: () -> Unit,
    viewModel: VlsmViewModel = hiltViewModel()
) {
    // uiState is read directly, not collected from a flow, so the screen updates only if the view
    // model keeps this state in Compose state that this read observes.
    val uiState = viewModel.uiState
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // The scroll state is created here rather than inline so that the result effect below scrolls
    // the same state the column uses.
    val scrollState = rememberScrollState()
    var showResetDialog by remember { mutableStateOf(false) }

    // A fresh result scrolls the page down to the allocations; clearing it leaves the position.
    LaunchedEffect(uiState.result) {
        // The effect restarts whenever the result key changes, so each new, unequal result scrolls
        // again. A result equal to the previous one does not restart it, and a null result skips
        // the scroll.
        if (uiState.result != null) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // Confirming clears the flag first and then calls viewModel.clear; the reset button further
    // down never calls clear directly.
    if (showResetDialog) {
        ResetConfirmationDialog(
            onConfirm = {
                showResetDialog = false
                viewModel.clear()
            },
            onDismiss = { showResetDialog = false }
        )
    }

    SecondaryScreenScaffold(
        title = stringResource(R.string.vlsm_screen_title),
        subtitle = stringResource(R.string.vlsm_screen_subtitle),
        onBack = onNavigateBack
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            SectionHeader(
                title = stringResource(R.string.vlsm_base_title),
                subtitle = stringResource(R.string.vlsm_base_subtitle)
            )

            // An Ascii keyboard, since CIDR text needs digits, dots and a slash. Every keystroke
            // goes straight to onBaseNetworkChanged with no local buffer, so the field shows
            // whatever the view model stores.
            OutlinedTextField(
                value = uiState.baseNetworkCidr,
                onValueChange = viewModel::onBaseNetworkChanged,
                label = { Text(stringResource(R.string.vlsm_base_label)) },
                supportingText = { Text(stringResource(R.string.vlsm_base_hint)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            SectionHeader(
                title = stringResource(R.string.vlsm_requirements_title),
                subtitle = stringResource(R.string.vlsm_requirements_subtitle)
            )

            // Keyed by id, so a removed row takes its own text field state with it.
            uiState.hostRequirements.forEach { requirement ->
                key(requirement.id) {
                    // The callbacks pass the row id, not the list index, so edits and removals
                    // still reach the right row after other rows are removed.
                    RequirementRow(
                        requirement = requirement,
                        onHostsChanged = { value -> viewModel.onRequirementChanged(requirement.id, value) },
                        onRemove = { viewModel.removeRequirementRow(requirement.id) }
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Both buttons hand control to the view model, which decides the new row list;
                // this screen adds no rows itself.
                TextButton(onClick = viewModel::addRequirementRow) {
                    Text(stringResource(R.string.vlsm_add_row))
                }
                TextButton(onClick = viewModel::useSampleData) {
                    Text(stringResource(R.string.vlsm_use_sample))
                }
            }

            // Calculate runs at once, while Clear only raises the confirmation dialog above.
            CalculationActionRow(
                calculateLabel = stringResource(R.string.vlsm_calculate),
                clearLabel = stringResource(R.string.vlsm_reset),
                onCalculate = viewModel::calculate,
                onClear = { showResetDialog = true }
            )

            // The error and the result are checked separately, so both appear if the view model
            // sets both.
            uiState.errorMessage?.let {
                ErrorMessage(message = it)
            }

            // Copying the result into a local val lets the smart cast to non-null hold for the
            // whole block, which a property read on uiState would not allow.
            val result = uiState.result
            if (result != null) {
                ResultsReadyMessage()

                SectionHeader(
                    title = stringResource(R.string.vlsm_summary_title),
                    subtitle = stringResource(R.string.vlsm_summary_subtitle)
                )
                // These are the same four values, in the same order, as the summary lines of the
                // shared text.
                ResultCard(stringResource(R.string.vlsm_result_base_network), result.baseNetwork.toCidrString())
                ResultCard(stringResource(R.string.vlsm_result_requested_hosts), result.totalRequestedHosts.toString())
                ResultCard(stringResource(R.string.vlsm_result_consumed_addresses), result.totalConsumedAddresses.toString())
                ResultCard(stringResource(R.string.vlsm_result_remaining_addresses), result.remainingAddresses.toString())

                SectionHeader(title = stringResource(R.string.vlsm_allocation_title))
                // Allocations arrive largest first, the order in which they were placed.
                result.allocations.forEach { allocation ->
                    AllocationCard(
                        allocation = allocation,
                        onShare = {
                            shareText(
                                context = context,
                                chooserTitle = context.getString(R.string.vlsm_subnet_share_chooser),
                                payload = allocation.toShareText(context)
                            )
                        }
                    )
                }

                // Copy and share both use the text from result.toShareText; weight(1f) on each
                // button splits the row evenly between them.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Copies with no confirmation message on this screen.
                    TextButton(
                        onClick = { clipboardManager.setText(AnnotatedString(result.toShareText(context))) },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(stringResource(R.string.vlsm_copy_results))
                    }
                    TextButton(
                        onClick = {
                            shareText(
                                context = context,
                                chooserTitle = context.getString(R.string.vlsm_share_chooser),
                                payload = result.toShareText(context)
                            )
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(stringResource(R.string.vlsm_share_results))
                    }
                }
            }
        }
    }
}

/**
 * Stateless: the text field shows requirement.hosts and every change goes back through
 * onHostsChanged, so typed text appears only after the view model updates the row. The Number
 * keyboard only suggests digits and does not stop other characters from reaching the callback.
 */
@Composable
private fun RequirementRow(
    requirement: VlsmHostRequirementInput,
    onHostsChanged: (String) -> Unit,
    onRemove: () -> Unit
) {
    Card(
        colors = CardDefaults.cardColors(containerColor = toolkitSurface)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = requirement.label,
                    style = MaterialTheme.typography.titleMedium
                )
                TextButton(onClick = onRemove) {
                    Text(stringResource(R.string.vlsm_remove_row))
                }
            }
            OutlinedTextField(
                value = requirement.hosts,
                onValueChange = onHostsChanged,
                label = { Text(stringResource(R.string.vlsm_requirement_label)) },
                supportingText = { Text(stringResource(R.string.vlsm_requirement_hint)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Shows one allocation; a null requirement label becomes an empty title through orEmpty. The
 * prefix line is a slash followed by prefixLength.value, e.g. a value of 26 reads /26.
 */
@Composable
private fun AllocationCard(
    allocation: VlsmAllocation,
    onShare: () -> Unit
) {
    Card(
        colors = CardDefaults.cardColors(containerColor = toolkitSurface)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = allocation.requirement.label.orEmpty(),
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = stringResource(R.string.vlsm_allocation_subtitle_format, allocation.requestedHosts),
                style = MaterialTheme.typography.bodyMedium
            )
            AllocationLine(stringResource(R.string.vlsm_result_network), allocation.network.toCidrString())
            AllocationLine(stringResource(R.string.vlsm_result_allocated_prefix), "/${allocation.network.prefixLength.value}")
            AllocationLine(stringResource(R.string.vlsm_result_subnet_mask), allocation.subnetMask.toDottedDecimal())
            AllocationLine(stringResource(R.string.vlsm_result_wildcard_mask), allocation.wildcardMask.toDottedDecimal())
            AllocationLine(stringResource(R.string.vlsm_result_first_host), allocation.firstHostAddress.toDottedDecimal())
            AllocationLine(stringResource(R.string.vlsm_result_last_host), allocation.lastHostAddress.toDottedDecimal())
            AllocationLine(stringResource(R.string.vlsm_result_broadcast), allocation.broadcastAddress.toDottedDecimal())
            AllocationLine(stringResource(R.string.vlsm_result_usable_hosts), allocation.usableHosts.toString())
            TextButton(onClick = onShare) {
                Text(stringResource(R.string.share))
            }
        }
    }
}

/**
 * SpaceBetween keeps the label at the left edge and pushes the value to the right edge of the
 * full-width row.
 */
@Composable
private fun AllocationLine(label: String, value: String) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * The summary lines first, then one block per allocation, with the same labels as the cards.
 */
private fun VlsmCalculationResult.toShareText(context: Context): String = buildString {
    // The screen title heads the text, and every later line follows the pattern "label: value".
    appendLine(context.getString(R.string.vlsm_screen_title))
    appendLine("${context.getString(R.string.vlsm_result_base_network)}: ${baseNetwork.toCidrString()}")
    appendLine("${context.getString(R.string.vlsm_result_requested_hosts)}: $totalRequestedHosts")
    appendLine("${context.getString(R.string.vlsm_result_consumed_addresses)}: $totalConsumedAddresses")
    appendLine("${context.getString(R.string.vlsm_result_remaining_addresses)}: $remainingAddresses")
    // appendLine() with no argument puts one blank line before each allocation block. Each nested
    // block is already trimmed and the final trim drops the last newline, so blocks are separated
    // by exactly one blank line.
    allocations.forEach { allocation ->
        appendLine()
        appendLine(allocation.toShareText(context))
    }
}.trim()

/**
 * One block per allocation, used for the per-card share and inside the full result text. Unlike
 * the card, it has a requirement-title line but no allocated-prefix line, and a null label prints
 * as nothing after the colon. The trim removes the final newline.
 */
private fun VlsmAllocation.toShareText(context: Context): String = buildString {
    appendLine("${context.getString(R.string.vlsm_requirement_title)}: ${requirement.label.orEmpty()}")
    appendLine("${context.getString(R.string.vlsm_result_requested_hosts)}: $requestedHosts")
    appendLine("${context.getString(R.string.vlsm_result_network)}: ${network.toCidrString()}")
    appendLine("${context.getString(R.string.vlsm_result_subnet_mask)}: ${subnetMask.toDottedDecimal()}")
    appendLine("${context.getString(R.string.vlsm_result_wildcard_mask)}: ${wildcardMask.toDottedDecimal()}")
    appendLine("${context.getString(R.string.vlsm_result_first_host)}: ${firstHostAddress.toDottedDecimal()}")
    appendLine("${context.getString(R.string.vlsm_result_last_host)}: ${lastHostAddress.toDottedDecimal()}")
    appendLine("${context.getString(R.string.vlsm_result_broadcast)}: ${broadcastAddress.toDottedDecimal()}")
    appendLine("${context.getString(R.string.vlsm_result_usable_hosts)}: $usableHosts")
}.trim()
