/*
 * Lists the theme choices and how each one resolves to dark or light.
 */
package com.calsavik.networktoolkit.data.preferences

enum class AppThemePreference {
    DARK,
    LIGHT,
    SYSTEM
}

/**
 * Only SYSTEM uses isSystemDarkTheme; DARK and LIGHT ignore it.
 */
fun AppThemePreference.resolvesToDarkTheme(isSystemDarkTheme: Boolean): Boolean = when (this) {
    AppThemePreference.DARK -> true
    AppThemePreference.LIGHT -> false
    AppThemePreference.SYSTEM -> isSystemDarkTheme
}
