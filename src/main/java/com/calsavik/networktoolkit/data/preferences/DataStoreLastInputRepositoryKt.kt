package com.calsavik.networktoolkit.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * One top-level delegate gives one DataStore per file; renaming it loses saved inputs.
 */
internal val Context.lastInputDataStore: DataStore<Preferences> by preferencesDataStore(name = "network_toolkit_last_inputs")
