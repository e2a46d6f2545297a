package com.calsavik.networktoolkit.data.preferences

/**
 * Only SYSTEM reads isSystemDarkTheme; DARK and LIGHT ignore it.
 */
fun AppThemePreference.resolvesToDarkTheme(isSystemDarkTheme: Boolean): Boolean = when (this) {
    AppThemePreference.DARK -> true
    AppThemePreference.LIGHT -> false
    AppThemePreference.SYSTEM -> isSystemDarkTheme
}
