/*
 * Lets composables read an AdExperienceManager; reading it with no provider above throws
 * IllegalStateException.
 */
package com.calsavik.networktoolkit.ads

import androidx.compose.runtime.staticCompositionLocalOf

val LocalAdExperienceManager = staticCompositionLocalOf<AdExperienceManager> {
    error("AdExperienceManager was not provided.")
}
