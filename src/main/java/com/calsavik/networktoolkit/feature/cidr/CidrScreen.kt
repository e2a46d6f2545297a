/*
 * Renders the CIDR conversion screen. The user picks one of three conversion modes, types a prefix
 * and a mask, and asks the view model to convert them. Every value shown comes from the view
 * model's uiState, and every edit, mode change, sample fill, clear and convert is passed to the
 * view model. The composables here hold only the reset-dialog flag and the scroll position. When
 * uiState carries a result, five result cards appear with copy and share actions, and both actions
 * build the same plain-text summary through toShareText.
 */
package com.calsavik.networktoolkit.feature.cidr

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
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import com.calsavik.networktoolkit.core.designsystem.SectionHeader
import com.calsavik.networktoolkit.core.designsystem.SecondaryScreenScaffold
import com.calsavik.networktoolkit.domain.model.CidrMaskResult

@Composable
fun CidrScreen(
    onBack: () -> Unit,
    viewModel: CidrViewModel = hiltViewModel(),
) {
    // Every field, error and result below is read from this one state object. The screen keeps no
    // copy of the typed text, so the fields show whatever the view model last stored.
    val uiState = viewModel.uiState
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // This is the only screen-owned state: whether the reset confirmation is open. remember keeps
    // it across recompositions but not after the composable leaves the composition.
    var showResetDialog by remember { mutableStateOf(false) }

    // Scroll down to the results once a conversion produces them.
    LaunchedEffect(uiState.result) {
        // The effect restarts each time result changes. When result changes to null, scrolling is
        // skipped and the view stays where it is.
        if (uiState.result != null) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // Both clear buttons below only set showResetDialog, so the view model is cleared only from
    // onConfirm. Confirming and dismissing both close the dialog.
    if (showResetDialog) {
        ResetConfirmationDialog(
            onConfirm = {
                showResetDialog = false
                viewModel.clear()
            },
            onDismiss = { showResetDialog = false },
        )
    }

    SecondaryScreenScaffold(
        title = stringResource(R.string.cidr_screen_title),
        subtitle = stringResource(R.string.cidr_screen_subtitle),
        onBack = onBack,
    ) {
        // verticalScroll shares scrollState with the effect above, which lets that effect scroll
        // down to the result cards at the bottom.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            SectionHeader(
                title = stringResource(R.string.cidr_input_title),
                subtitle = stringResource(R.string.cidr_input_subtitle),
            )

            // The selected mode decides which label and hint the mask field shows, and whether the
            // prefix field is described as active or optional.
            ConversionModeSelector(
                mode = uiState.mode,
                onSelectMode = viewModel::selectMode,
            )

            // Every keystroke goes to onPrefixChanged unfiltered. The Number keyboard type only
            // picks the keyboard and does not block other characters, such as pasted text.
            OutlinedTextField(
                value = uiState.prefix,
                onValueChange = viewModel::onPrefixChanged,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = stringResource(R.string.cidr_prefix_label)) },
                supportingText = {
                    Text(
                        text = if (uiState.mode == CidrConversionMode.PREFIX_TO_MASK) {
                            // Only PREFIX_TO_MASK uses the active hint; both mask-based modes show
                            // the optional hint for the prefix.
                            stringResource(R.string.cidr_prefix_support_active)
                        } else {
                            stringResource(R.string.cidr_prefix_support_optional)
                        },
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )

            // One field holds either a subnet mask or a wildcard mask, depending on mode.
            // Switching modes replaces the typed text with that mode's sample values.
            OutlinedTextField(
                value = uiState.mask,
                onValueChange = viewModel::onMaskChanged,
                modifier = Modifier.fillMaxWidth(),
                label = {
                    Text(
                        text = when (uiState.mode) {
                            // This when is an expression over the enum with no else branch, so a
                            // new CidrConversionMode value will not compile until both this label
                            // and the supporting text below handle it.
                            CidrConversionMode.PREFIX_TO_MASK -> stringResource(R.string.cidr_mode_prefix_mask_label)
                            CidrConversionMode.MASK_TO_PREFIX -> stringResource(R.string.cidr_mode_mask_label)
                            CidrConversionMode.WILDCARD_TO_PREFIX -> stringResource(R.string.cidr_mode_wildcard_label)
                        },
                    )
                },
                supportingText = {
                    Text(
                        text = when (uiState.mode) {
                            CidrConversionMode.PREFIX_TO_MASK -> stringResource(R.string.cidr_mode_prefix_support)
                            CidrConversionMode.MASK_TO_PREFIX -> stringResource(R.string.cidr_mode_mask_support)
                            CidrConversionMode.WILDCARD_TO_PREFIX -> stringResource(R.string.cidr_mode_wildcard_support)
                        },
                    )
                },
                singleLine = true,
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // This Clear button and the one in CalculationActionRow behave the same way: each
                // opens the confirmation instead of clearing at once.
                TextButton(onClick = { showResetDialog = true }) {
                    Text(text = stringResource(R.string.cidr_clear))
                }
                // Sample data is applied immediately, with no confirmation step, unlike Clear.
                TextButton(onClick = viewModel::useSampleData) {
                    Text(text = stringResource(R.string.cidr_sample))
                }
            }

            // Convert is passed straight to viewModel.convert. The error message and result
            // section below show whatever that call stores in uiState.
            CalculationActionRow(
                calculateLabel = stringResource(R.string.cidr_convert_now),
                clearLabel = stringResource(R.string.cidr_clear),
                onCalculate = viewModel::convert,
                onClear = { showResetDialog = true },
            )

            // Error and result are checked separately, so if both were set, the error would appear
            // above the results.
            uiState.error?.let { errorMessage ->
                ErrorMessage(message = errorMessage)
            }

            // Everything in this block, including the copy and share actions, exists only while a
            // result is present.
            uiState.result?.let { result ->
                ResultsReadyMessage()

                SectionHeader(
                    title = stringResource(R.string.cidr_results_title),
                    subtitle = stringResource(R.string.cidr_results_subtitle),
                )
                // The prefix length is shown with a leading slash; for example, a value of 24
                // appears as /24.
                ResultCard(
                    label = stringResource(R.string.cidr_result_prefix),
                    value = "/${result.prefixLength.value}",
                )
                ResultCard(
                    label = stringResource(R.string.cidr_result_subnet_mask),
                    value = result.subnetMask.toDottedDecimal(),
                )
                ResultCard(
                    label = stringResource(R.string.cidr_result_wildcard_mask),
                    value = result.wildcardMask.toDottedDecimal(),
                )
                ResultCard(
                    label = stringResource(R.string.cidr_result_total_addresses),
                    value = result.totalAddresses.toString(),
                )
                ResultCard(
                    label = stringResource(R.string.cidr_result_usable_hosts),
                    value = result.usableHosts.toString(),
                )
                // Copy and share both call toShareText when clicked, so they carry the result
                // currently on screen, with labels resolved from context.
                ResultActions(
                    onCopy = {
                        clipboardManager.setText(
                            AnnotatedString(toShareText(result, context)),
                        )
                    },
                    onShare = {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            // The text/plain type matches the string placed in EXTRA_TEXT.
                            // Wrapping the intent in a chooser below makes the user pick the
                            // receiving app each time instead of using a default.
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, toShareText(result, context))
                        }
                        context.startActivity(
                            Intent.createChooser(
                                intent,
                                context.getString(R.string.cidr_share_chooser),
                            ),
                        )
                    },
                )
            }
        }
    }
}

