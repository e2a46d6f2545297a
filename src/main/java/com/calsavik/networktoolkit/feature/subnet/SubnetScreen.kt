/*
 * Jetpack Compose screen for a subnet calculator: it gathers a CIDR string and shows the computed
 * network values, which the user can copy or share as text. SubnetViewModel owns the data. The
 * screen reads viewModel.uiState as it draws and sends each user action to a view model method:
 * text edits, quick-prefix chips, sample data, calculate and clear. Only the reset-dialog flag and
 * the scroll position live in the composable. One SubnetCalculationResult feeds both the on-screen
 * result cards and the text built by toShareText, so their field order is kept the same.
 */
package com.calsavik.networktoolkit.feature.subnet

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
import com.calsavik.networktoolkit.domain.model.SubnetCalculationResult

/**
 * Draws the subnet calculator. An optional initialPrefix is applied through the view model when
 * the screen starts, and onBack is passed to the scaffold. The view model comes from Hilt unless a
 * caller supplies one.
 */
@Composable
fun SubnetScreen(
    onBack: () -> Unit,
    initialPrefix: Int? = null,
    viewModel: SubnetViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // This flag lives only in the composition and is not part of uiState. It stays true from a
    // press of the clear button until the dialog is confirmed or dismissed.
    var showResetDialog by remember { mutableStateOf(false) }

    // Keyed on initialPrefix, so it runs on first composition and again only when that argument
    // changes, not on every recomposition. Later edits by the user are therefore not overwritten.
    // A null prefix does nothing.
    LaunchedEffect(initialPrefix) {
        initialPrefix?.let(viewModel::applyQuickPrefix)
    }

    // Keyed on the result, so it fires each time a new result object arrives. When the result is
    // non-null it scrolls to the bottom, where the result cards are placed. A change back to null,
    // after a clear, leaves the scroll position alone.
    LaunchedEffect(uiState.result) {
        if (uiState.result != null) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // Clearing needs two steps: the clear action only sets showResetDialog, and viewModel.clear()
    // runs only on confirm. Dismissing just hides the dialog and keeps the input and result.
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
        title = stringResource(R.string.subnet_screen_title),
        subtitle = stringResource(R.string.subnet_screen_subtitle),
        onBack = onBack
    ) {
        // The column uses the same scrollState that the result effect above animates, so that
        // effect moves this content.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            SectionHeader(
                title = stringResource(R.string.subnet_input_title),
                subtitle = stringResource(R.string.subnet_input_subtitle)
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.fillMaxWidth()
            ) {
                // Each chip passes a fixed prefix length, from 24 to 32, to the same view model
                // method that initialPrefix uses.
                QuickPrefixChip(label = "/24") { viewModel.applyQuickPrefix(24) }
                QuickPrefixChip(label = "/25") { viewModel.applyQuickPrefix(25) }
                QuickPrefixChip(label = "/30") { viewModel.applyQuickPrefix(30) }
                QuickPrefixChip(label = "/31") { viewModel.applyQuickPrefix(31) }
                QuickPrefixChip(label = "/32") { viewModel.applyQuickPrefix(32) }
            }

            // The field is controlled: its text always comes from uiState.cidrInput. Each
            // keystroke goes to onCidrInputChanged, so the field shows only what the view model
            // stores.
            OutlinedTextField(
                value = uiState.cidrInput,
                onValueChange = viewModel::onCidrInputChanged,
                label = { Text(stringResource(R.string.subnet_input_label)) },
                supportingText = { Text(stringResource(R.string.subnet_input_supporting)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            Row(
                horizontalArrangement = Arrangement.End,
                modifier = Modifier.fillMaxWidth()
            ) {
                TextButton(onClick = viewModel::useSampleData) {
                    Text(stringResource(R.string.sample_data))
                }
            }

            CalculationActionRow(
                calculateLabel = stringResource(R.string.subnet_calculate),
                clearLabel = stringResource(R.string.subnet_reset),
                onCalculate = viewModel::calculate,
                onClear = { showResetDialog = true }
            )

            // The error is drawn apart from the result, so both appear together if the view model
            // sets both.
            uiState.error?.let {
                ErrorMessage(it)
            }

            // The result is copied into a local val so Kotlin can smart-cast it to non-null,
            // including inside the copy and share lambdas. A property read through uiState could
            // not be smart-cast.
            val result = uiState.result
            if (result != null) {
                ResultsReadyMessage()

                SectionHeader(
                    title = stringResource(R.string.subnet_results_title),
                    subtitle = stringResource(R.string.subnet_results_subtitle_format, uiState.cidrInput)
                )

                Card(
                    colors = CardDefaults.cardColors(containerColor = toolkitSurface)
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.subnet_requested_lookup),
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(uiState.cidrInput)
                    }
                }

                // There are ten cards, in the same order and with the same string resources as the
                // lines in toShareText. When adding or removing a field, change both places.
                ResultCard(stringResource(R.string.subnet_result_network), result.networkAddress.toDottedDecimal())
                ResultCard(stringResource(R.string.subnet_result_broadcast), result.broadcastAddress.toDottedDecimal())
                ResultCard(stringResource(R.string.subnet_result_first_host), result.firstHostAddress.toDottedDecimal())
                ResultCard(stringResource(R.string.subnet_result_last_host), result.lastHostAddress.toDottedDecimal())
                ResultCard(stringResource(R.string.subnet_result_subnet_mask), result.subnetMask.toDottedDecimal())
                ResultCard(stringResource(R.string.subnet_result_wildcard_mask), result.wildcardMask.toDottedDecimal())
                ResultCard(stringResource(R.string.subnet_result_total_hosts), result.totalAddresses.toString())
                ResultCard(stringResource(R.string.subnet_result_usable_hosts), result.usableHosts.toString())
                ResultCard(stringResource(R.string.subnet_result_binary_ip), result.binary.ipBinary)
                ResultCard(stringResource(R.string.subnet_result_binary_network), result.binary.networkBinary)

                // Copy and share both build their text from the result at click time, so the two
                // always carry identical content.
                ResultActions(
                    onCopy = {
                        clipboardManager.setText(AnnotatedString(result.toShareText(context)))
                    },
                    onShare = {
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            // A plain-text ACTION_SEND with EXTRA_TEXT. The chooser wrapper below
                            // makes the system ask for a target app on each share.
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, result.toShareText(context))
                        }
                        context.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                context.getString(R.string.subnet_share_chooser)
                            )
                        )
                    }
                )
            }
        }
    }
}

