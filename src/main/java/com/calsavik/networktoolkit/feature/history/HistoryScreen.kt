/*
 * Shows saved calculations from HistoryViewModel: filter chips for all types or one calculator
 * type, refresh and clear-all buttons, an optional error card, an empty-state item and one card
 * per entry. The screen reads uiState and forwards every tap to the view model. Reopening takes
 * two steps: a card tap goes to onReopenRequested, and when uiState carries a reopenRequest, the
 * LaunchedEffect below navigates to its calculator type and then consumes it.
 */
package com.calsavik.networktoolkit.feature.history

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.calsavik.R
import com.calsavik.networktoolkit.core.designsystem.ErrorMessage
import com.calsavik.networktoolkit.core.designsystem.SecondaryScreenScaffold
import com.calsavik.networktoolkit.core.designsystem.SectionHeader
import com.calsavik.networktoolkit.core.designsystem.toolkitSurface
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType

@Composable
fun HistoryScreen(
    onNavigateBack: () -> Unit,
    onOpenCalculator: (HistoryCalculatorType) -> Unit,
    viewModel: HistoryViewModel = hiltViewModel()
) {
    // Read once per composition; every section below is drawn from this one snapshot.
    val uiState = viewModel.uiState.value
    val reopenRequest = uiState.reopenRequest

    // The view model has already stored the entry's input as the calculator's last input, so the
    // calculator fills it in when it opens. The request is consumed after opening, so it fires once.
    LaunchedEffect(reopenRequest) {
        // The effect reruns whenever reopenRequest changes, including to null, and a null request
        // navigates nowhere.
        if (reopenRequest != null) {
            onOpenCalculator(reopenRequest.calculationType)
            viewModel.consumeReopenRequest()
        }
    }

    SecondaryScreenScaffold(
        title = stringResource(R.string.history_screen_title),
        subtitle = stringResource(R.string.history_screen_subtitle),
        onBack = onNavigateBack
    ) {
        // The list applies its own 20 dp content padding; the scaffold's zero padding is not used.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item {
                SectionHeader(title = stringResource(R.string.history_filter_title))
            }

            item {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                ) {
                    // A null filter means All; tapping this chip passes null to clear the type
                    // filter.
                    FilterChip(
                        selected = uiState.selectedFilter == null,
                        onClick = { viewModel.selectFilter(null) },
                        label = { Text(stringResource(R.string.history_filter_all)) }
                    )
                    // One chip per enum constant in declaration order, so a new
                    // HistoryCalculatorType gets a chip without edits here once labelRes maps it.
                    HistoryCalculatorType.entries.forEach { type ->
                        FilterChip(
                            selected = uiState.selectedFilter == type,
                            onClick = { viewModel.selectFilter(type) },
                            label = { Text(stringResource(type.labelRes())) }
                        )
                    }
                }
            }

            item {
                Row(
                    horizontalArrangement = Arrangement.End,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Selecting the current filter again restarts the observed query.
                    TextButton(
                        onClick = { viewModel.selectFilter(uiState.selectedFilter) },
                        content = refreshButtonLambda
                    )
                    // Clears every type, whatever filter is selected.
                    TextButton(
                        onClick = viewModel::clearHistory,
                        content = clearAllButtonLambda
                    )
                }
            }

            // The error item is added only while errorMessage is non-null, and it sits above any
            // entries.
            uiState.errorMessage?.let { message ->
                item {
                    ErrorMessage(message)
                }
            }

            // Checking isLoading keeps the empty state from showing before the first result
            // arrives; an error with no items shows both the error and the empty state.
            if (!uiState.isLoading && uiState.items.isEmpty()) {
                item(content = emptyStateItemLambda)
            }

            // Keying by id keeps each card's identity across deletes and favourite toggles; ids
            // must be unique in the list, since LazyColumn rejects a repeated key.
            items(uiState.items, key = { it.id }) { entry ->
                HistoryItemCard(
                    item = entry,
                    onOpen = { viewModel.onReopenRequested(entry) },
                    onToggleFavorite = { viewModel.toggleFavorite(entry) },
                    onDelete = { viewModel.deleteItem(entry) }
                )
            }
        }
    }
}

/**
 * Stateless card: it shows the entry's previews and reports taps through its three callbacks,
 * leaving all changes to the view model.
 */
@Composable
private fun HistoryItemCard(
    item: HistoryUiModel,
    onOpen: () -> Unit,
    onToggleFavorite: () -> Unit,
    onDelete: () -> Unit
) {
    // Tapping the card reopens the entry in its calculator.
    Card(
        onClick = onOpen,
        colors = CardDefaults.cardColors(containerColor = toolkitSurface),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(item.calculationType.labelRes()),
                style = MaterialTheme.typography.titleMedium
            )
            // timestampLabel arrives preformatted in the UI model; no date formatting happens
            // here.
            Text(
                text = item.timestampLabel,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = stringResource(R.string.history_input_label),
                style = MaterialTheme.typography.labelMedium
            )
            Text(item.inputPreview)
            Text(
                text = stringResource(R.string.history_output_label),
                style = MaterialTheme.typography.labelMedium
            )
            Text(item.outputPreview)
            Row(
                horizontalArrangement = Arrangement.End,
                modifier = Modifier.fillMaxWidth()
            ) {
                TextButton(onClick = onToggleFavorite) {
                    // There is no content description because the text beside the icon already
                    // names the action.
                    Icon(
                        imageVector = if (item.favorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .size(18.dp)
                    )
                    // The label names the action a tap will take, so it reads as unfavourite when
                    // the entry is already a favourite.
                    Text(
                        stringResource(
                            if (item.favorite) R.string.history_unfavorite else R.string.history_favorite
                        )
                    )
                }
                // Delete acts at once through onDelete; no confirmation is shown at this level.
                TextButton(onClick = onDelete, content = deleteButtonLambda)
            }
        }
    }
}

// Calculator names are shared with the Home tool cards.
private fun HistoryCalculatorType.labelRes(): Int = when (this) {
    // The when has no else branch, so adding a HistoryCalculatorType constant fails to compile
    // until it is given a label here.
    HistoryCalculatorType.SUBNET -> R.string.tool_subnet_title
    HistoryCalculatorType.CIDR -> R.string.tool_cidr_title
    HistoryCalculatorType.VLSM -> R.string.tool_vlsm_title
    HistoryCalculatorType.BINARY -> R.string.tool_binary_title
    HistoryCalculatorType.IPV6 -> R.string.tool_ipv6_title
    HistoryCalculatorType.PLANNER -> R.string.tool_planner_title
    HistoryCalculatorType.IP_RANGE -> R.string.tool_ip_range_title
    HistoryCalculatorType.VLAN -> R.string.tool_vlan_title
}
