/*
 * Builds SettingsViewModel objects from two injected providers. create wraps the providers in a
 * factory. Each get call then pulls one SettingsRepository and one LastInputRepository and passes
 * them to newInstance, which calls the constructor.
 */
package com.calsavik.networktoolkit.feature.settings;

import com.calsavik.networktoolkit.data.preferences.LastInputRepository;
import com.calsavik.networktoolkit.data.preferences.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsRepository> repositoryProvider;

  private final Provider<LastInputRepository> lastInputRepositoryProvider;

  /**
   * Private, so instances come only from create. The providers are stored but not called, so no
   * dependency is resolved until get runs.
   */
  private SettingsViewModel_Factory(Provider<SettingsRepository> repositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.lastInputRepositoryProvider = lastInputRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each provider is asked once per get, in constructor-argument order.
    return newInstance(repositoryProvider.get(), lastInputRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SettingsRepository> repositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider) {
    return new SettingsViewModel_Factory(repositoryProvider, lastInputRepositoryProvider);
  }

  /**
   * Skips the providers, so a caller that already holds both repositories can build the ViewModel
   * directly.
   */
  public static SettingsViewModel newInstance(SettingsRepository repository,
      LastInputRepository lastInputRepository) {
    return new SettingsViewModel(repository, lastInputRepository);
  }
}
