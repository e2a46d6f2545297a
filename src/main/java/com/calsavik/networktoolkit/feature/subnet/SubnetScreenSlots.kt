package com.calsavik.networktoolkit.feature.subnet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calsavik.R

/**
 * Composable lambdas held as singletons so they are not reallocated on recomposition.
 */
internal object SubnetScreenSlots {
    /**
     * Stable reference to the input label slot that does not allocate again.
     */
    val inputLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.subnet_input_label))
    }

    /**
     * Stable reference to the input hint slot that does not allocate again.
     */
    val inputHint: @Composable () -> Unit = {
        Text(text = stringResource(R.string.subnet_input_hint))
    }

    /**
     * Stable reference to the "use sample" button slot that does not allocate again.
     */
    val useSample: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.subnet_use_sample))
    }

    /**
     * Stable reference to the "copy results" button slot that does not allocate again.
     */
    val copyResults: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.subnet_copy_results))
    }

    /**
     * Stable reference to the "share results" button slot that does not allocate again.
     */
    val shareResults: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.subnet_share_results))
    }
}
