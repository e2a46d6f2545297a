/*
 * Renders an IPv6 calculator screen in Jetpack Compose: an address field, a prefix field, quick
 * prefix chips, sample and reset buttons, and, once a summary exists, result cards with copy and
 * share actions. The route takes state from a Hilt view model and passes the view model's handlers
 * to a stateless screen composable. Data flows one way: edits and presses call view model methods,
 * and the screen redraws from the uiState it is given. Reset and clear both go through a local
 * confirmation dialog before onClear runs. Copy and share use the same plain-text rendering of the
 * summary.
 */
package com.calsavik.networktoolkit.feature.ipv6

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
import com.calsavik.networktoolkit.core.designsystem.SectionHeader
import com.calsavik.networktoolkit.core.designsystem.SecondaryScreenScaffold
import com.calsavik.networktoolkit.domain.ipv6.Ipv6Summary

/**
 * Connects the view model to the screen. Because viewModel defaults to hiltViewModel(), callers
 * only supply onBack, while previews or tests can call Ipv6Screen directly with a fixed state.
 */
@Composable
fun Ipv6Route(
    onBack: () -> Unit,
    viewModel: Ipv6ViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState
    Ipv6Screen(
        onBack = onBack,
        uiState = uiState,
        onAddressChanged = viewModel::onAddressChanged,
        onPrefixChanged = viewModel::onPrefixChanged,
        onCalculate = viewModel::calculate,
        onClear = viewModel::clear,
        onUseSampleData = viewModel::useSampleData,
    )
}

/**
 * Keeps only two pieces of local state, the scroll position and the dialog flag. Both text fields
 * show uiState values, so a keystroke appears only after the view model stores it and a new
 * uiState arrives.
 */
