/*
 * Keeps the latest input string for each calculator type in one Preferences DataStore, keyed by
 * the type's lowercased name. Both read flows replace an IOException with empty preferences, so
 * readers see no saved inputs instead of an error, while any other exception still propagates.
 * Writes run inside edit transactions, and blank input is stored as an absent key.
 */
package com.calsavik.networktoolkit.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one shared DataStore per process for this file name, so every method here
 * reads and writes the same store.
 */
internal val Context.lastInputDataStore: DataStore<Preferences> by preferencesDataStore(name = "network_toolkit_last_inputs")

class DataStoreLastInputRepository @Inject constructor(
  @ApplicationContext private val context: Context
) : LastInputRepository {
  // Walks every enum constant and keeps only those with a non-blank stored value, so a type never
  // saved has no entry in the map.
  override val lastInputs: Flow<Map<HistoryCalculatorType, String>> =
    context.lastInputDataStore.data
      .catch { exception ->
        if (exception is IOException) {
          emit(emptyPreferences())
        } else {
          throw exception
        }
      }
      .map { preferences ->
        HistoryCalculatorType.values()
          .mapNotNull { calculatorType ->
            preferences[calculatorType.toKey()]?.takeIf { it.isNotBlank() }?.let { serialized ->
              calculatorType to serialized
            }
          }
          .toMap()
      }

  // Emits null when the key is absent and, unlike lastInputs, passes stored values through without
  // filtering them.
  override fun observe(calculatorType: HistoryCalculatorType): Flow<String?> =
    context.lastInputDataStore.data
      .catch { exception ->
        if (exception is IOException) {
          emit(emptyPreferences())
        } else {
          throw exception
        }
      }
      .map { preferences -> preferences[calculatorType.toKey()] }

  // A blank input removes the key rather than storing an empty string, so a later read returns
  // null for this type.
  override suspend fun save(calculatorType: HistoryCalculatorType, serializedInput: String) {
    context.lastInputDataStore.edit { preferences ->
      if (serializedInput.isBlank()) {
        preferences.remove(calculatorType.toKey())
      } else {
        preferences[calculatorType.toKey()] = serializedInput
      }
    }
  }

  override suspend fun clear(calculatorType: HistoryCalculatorType) {
    context.lastInputDataStore.edit { preferences ->
      preferences.remove(calculatorType.toKey())
    }
  }

  // Removes only the keys built from the current enum constants in a single transaction, leaving
  // other keys in the file untouched.
  override suspend fun clearAll() {
    context.lastInputDataStore.edit { preferences ->
      HistoryCalculatorType.values().forEach { calculatorType ->
        preferences.remove(calculatorType.toKey())
      }
    }
  }

  // A constant named FOO, for example, maps to the key "last_input_foo".
  private fun HistoryCalculatorType.toKey() =
    stringPreferencesKey("last_input_${name.lowercase()}")
}
