package com.calsavik.networktoolkit.feature.binary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.calsavik.R

/**
 * Shared composable lambda instances for BinaryScreen's labels and button contents.
 */
object BinaryScreenSlots {
    // Text field labels and button contents for BinaryScreen
    val ipLabelLambda: @Composable () -> Unit = { Text(stringResource(R.string.binary_ip_label)) }
    val binaryLabelLambda: @Composable () -> Unit = { Text(stringResource(R.string.binary_binary_label)) }
    /**
     * The RowScope receiver matches the content slot of Material3 buttons, so these can be passed
     * directly as button content. Being object vals, each is one shared instance across
     * recompositions.
     */
    val resetFormLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.binary_reset_form)) }
    val useSampleLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.binary_use_sample)) }
    val convertValueLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.binary_convert_value)) }
    /**
     * The two start labels take no RowScope receiver, so they fit plain composable slots like the
     * field labels above, not button content.
     */
    val startIpv4Lambda: @Composable () -> Unit = { Text(stringResource(R.string.binary_start_ipv4)) }
    val startBinaryLambda: @Composable () -> Unit = { Text(stringResource(R.string.binary_start_binary)) }
    val copyResultsLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.binary_copy_results)) }
    val shareResultsLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.binary_share_results)) }
}
