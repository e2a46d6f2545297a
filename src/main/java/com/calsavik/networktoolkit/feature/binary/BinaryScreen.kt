/*
 * Builds the screen for two converters: IPv4 address to and from a binary string, and one number
 * shown in decimal, binary, octal and hexadecimal. Every displayed value comes from the view
 * model's uiState, and each edit, chip tap or button press is passed to a view model method.
 * Results appear as ResultCards once the matching result field is non-null. The composable keeps
 * only two pieces of its own state: the scroll position and whether the reset dialog is open. The
 * IP result can be copied or shared as plain text built by toShareText.
 */
package com.calsavik.networktoolkit.feature.binary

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.res.stringResource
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
import com.calsavik.networktoolkit.domain.NumberBase
import com.calsavik.networktoolkit.domain.model.Ipv4BinaryConversionResult

/**
 * onBack is only handed to the scaffold. The default viewModel comes from hiltViewModel, so it
 * belongs to the current ViewModelStoreOwner and outlives single recompositions.
 */
@Composable
fun BinaryScreen(
    onBack: () -> Unit,
    viewModel: BinaryViewModel = hiltViewModel(),
) {
    // uiState is read once per composition, and every section below renders from that one object.
    val uiState = viewModel.uiState
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // The Column and the LaunchedEffect share this one scroll state, so the effect scrolls the
    // same container the user sees.
    val scrollState = rememberScrollState()
    // The dialog flag is held with remember rather than in the view model, so it is not kept if
    // the activity is recreated.
    var showResetDialog by remember { mutableStateOf(false) }

    // The effect is keyed on both results, so it restarts whenever a conversion replaces either
    // one. It scrolls only when at least one is present, so a clear that nulls both leaves the
    // position alone. Scrolling to maxValue brings the newest result cards at the bottom into
    // view.
    LaunchedEffect(uiState.ipResult, uiState.numberResult) {
        if (uiState.ipResult != null || uiState.numberResult != null) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // Confirming closes the dialog and then calls clear; dismissing only closes it and keeps all
    // inputs and results.
    if (showResetDialog) {
        ResetConfirmationDialog(
            onConfirm = { showResetDialog = false; viewModel.clear() },
            onDismiss = { showResetDialog = false },
        )
    }

    SecondaryScreenScaffold(
        title = stringResource(R.string.binary_screen_title),
        subtitle = stringResource(R.string.binary_screen_subtitle),
        onBack = onBack,
    ) {
        // verticalScroll comes before padding, so the 20dp inset scrolls together with the
        // content.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // ─── IP ↔ Binary Section ─────────────────────────────
            SectionHeader(
                title = stringResource(R.string.binary_ip_section_title),
                subtitle = stringResource(R.string.binary_ip_section_subtitle),
            )

            // The selected mode decides which of the two fields below is marked as the active
            // input through its supporting text.
            IpBinaryModeSelector(
                selectedMode = uiState.ipMode,
                onSelectMode = viewModel::selectIpMode,
            )

            // The field always shows uiState.ipAddress, so the text on screen is whatever
            // onIpAddressChanged stores, not the raw keystroke.
            OutlinedTextField(
                value = uiState.ipAddress,
                onValueChange = viewModel::onIpAddressChanged,
                label = { Text(stringResource(R.string.binary_input_ip_label)) },
                supportingText = {
                    Text(
                        if (uiState.ipMode == BinaryIpConversionMode.IP_TO_BINARY) {
                            stringResource(R.string.binary_ip_support_active)
                        } else {
                            stringResource(R.string.binary_ip_support_optional)
                        }
                    )
                },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )

            // This field is not single-line and is at least two lines tall, and it uses an ASCII
            // keyboard. Its value likewise echoes uiState.binary as stored by onBinaryChanged.
            OutlinedTextField(
                value = uiState.binary,
                onValueChange = viewModel::onBinaryChanged,
                label = { Text(stringResource(R.string.binary_input_binary_label)) },
                supportingText = {
                    Text(
                        if (uiState.ipMode == BinaryIpConversionMode.BINARY_TO_IP) {
                            stringResource(R.string.binary_binary_support_active)
                        } else {
                            stringResource(R.string.binary_binary_support_optional)
                        }
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Ascii,
                ),
                singleLine = false,
                minLines = 2,
                modifier = Modifier.fillMaxWidth(),
            )

            // SpaceBetween pushes the clear button to the left edge and the example button to the
            // right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // This button does not clear directly; it only opens the confirmation dialog, the
                // same path used by the action row's clear.
                TextButton(
                    onClick = { showResetDialog = true },
                ) {
                    Text(
                        text = stringResource(R.string.binary_clear),
                    )
                }
                // useSampleData is passed straight to the view model, and the screen asks for no
                // confirmation.
                TextButton(
                    onClick = viewModel::useSampleData,
                ) {
                    Text(
                        text = stringResource(R.string.binary_use_example),
                    )
                }
            }

            // Calculate here runs convertIpSection for the IP section only. Clear reuses the
            // dialog flag, so both clear buttons share one confirmation.
            CalculationActionRow(
                calculateLabel = stringResource(R.string.binary_convert_now),
                clearLabel = stringResource(R.string.binary_clear),
                onCalculate = viewModel::convertIpSection,
                onClear = { showResetDialog = true },
            )

            // The error is drawn whenever it is non-null, independently of ipResult. If the view
            // model keeps both, they appear together.
            uiState.ipError?.let { ErrorMessage(it) }

            uiState.ipResult?.let { result ->
                ResultsReadyMessage()
                SectionHeader(
                    title = stringResource(R.string.binary_ip_results_title),
                    subtitle = stringResource(R.string.binary_ip_results_subtitle),
                )
                ResultCard(label = stringResource(R.string.binary_result_ipv4), value = result.ipAddress.toDottedDecimal())
                ResultCard(label = stringResource(R.string.binary_result_binary), value = result.binary)
                // Copy and share both build their text with toShareText, so the clipboard and the
                // share sheet get identical content.
                ResultActions(
                    onCopy = { copyResult(clipboardManager, result, context) },
                    onShare = { shareResult(context, result) },
                )
            }

            // ─── Decimal/Binary/Octal/Hex Section ──────────────
            SectionHeader(
                title = stringResource(R.string.binary_number_section_title),
                subtitle = stringResource(R.string.binary_number_section_subtitle),
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // One chip is drawn per NumberBase constant, in declaration order. Only the chip
                // equal to selectedNumberBase gets the primary container colors.
                NumberBase.values().forEach { base ->
                    val selected = uiState.selectedNumberBase == base
                    AssistChip(
                        onClick = { viewModel.onNumberBaseSelected(base) },
                        label = {
                            Text(base.displayName.replaceFirstChar { it.titlecase() })
                        },
                        colors = AssistChipDefaults.assistChipColors(
                            containerColor = if (selected) {
                                MaterialTheme.colorScheme.primaryContainer
                            } else {
                                MaterialTheme.colorScheme.surfaceVariant
                            },
                            labelColor = if (selected) {
                                MaterialTheme.colorScheme.onPrimaryContainer
                            } else {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            },
                        ),
                    )
                }
            }

            // Both the label and the supporting hint follow selectedNumberBase, so switching chips
            // relabels the same input without clearing it here.
            OutlinedTextField(
                value = uiState.numberInput,
                onValueChange = viewModel::onNumberInputChanged,
                label = { Text(stringResource(R.string.binary_number_input_label_format, uiState.selectedNumberBase.displayName)) },
                supportingText = { Text(numberBaseHint(uiState.selectedNumberBase)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Ascii,
                ),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // The number converter has its own button, outside CalculationActionRow, so it
                // triggers only convertNumberBase and never convertIpSection.
                TextButton (
                    onClick = viewModel::convertNumberBase,
                ) {
                    Text(
                        text = stringResource(R.string.binary_convert_now),
                        style = MaterialTheme.typography.labelLarge,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

            // This error state is separate from ipError, so each section shows only its own
            // failures.
            uiState.numberError?.let { ErrorMessage(it) }

            // All four cards read strings straight from the result. This block has no copy or
            // share actions, unlike the IP result.
            uiState.numberResult?.let { result ->
                ResultsReadyMessage()
                SectionHeader(
                    title = stringResource(R.string.binary_number_results_title),
                    subtitle = stringResource(R.string.binary_number_results_subtitle),
                )
                ResultCard(label = stringResource(R.string.binary_result_decimal), value = result.decimal)
                ResultCard(label = stringResource(R.string.binary_result_binary), value = result.binary)
                ResultCard(label = stringResource(R.string.binary_result_octal), value = result.octal)
                ResultCard(label = stringResource(R.string.binary_result_hexadecimal), value = result.hexadecimal)
            }
        }
    }
}

/**
 * The selector is stateless: it draws two chips, highlights the one matching selectedMode, and
 * reports taps through onSelectMode. Tapping the chip that is already selected still calls the
 * callback with the same mode.
 */
@Composable
private fun IpBinaryModeSelector(
    selectedMode: BinaryIpConversionMode,
    onSelectMode: (BinaryIpConversionMode) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        AssistChip(
            onClick = { onSelectMode(BinaryIpConversionMode.IP_TO_BINARY) },
            label = { Text(stringResource(R.string.binary_mode_ip_to_binary)) },
            colors = AssistChipDefaults.assistChipColors(
                containerColor = if (selectedMode == BinaryIpConversionMode.IP_TO_BINARY) {
                    MaterialTheme.colorScheme.primaryContainer
                } else {
                    MaterialTheme.colorScheme.surfaceVariant
                },
                labelColor = if (selectedMode == BinaryIpConversionMode.IP_TO_BINARY) {
                    MaterialTheme.colorScheme.onPrimaryContainer
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
            ),
        )
        AssistChip(
            onClick = { onSelectMode(BinaryIpConversionMode.BINARY_TO_IP) },
            label = { Text(stringResource(R.string.binary_mode_binary_to_ip)) },
            colors = AssistChipDefaults.assistChipColors(
                containerColor = if (selectedMode == BinaryIpConversionMode.BINARY_TO_IP) {
                    MaterialTheme.colorScheme.primaryContainer
                } else {
                    MaterialTheme.colorScheme.surfaceVariant
                },
                labelColor = if (selectedMode == BinaryIpConversionMode.BINARY_TO_IP) {
                    MaterialTheme.colorScheme.onPrimaryContainer
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
            ),
        )
    }
}

/**
 * Each button has weight 1f, so the two split the row width equally whatever their label lengths.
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
        TextButton(
            onClick = onCopy,
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = stringResource(R.string.binary_copy_result),
            )
        }
        TextButton(
            onClick = onShare,
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = stringResource(R.string.binary_share_result),
            )
        }
    }
}

/**
 * The share text is wrapped in an AnnotatedString with no styles, so the clipboard receives plain
 * text.
 */
private fun copyResult(
    clipboardManager: ClipboardManager,
    result: Ipv4BinaryConversionResult,
    context: Context,
) {
    val text = result.toShareText(context)
    clipboardManager.setText(AnnotatedString(text))
}

/**
 * The intent is ACTION_SEND with a text/plain body. createChooser makes the system show the picker
 * on every share, titled by the chooser string, instead of reusing a default app.
 */
private fun shareResult(
    context: Context,
    result: Ipv4BinaryConversionResult,
) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, result.toShareText(context))
    }

    context.startActivity(
        Intent.createChooser(
            shareIntent,
            context.getString(R.string.binary_share_chooser),
        )
    )
}

/**
 * The result is three lines, each ending in a newline from appendLine: the screen title, then the
 * IPv4 label and dotted address, then the binary label and binary string, each pair joined by a
 * colon and a space.
 */
private fun Ipv4BinaryConversionResult.toShareText(context: Context): String = buildString {
    appendLine(context.getString(R.string.binary_screen_title))
    appendLine("${context.getString(R.string.binary_result_ipv4)}: ${ipAddress.toDottedDecimal()}")
    appendLine("${context.getString(R.string.binary_result_binary)}: $binary")
}

/**
 * The when is used as an expression and has no else branch, so it compiles only while its four
 * cases cover NumberBase. A new constant needs its own hint here. It is composable because
 * stringResource must run inside composition.
 */
@Composable
private fun numberBaseHint(numberBase: NumberBase): String = when (numberBase) {
    NumberBase.DECIMAL -> stringResource(R.string.binary_base_hint_decimal)
    NumberBase.BINARY -> stringResource(R.string.binary_base_hint_binary)
    NumberBase.OCTAL -> stringResource(R.string.binary_base_hint_octal)
    NumberBase.HEXADECIMAL -> stringResource(R.string.binary_base_hint_hexadecimal)
}
