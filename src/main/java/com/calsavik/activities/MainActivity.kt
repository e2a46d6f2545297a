/*
 * Hosts the Compose UI: it shows the system splash screen, lets content draw edge to edge, and
 * hands the injected settings repository and ad manager to the top-level composable.
 */
package com.calsavik.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import com.calsavik.networktoolkit.ads.AdExperienceManager
import com.calsavik.networktoolkit.app.NetworkToolkitApp
import com.calsavik.networktoolkit.data.preferences.SettingsRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var adExperienceManager: AdExperienceManager

    @Inject
    lateinit var settingsRepository: SettingsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen API must be installed before super.onCreate so it can apply its theme
        // before the window is set up.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Passing false lets content draw behind the system bars, so the composables have to
        // handle insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            NetworkToolkitApp(
                settingsRepository = settingsRepository,
                adExperienceManager = adExperienceManager
            )
        }
    }
}
