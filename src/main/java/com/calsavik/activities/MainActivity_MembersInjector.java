/*
 * Fills MainActivity's settingsRepository and adExperienceManager fields. create stores one
 * provider per field. injectMembers asks each provider for one value and hands it to the matching
 * static setter, so the two fields are always set together. The static setters can also be called
 * alone with ready instances.
 */
package com.calsavik.activities;

import com.calsavik.networktoolkit.ads.AdExperienceManager;
import com.calsavik.networktoolkit.data.preferences.SettingsRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<AdExperienceManager> adExperienceManagerProvider;

  private MainActivity_MembersInjector(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AdExperienceManager> adExperienceManagerProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.adExperienceManagerProvider = adExperienceManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectSettingsRepository(instance, settingsRepositoryProvider.get());
    injectAdExperienceManager(instance, adExperienceManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AdExperienceManager> adExperienceManagerProvider) {
    return new MainActivity_MembersInjector(settingsRepositoryProvider, adExperienceManagerProvider);
  }

  /**
   * Assigns the field directly without a provider, so callers can inject a specific instance.
   */
  public static void injectSettingsRepository(MainActivity instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  public static void injectAdExperienceManager(MainActivity instance,
      AdExperienceManager adExperienceManager) {
    instance.adExperienceManager = adExperienceManager;
  }
}
