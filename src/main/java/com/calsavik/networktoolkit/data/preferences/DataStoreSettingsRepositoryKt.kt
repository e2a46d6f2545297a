package com.calsavik.networktoolkit.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * A file separate from last inputs; changing this name starts with empty settings.
 */
internal val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "network_toolkit_settings")
