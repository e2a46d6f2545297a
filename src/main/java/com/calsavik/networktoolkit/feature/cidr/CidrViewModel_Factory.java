/*
 * Builds CidrViewModel objects for the Dagger graph from four providers: mask converter, history,
 * last input and settings. Each get() call reads every provider once and hands the values to
 * newInstance, which calls the constructor. The constructor is private, so the factory is obtained
 * through create.
 */
package com.calsavik.networktoolkit.feature.cidr;

import com.calsavik.networktoolkit.data.history.HistoryRepository;
import com.calsavik.networktoolkit.data.preferences.LastInputRepository;
import com.calsavik.networktoolkit.data.preferences.SettingsRepository;
import com.calsavik.networktoolkit.domain.CidrMaskConverter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CidrViewModel_Factory implements Factory<CidrViewModel> {
  /**
   * Provider fields delay each lookup until get(), so making the factory resolves nothing.
   */
  private final Provider<CidrMaskConverter> converterProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<LastInputRepository> lastInputRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private CidrViewModel_Factory(Provider<CidrMaskConverter> converterProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.converterProvider = converterProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.lastInputRepositoryProvider = lastInputRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public CidrViewModel get() {
    // Each call makes a new CidrViewModel with nothing cached. The order matches the constructor:
    // converter, history, last input, settings.
    return newInstance(converterProvider.get(), historyRepositoryProvider.get(), lastInputRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static CidrViewModel_Factory create(Provider<CidrMaskConverter> converterProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    // Stores the providers untouched. The same four can back several factories.
    return new CidrViewModel_Factory(converterProvider, historyRepositoryProvider, lastInputRepositoryProvider, settingsRepositoryProvider);
  }

  public static CidrViewModel newInstance(CidrMaskConverter converter,
      HistoryRepository historyRepository, LastInputRepository lastInputRepository,
      SettingsRepository settingsRepository) {
    // Lets a caller with ready dependencies build the ViewModel without providers.
    return new CidrViewModel(converter, historyRepository, lastInputRepository, settingsRepository);
  }
}
