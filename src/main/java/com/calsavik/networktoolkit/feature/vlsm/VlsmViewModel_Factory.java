/*
 * Builds VlsmViewModel instances for Dagger by taking a calculator and three repositories from
 * providers and passing them to the constructor. The providers are stored once when the factory is
 * created. Each get() call asks every provider again, so whether dependencies are shared depends
 * on how those providers are scoped.
 */
package com.calsavik.networktoolkit.feature.vlsm;

import com.calsavik.networktoolkit.data.history.HistoryRepository;
import com.calsavik.networktoolkit.data.preferences.LastInputRepository;
import com.calsavik.networktoolkit.data.preferences.SettingsRepository;
import com.calsavik.networktoolkit.domain.VlsmCalculator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VlsmViewModel_Factory implements Factory<VlsmViewModel> {
  /**
   * Holds the provider rather than the calculator itself, so the calculator is resolved only when
   * get() runs.
   */
  private final Provider<VlsmCalculator> calculatorProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<LastInputRepository> lastInputRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private VlsmViewModel_Factory(Provider<VlsmCalculator> calculatorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.calculatorProvider = calculatorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.lastInputRepositoryProvider = lastInputRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public VlsmViewModel get() {
    // Providers are read in constructor-parameter order, and a new VlsmViewModel is returned on
    // every call rather than cached.
    return newInstance(calculatorProvider.get(), historyRepositoryProvider.get(), lastInputRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static VlsmViewModel_Factory create(Provider<VlsmCalculator> calculatorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new VlsmViewModel_Factory(calculatorProvider, historyRepositoryProvider, lastInputRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model without providers; get()
   * also goes through here, so both paths share one constructor call.
   */
  public static VlsmViewModel newInstance(VlsmCalculator calculator,
      HistoryRepository historyRepository, LastInputRepository lastInputRepository,
      SettingsRepository settingsRepository) {
    return new VlsmViewModel(calculator, historyRepository, lastInputRepository, settingsRepository);
  }
}
