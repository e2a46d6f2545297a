/*
 * Defines reusable composable slot lambdas for the history screen: an empty-state item for a lazy
 * list, and text labels for the clear-all, refresh and delete buttons, each reading localized
 * strings when composed.
 */
package com.calsavik.networktoolkit.feature.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calsavik.R
import com.calsavik.networktoolkit.core.designsystem.EmptyState

/**
 * Its LazyItemScope receiver lets it be passed directly as a lazy list item's content.
 */
internal val emptyStateItemLambda: @Composable (LazyItemScope.() -> Unit) = {
    EmptyState(
        stringResource(R.string.history_empty_title),
        stringResource(R.string.history_empty_subtitle)
    )
}

internal val clearAllButtonLambda: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.history_clear_all))
}

internal val refreshButtonLambda: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.history_refresh))
}

internal val deleteButtonLambda: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.history_delete))
}
