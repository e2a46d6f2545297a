/*
 * Holds composable lambdas that each render one Text from a string resource, ready to pass
 * straight into slot parameters on the IPv6 screen. As object properties, the same lambda
 * instances are reused on every recomposition, while each string is looked up during composition
 * and follows the current configuration's language.
 */
package com.calsavik.networktoolkit.feature.ipv6

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.calsavik.R

// Fixed text content for the IPv6 screen's input fields and buttons.
internal object Ipv6ScreenSlots {
    val addressLabel: @Composable () -> Unit = { Text(text = stringResource(id = R.string.ipv6_address_label)) }

    val addressHint: @Composable () -> Unit = { Text(text = stringResource(id = R.string.ipv6_address_hint)) }

    val prefixLabel: @Composable () -> Unit = { Text(text = stringResource(id = R.string.ipv6_prefix_label)) }

    val prefixHint: @Composable () -> Unit = { Text(text = stringResource(id = R.string.ipv6_prefix_hint)) }

    /**
     * The RowScope receiver matches the content slot type of Material3 buttons; the four lambdas
     * above take no receiver.
     */
    val useSampleButton: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.ipv6_use_sample)) }

    val resetFormButton: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.ipv6_reset_form)) }

    val copyResultsButton: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.ipv6_copy_results)) }

    val shareResultsButton: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.ipv6_share_results)) }
}