@Composable
fun Ipv6Screen(
    onBack: () -> Unit,
    uiState: Ipv6UiState,
    onAddressChanged: (String) -> Unit,
    onPrefixChanged: (String) -> Unit,
    onCalculate: () -> Unit,
    onClear: () -> Unit,
    onUseSampleData: () -> Unit,
) {
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // Resolved here in composable scope because the share lambda runs later in a click handler,
    // where stringResource cannot be called.
    val shareChooserTitle = stringResource(R.string.ipv6_share_chooser)
    // One scroll state drives the whole form column and is also the target of the
    // scroll-to-results effect, so that effect scrolls the entire form to its bottom.
    val resultsScrollState = rememberScrollState()
    var showResetDialog by remember { mutableStateOf(false) }
    val result = uiState.summary

    // Scroll down to the results once a calculation produced them.
    LaunchedEffect(result) {
        // The effect is keyed on the summary, so it restarts whenever a new summary instance
        // arrives. When clearing sets it to null, the effect also restarts, but this guard skips
        // the scroll.
        if (uiState.summary != null) {
            resultsScrollState.animateScrollTo(resultsScrollState.maxValue)
        }
    }

    // Composed only while the flag is true. Confirm hides the dialog, then clears. Dismiss only
    // hides it.
    if (showResetDialog) {
        ResetConfirmationDialog(
            onConfirm = {
                showResetDialog = false
                onClear()
            },
            onDismiss = { showResetDialog = false },
        )
    }

    SecondaryScreenScaffold(
        title = stringResource(R.string.ipv6_title),
        subtitle = stringResource(R.string.ipv6_subtitle),
        onBack = onBack,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .verticalScroll(resultsScrollState)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            SectionHeader(
                title = stringResource(R.string.ipv6_input_title),
                subtitle = stringResource(R.string.ipv6_input_subtitle),
            )

            OutlinedTextField(
                value = uiState.address,
                onValueChange = onAddressChanged,
                label = { Text(stringResource(R.string.ipv6_address_label)) },
                supportingText = { Text(stringResource(R.string.ipv6_address_supporting)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )

            // The Number keyboard type only chooses the soft keyboard. It does not filter input,
            // so pasted or typed text reaches onPrefixChanged unchanged.
            OutlinedTextField(
                value = uiState.prefix,
                onValueChange = onPrefixChanged,
                label = { Text(stringResource(R.string.ipv6_prefix_label)) },
                supportingText = { Text(stringResource(R.string.ipv6_prefix_supporting)) },
                modifier = Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )

            // Each chip sends the bare digits without the slash. For example, tapping "/48" calls
            // onPrefixChanged("48"), which is the same as typing 48.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PrefixChip("/32") { onPrefixChanged("32") }
                PrefixChip("/48") { onPrefixChanged("48") }
                PrefixChip("/64") { onPrefixChanged("64") }
                PrefixChip("/128") { onPrefixChanged("128") }
            }

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onUseSampleData) {
                    Text(stringResource(R.string.ipv6_sample_data))
                }
                // Reset here and Clear in the action row both open the same dialog, so no button
                // calls onClear directly.
                TextButton(onClick = { showResetDialog = true }) {
                    Text(stringResource(R.string.reset))
                }
            }

            CalculationActionRow(
                calculateLabel = stringResource(R.string.ipv6_calculate),
                clearLabel = stringResource(R.string.ipv6_clear),
                onCalculate = onCalculate,
                onClear = { showResetDialog = true },
            )

            // Shown independently of the result, so an error and earlier results can appear
            // together if uiState holds both.
            uiState.error?.let { message ->
                ErrorMessage(message = message)
            }

            // Uses the local result captured above rather than uiState.summary, so the value is
            // smart-cast to non-null inside this block.
            if (result != null) {
                ResultsReadyMessage()
                SectionHeader(
                    title = stringResource(R.string.ipv6_results_title),
                    subtitle = stringResource(R.string.ipv6_results_subtitle),
                )

                // Built from the current field text, not from the summary. If the fields are
                // edited after a calculation, this card and the share text show the edited text,
                // while the other cards keep the last summary.
                ResultCard(
                    label = stringResource(R.string.ipv6_result_input),
                    value = "${uiState.address}/${uiState.prefix}",
                )
                ResultCard(stringResource(R.string.ipv6_result_expanded), result.expandedAddress)
                ResultCard(stringResource(R.string.ipv6_result_compressed), result.compressedAddress)
                ResultCard(stringResource(R.string.ipv6_result_network), result.networkCompressed)
                ResultCard(stringResource(R.string.ipv6_result_range_start), result.rangeStartCompressed)
                ResultCard(stringResource(R.string.ipv6_result_range_end), result.rangeEndCompressed)
                // The mask objects are turned into compressed strings on every recomposition. The
                // same calls run again in toShareText.
                ResultCard(stringResource(R.string.ipv6_result_prefix_mask), result.networkMask.toCompressedString())
                ResultCard(stringResource(R.string.ipv6_result_host_mask), result.wildcardMask.toCompressedString())
                ResultCard(stringResource(R.string.ipv6_result_host_bits), result.hostBits.toString())
                ResultCard(stringResource(R.string.ipv6_result_total_addresses), result.totalAddresses.toString())
                // Copy and share both call toShareText with the same arguments, so the clipboard
                // text and the shared text are identical.
                ResultActions(
                    onCopy = {
                        clipboardManager.setText(
                            AnnotatedString(result.toShareText(uiState.address, uiState.prefix)),
                        )
                    },
                    onShare = {
                        val sendIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, result.toShareText(uiState.address, uiState.prefix))
                        }
                        context.startActivity(Intent.createChooser(sendIntent, shareChooserTitle))
                    },
                )
            }
        }
    }
}

/**
 * A thin wrapper so each prefix preset is one line above.
 */
@Composable
private fun PrefixChip(
    label: String,
    onClick: () -> Unit,
) {
    AssistChip(
        onClick = onClick,
        label = { Text(label) },
    )
}

/**
 * Both buttons have weight 1f, so they split the row width equally.
 */
@Composable
private fun ResultActions(
    onCopy: () -> Unit,
    onShare: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TextButton(onClick = onCopy, modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.copy))
        }
        TextButton(onClick = onShare, modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.share))
        }
    }
}

/**
 * Writes one line per result card, in the same order as the cards. The labels are fixed English
 * text rather than string resources, so shared text is not localized. appendLine ends every line
 * with a newline, including the last one.
 */
private fun Ipv6Summary.toShareText(
    inputAddress: String,
    inputPrefix: String,
): String = buildString {
    appendLine("IPv6 result")
    appendLine("Input: $inputAddress/$inputPrefix")
    appendLine("Expanded: $expandedAddress")
    appendLine("Compressed: $compressedAddress")
    appendLine("Network: $networkCompressed")
    appendLine("Range start: $rangeStartCompressed")
    appendLine("Range end: $rangeEndCompressed")
    appendLine("Prefix mask: ${networkMask.toCompressedString()}")
    appendLine("Host mask: ${wildcardMask.toCompressedString()}")
    appendLine("Host bits: $hostBits")
    appendLine("Total addresses: $totalAddresses")
}
