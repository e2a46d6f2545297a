/*
 * Builds the app's root screen. It collects the stored settings as state and picks dark or light
 * colours from the theme preference and the system setting. It then hosts navigation inside a
 * themed, full-size Scaffold. Each change of the current route is reported to the ad manager, and
 * that manager is also handed to descendants through a composition local.
 */
package com.calsavik.networktoolkit.app

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.calsavik.networktoolkit.ads.AdExperienceManager
import com.calsavik.networktoolkit.ads.LocalAdExperienceManager
import com.calsavik.networktoolkit.core.designsystem.ToolkitTheme
import com.calsavik.networktoolkit.core.navigation.ToolkitNavHost
import com.calsavik.networktoolkit.data.preferences.AppSettings
import com.calsavik.networktoolkit.data.preferences.SettingsRepository
import com.calsavik.networktoolkit.data.preferences.resolvesToDarkTheme

@Composable
fun NetworkToolkitApp(
    settingsRepository: SettingsRepository,
    adExperienceManager: AdExperienceManager,
) {
    // Until the repository's flow emits, a default AppSettings() stands in, so the first frame
    // uses its theme preference.
    val settings by settingsRepository.settings.collectAsState(initial = AppSettings())
    val navController = rememberNavController()
    // This is null while the back stack has no entry, and that null route is still passed to the
    // effect below.
    val destination = navController.currentBackStackEntryAsState().value?.destination?.route
    val activity = LocalContext.current as? Activity
    val isDarkTheme = settings.themePreference.resolvesToDarkTheme(isSystemInDarkTheme())

    // Keyed on the route, so the effect restarts once per route change. Nothing is reported when
    // the context is not an Activity.
    LaunchedEffect(destination) {
        if (activity != null) {
            adExperienceManager.onDestinationVisited(destination)
        }
    }

    ToolkitTheme(darkTheme = isDarkTheme) {
        // Screens under the nav host read the ad manager from LocalAdExperienceManager instead of
        // receiving it as a parameter.
        CompositionLocalProvider(
            LocalAdExperienceManager provides adExperienceManager,
        ) {
            Scaffold(modifier = Modifier.fillMaxSize()) {
                ToolkitNavHost(navController = navController)
            }
        }
    }
}
