/*
 * Defines the fixed palette that Theme.kt maps into its dark Material colour scheme. The light
 * scheme uses its own inline colours.
 */
package com.calsavik.networktoolkit.core.designsystem

import androidx.compose.ui.graphics.Color

val ToolkitBackground = Color(0xFF0B1016)
val ToolkitSurface = Color(0xFF111823)
val ToolkitSurfaceVariant = Color(0xFF182232)
val ToolkitBorder = Color(0xFF263447)
val ToolkitPrimary = Color(0xFF69C6FF)
val ToolkitSecondary = Color(0xFF7DE7D6)
val ToolkitTextPrimary = Color(0xFFF4F7FB)
val ToolkitTextSecondary = Color(0xFF9AA9BC)
val ToolkitError = Color(0xFFFF7A7A)