/**
 * A thin wrapper that keeps the five chip calls short. The label is shown as given and takes no
 * part in the click.
 */
@Composable
private fun QuickPrefixChip(label: String, onClick: () -> Unit) {
    AssistChip(
        onClick = onClick,
        label = { Text(label) }
    )
}

@Composable
private fun ResultActions(
    onCopy: () -> Unit,
    onShare: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        // Both buttons take weight 1f, so they split the row's width equally whatever their label
        // lengths.
        TextButton(
            onClick = onCopy,
            modifier = Modifier.weight(1f)
        ) {
            Text(stringResource(R.string.copy_result))
        }
        TextButton(
            onClick = onShare,
            modifier = Modifier.weight(1f)
        ) {
            Text(stringResource(R.string.share_result))
        }
    }
}

/**
 * Builds a multi-line plain-text summary. The first line is the screen title, followed by one
 * "label: value" line per result field, each ending in a newline from appendLine. Labels come from
 * the same string resources the cards use, so shared text matches the screen in the current
 * locale.
 */
private fun SubnetCalculationResult.toShareText(context: Context): String {
    return buildString {
        appendLine(context.getString(R.string.subnet_screen_title))
        appendLine("${context.getString(R.string.subnet_result_network)}: ${networkAddress.toDottedDecimal()}")
        appendLine("${context.getString(R.string.subnet_result_broadcast)}: ${broadcastAddress.toDottedDecimal()}")
        appendLine("${context.getString(R.string.subnet_result_first_host)}: ${firstHostAddress.toDottedDecimal()}")
        appendLine("${context.getString(R.string.subnet_result_last_host)}: ${lastHostAddress.toDottedDecimal()}")
        appendLine("${context.getString(R.string.subnet_result_subnet_mask)}: ${subnetMask.toDottedDecimal()}")
        appendLine("${context.getString(R.string.subnet_result_wildcard_mask)}: ${wildcardMask.toDottedDecimal()}")
        appendLine("${context.getString(R.string.subnet_result_total_hosts)}: $totalAddresses")
        appendLine("${context.getString(R.string.subnet_result_usable_hosts)}: $usableHosts")
        appendLine("${context.getString(R.string.subnet_result_binary_ip)}: ${binary.ipBinary}")
        appendLine("${context.getString(R.string.subnet_result_binary_network)}: ${binary.networkBinary}")
    }
}
