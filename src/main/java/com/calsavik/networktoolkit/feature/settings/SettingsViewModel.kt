/*
 * Connects the settings screen to stored preferences. An init coroutine collects repository
 * settings and replaces the whole UI state on each emission. Handlers only write to the
 * repositories, so a change appears on screen only once the flow emits it back.
 */
package com.calsavik.networktoolkit.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calsavik.networktoolkit.data.preferences.AppSettings
import com.calsavik.networktoolkit.data.preferences.AppThemePreference
import com.calsavik.networktoolkit.data.preferences.LastInputRepository
import com.calsavik.networktoolkit.data.preferences.SettingsRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val repository: SettingsRepository,
    private val lastInputRepository: LastInputRepository,
) : ViewModel() {
    /**
     * The screen sees the SettingsUiState defaults until the first settings emission arrives.
     */
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        // The collection runs until viewModelScope is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            repository.settings.collect { settings ->
                _uiState.value = settings.toUiState()
            }
        }
    }

    fun onThemePreferenceSelected(themePreference: AppThemePreference) {
        viewModelScope.launch {
            repository.setThemePreference(themePreference)
        }
    }

    fun onRememberLastInputChanged(enabled: Boolean) {
        viewModelScope.launch {
            repository.setRememberLastInput(enabled)
            // Saved inputs are cleared only when the option is switched off, so nothing remembered
            // lingers after it is disabled.
            if (!enabled) {
                lastInputRepository.clearAll()
            }
        }
    }

    fun onPremiumUnlockedChanged(enabled: Boolean) {
        viewModelScope.launch {
            repository.setPremiumUnlocked(enabled)
            // Locking premium again leaves ads off; only onAdsEnabledChanged or a reset turns them
            // back on.
            if (enabled) {
                repository.setAdsEnabled(false)
            }
        }
    }

    fun onAdsEnabledChanged(enabled: Boolean) {
        viewModelScope.launch {
            repository.setAdsEnabled(enabled)
        }
    }

    fun resetToDefaults() {
        viewModelScope.launch {
            repository.resetToDefaults()
            // Runs after the reset in the same coroutine, so if resetToDefaults throws, saved
            // inputs stay.
            lastInputRepository.clearAll()
        }
    }

    private fun AppSettings.toUiState(): SettingsUiState {
        return SettingsUiState(
            themePreference = themePreference,
            rememberLastInput = rememberLastInput,
            premiumUnlocked = premiumUnlocked,
            adsEnabled = adsEnabled,
        )
    }
}