/**
 * Shows three chips: two in a row and the third on its own line below. The chip matching mode gets
 * primaryContainer colors and the others get surfaceVariant, which is the only visual sign of the
 * selection. Tapping any chip, even the selected one, calls onSelectMode.
 */
@Composable
private fun ConversionModeSelector(
    mode: CidrConversionMode,
    onSelectMode: (CidrConversionMode) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            AssistChip(
                onClick = { onSelectMode(CidrConversionMode.PREFIX_TO_MASK) },
                label = { Text(text = stringResource(R.string.cidr_mode_prefix_mask)) },
                colors = AssistChipDefaults.assistChipColors(
                    containerColor = if (mode == CidrConversionMode.PREFIX_TO_MASK) {
                        MaterialTheme.colorScheme.primaryContainer
                    } else {
                        MaterialTheme.colorScheme.surfaceVariant
                    },
                    labelColor = if (mode == CidrConversionMode.PREFIX_TO_MASK) {
                        MaterialTheme.colorScheme.onPrimaryContainer
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                ),
            )
            AssistChip(
                onClick = { onSelectMode(CidrConversionMode.MASK_TO_PREFIX) },
                label = { Text(text = stringResource(R.string.cidr_mode_mask_prefix)) },
                colors = AssistChipDefaults.assistChipColors(
                    containerColor = if (mode == CidrConversionMode.MASK_TO_PREFIX) {
                        MaterialTheme.colorScheme.primaryContainer
                    } else {
                        MaterialTheme.colorScheme.surfaceVariant
                    },
                    labelColor = if (mode == CidrConversionMode.MASK_TO_PREFIX) {
                        MaterialTheme.colorScheme.onPrimaryContainer
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                ),
            )
        }
        // This chip sits directly in the Column, outside the Row, which places it beneath the
        // first two.
        AssistChip(
            onClick = { onSelectMode(CidrConversionMode.WILDCARD_TO_PREFIX) },
            label = { Text(text = stringResource(R.string.cidr_mode_wildcard_prefix)) },
            colors = AssistChipDefaults.assistChipColors(
                containerColor = if (mode == CidrConversionMode.WILDCARD_TO_PREFIX) {
                    MaterialTheme.colorScheme.primaryContainer
                } else {
                    MaterialTheme.colorScheme.surfaceVariant
                },
                labelColor = if (mode == CidrConversionMode.WILDCARD_TO_PREFIX) {
                    MaterialTheme.colorScheme.onPrimaryContainer
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
            ),
        )
    }
}

/**
 * Copy and share buttons, each with weight 1f, so they split the row width evenly. The caller
 * supplies what each button does.
 */
@Composable
private fun ResultActions(
    onCopy: () -> Unit,
    onShare: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        TextButton(onClick = onCopy, modifier = Modifier.weight(1f)) {
            Text(text = stringResource(R.string.cidr_copy_result))
        }
        TextButton(onClick = onShare, modifier = Modifier.weight(1f)) {
            Text(text = stringResource(R.string.cidr_share_result))
        }
    }
}

