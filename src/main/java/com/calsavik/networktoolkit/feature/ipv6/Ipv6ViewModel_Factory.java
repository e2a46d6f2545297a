/*
 * Builds Ipv6ViewModel instances for Dagger from four stored providers. create wraps them, and
 * each get call draws one value from every provider in constructor order and hands them to
 * newInstance, which calls the constructor directly.
 */
package com.calsavik.networktoolkit.feature.ipv6;

import com.calsavik.networktoolkit.data.history.HistoryRepository;
import com.calsavik.networktoolkit.data.preferences.LastInputRepository;
import com.calsavik.networktoolkit.data.preferences.SettingsRepository;
import com.calsavik.networktoolkit.domain.ipv6.Ipv6Calculator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Ipv6ViewModel_Factory implements Factory<Ipv6ViewModel> {
  private final Provider<Ipv6Calculator> calculatorProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<LastInputRepository> lastInputRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Private, so construction goes through create. The providers are only stored, so no dependency
   * is resolved until get runs.
   */
  private Ipv6ViewModel_Factory(Provider<Ipv6Calculator> calculatorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.calculatorProvider = calculatorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.lastInputRepositoryProvider = lastInputRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public Ipv6ViewModel get() {
    // Builds a new view model on every call. Whether the calculator or repositories are shared
    // depends on the providers' own scopes.
    return newInstance(calculatorProvider.get(), historyRepositoryProvider.get(), lastInputRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static Ipv6ViewModel_Factory create(Provider<Ipv6Calculator> calculatorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new Ipv6ViewModel_Factory(calculatorProvider, historyRepositoryProvider, lastInputRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Lets callers that hold plain dependencies build the view model without providers. The argument
   * order must match Ipv6ViewModel's constructor.
   */
  public static Ipv6ViewModel newInstance(Ipv6Calculator calculator, HistoryRepository historyRepository,
      LastInputRepository lastInputRepository, SettingsRepository settingsRepository) {
    return new Ipv6ViewModel(calculator, historyRepository, lastInputRepository, settingsRepository);
  }
}
