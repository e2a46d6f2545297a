/*
 * Starts the shared ad manager once, when the application process is created and Hilt has injected
 * it.
 */
package com.calsavik

import com.calsavik.networktoolkit.ads.AdExperienceManager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class App : Hilt_App() {

    @Inject
    lateinit var adExperienceManager: AdExperienceManager

    override fun onCreate() {
        super.onCreate()
        adExperienceManager.start()
    }
}
