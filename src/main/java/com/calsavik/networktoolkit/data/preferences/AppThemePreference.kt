package com.calsavik.networktoolkit.data.preferences

/**
 * SYSTEM follows the device setting, as resolved by resolvesToDarkTheme.
 */
enum class AppThemePreference {
    DARK,
    LIGHT,
    SYSTEM
}
