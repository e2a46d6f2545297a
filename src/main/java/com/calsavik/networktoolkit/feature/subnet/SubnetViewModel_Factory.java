/*
 * Builds SubnetViewModel objects from four providers: a SubnetCalculator, a HistoryRepository, a
 * LastInputRepository and a SettingsRepository. create stores the providers. Each get call
 * resolves all four and hands them to newInstance, which calls the SubnetViewModel constructor.
 */
package com.calsavik.networktoolkit.feature.subnet;

import com.calsavik.networktoolkit.data.history.HistoryRepository;
import com.calsavik.networktoolkit.data.preferences.LastInputRepository;
import com.calsavik.networktoolkit.data.preferences.SettingsRepository;
import com.calsavik.networktoolkit.domain.SubnetCalculator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubnetViewModel_Factory implements Factory<SubnetViewModel> {
  private final Provider<SubnetCalculator> calculatorProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<LastInputRepository> lastInputRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Private, so construction goes through create. The constructor only keeps references, so no
   * provider is invoked here.
   */
  private SubnetViewModel_Factory(Provider<SubnetCalculator> calculatorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.calculatorProvider = calculatorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.lastInputRepositoryProvider = lastInputRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SubnetViewModel get() {
    // Each provider is queried exactly once per call. The argument order (calculator, history,
    // last input, settings) must match the newInstance and constructor parameter order.
    return newInstance(calculatorProvider.get(), historyRepositoryProvider.get(), lastInputRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * Static entry point that returns a new factory around the given providers. Calling it twice
   * yields two separate factories.
   */
  public static SubnetViewModel_Factory create(
      Provider<SubnetCalculator> calculatorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SubnetViewModel_Factory(calculatorProvider, historyRepositoryProvider, lastInputRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build the ViewModel without providers.
   */
  public static SubnetViewModel newInstance(SubnetCalculator calculator,
      HistoryRepository historyRepository, LastInputRepository lastInputRepository,
      SettingsRepository settingsRepository) {
    return new SubnetViewModel(calculator, historyRepository, lastInputRepository, settingsRepository);
  }
}