/**
 * Builds the summary used by both copy and share. It has the screen title, then lines for prefix,
 * subnet mask, wildcard mask, total addresses and usable hosts, each a label from string resources
 * followed by a colon and its value. For a prefix length of 24, the prefix line is the prefix
 * label followed by ": /24".
 */
private fun toShareText(result: CidrMaskResult, context: Context): String {
    val title = context.getString(R.string.cidr_screen_title)
    val prefix = "${context.getString(R.string.cidr_result_prefix)}: /${result.prefixLength.value}"
    val subnetMask = "${context.getString(R.string.cidr_result_subnet_mask)}: ${result.subnetMask.toDottedDecimal()}"
    val wildcard = "${context.getString(R.string.cidr_result_wildcard_mask)}: ${result.wildcardMask.toDottedDecimal()}"
    val totalAddresses = "${context.getString(R.string.cidr_result_total_addresses)}: ${result.totalAddresses}"
    val usableHosts = "${context.getString(R.string.cidr_result_usable_hosts)}: ${result.usableHosts}"
    // appendLine ends every line with a newline, including the last one, so the copied or shared
    // text always finishes with a line break.
    return buildString {
        appendLine(title)
        appendLine(prefix)
        appendLine(subnetMask)
        appendLine(wildcard)
        appendLine(totalAddresses)
        appendLine(usableHosts)
    }
}
