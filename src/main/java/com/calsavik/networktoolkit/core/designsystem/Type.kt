/*
 * Copies each headline and title style from a default Typography and changes only its weight;
 * every other style, and each style's size and line height, keeps Material3's value.
 */
package com.calsavik.networktoolkit.core.designsystem

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.FontWeight

/**
 * Used only as the source of the base styles to copy.
 */
private val BaseTypography = Typography()

/**
 * Material3 defaults, with headlines and titles set semi-bold.
 */
val ToolkitTypography = Typography(
    headlineLarge = BaseTypography.headlineLarge.copy(fontWeight = FontWeight.SemiBold),
    headlineMedium = BaseTypography.headlineMedium.copy(fontWeight = FontWeight.SemiBold),
    headlineSmall = BaseTypography.headlineSmall.copy(fontWeight = FontWeight.SemiBold),
    titleLarge = BaseTypography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
    titleMedium = BaseTypography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
    titleSmall = BaseTypography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
)
