/*
 * Supplies the app's Material theme. It defines two fixed colour schemes: a dark one built from
 * the shared palette and a light one with inline values. A wrapper chooses between them, applies
 * the shared typography and paints the chosen scheme's background behind all content.
 */
package com.calsavik.networktoolkit.core.designsystem

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each on-colour is the content colour drawn over its role, for example near-black text on the
 * bright primary.
 */
private val ToolkitDarkColorScheme = darkColorScheme(
    primary = ToolkitPrimary,
    onPrimary = Color(0xFF04111B),
    secondary = ToolkitSecondary,
    onSecondary = Color(0xFF02110E),
    background = ToolkitBackground,
    onBackground = ToolkitTextPrimary,
    surface = ToolkitSurface,
    onSurface = ToolkitTextPrimary,
    surfaceVariant = ToolkitSurfaceVariant,
    onSurfaceVariant = ToolkitTextSecondary,
    error = ToolkitError,
    onError = Color.White,
    outline = ToolkitBorder,
)

private val ToolkitLightColorScheme = lightColorScheme(
    primary = Color(0xFF005B8F),
    onPrimary = Color.White,
    secondary = Color(0xFF006A5F),
    onSecondary = Color.White,
    background = Color(0xFFF7FAFD),
    onBackground = Color(0xFF10202E),
    surface = Color.White,
    onSurface = Color(0xFF10202E),
    surfaceVariant = Color(0xFFE4EDF5),
    onSurfaceVariant = Color(0xFF4A5D72),
    error = Color(0xFFB42318),
    onError = Color.White,
    outline = Color(0xFFB7C4D4),
)

/**
 * Falls back to the dark scheme when no flag is passed; NetworkToolkitApp passes the resolved
 * theme preference.
 */
@Composable
fun ToolkitTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit,
) {
    val colorScheme = if (darkTheme) ToolkitDarkColorScheme else ToolkitLightColorScheme

    MaterialTheme(
        colorScheme = colorScheme,
        typography = ToolkitTypography,
    ) {
        // Surface also sets the matching content colour, so text inside defaults to the scheme's
        // onBackground.
        Surface(color = colorScheme.background) { content() }
    }
}
