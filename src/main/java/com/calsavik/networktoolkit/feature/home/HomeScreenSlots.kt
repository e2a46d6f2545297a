/*
 * Holds home screen composable slots: three list section headers that each pass a localized title
 * and subtitle to HomeSectionHeader, plus a settings icon whose content description is localized.
 */
package com.calsavik.networktoolkit.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calsavik.R

internal object HomeScreenSlots {
    /**
     * Typed as a LazyItemScope extension so it can be passed straight in as a lazy list item's
     * content. It is built once with the object, so every caller shares the same lambda instance.
     */
    val fieldToolsHeader: (@Composable LazyItemScope.() -> Unit) =
        {
            HomeSectionHeader(
                stringResource(R.string.home_field_tools_title),
                stringResource(R.string.home_field_tools_subtitle),
            )
        }

    val supportHeader: (@Composable LazyItemScope.() -> Unit) =
        {
            HomeSectionHeader(
                stringResource(R.string.home_support_title),
                stringResource(R.string.home_support_subtitle),
            )
        }

    val mostUsedHeader: (@Composable LazyItemScope.() -> Unit) =
        {
            HomeSectionHeader(
                stringResource(R.string.home_most_used_title),
                stringResource(R.string.home_most_used_subtitle),
            )
        }

    /**
     * Has no receiver, so it fits any plain composable slot, such as an icon button's content.
     */
    val settingsIcon: (@Composable () -> Unit) =
        {
            Icon(
                imageVector = Icons.Filled.Settings,
                contentDescription = stringResource(R.string.home_settings_icon_cd),
            )
        }
}
