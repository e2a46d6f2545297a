/*
 * Builds SubnetPlannerViewModel instances for Dagger from five providers: the application Context,
 * the calculator and three repositories. create stores them, each get call reads every provider
 * once in constructor order, and newInstance passes the values straight to the constructor. Each
 * get therefore yields a separate view model, while sharing of the dependencies depends on the
 * providers.
 */
package com.calsavik.networktoolkit.feature.planner;

import android.content.Context;

import com.calsavik.networktoolkit.data.history.HistoryRepository;
import com.calsavik.networktoolkit.data.preferences.LastInputRepository;
import com.calsavik.networktoolkit.data.preferences.SettingsRepository;
import com.calsavik.networktoolkit.domain.planner.SubnetPlannerCalculator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubnetPlannerViewModel_Factory implements Factory<SubnetPlannerViewModel> {
  /**
   * Provides the application Context, passed first. The constructor's parameter order is fixed, so
   * the order in get and newInstance must match it.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<SubnetPlannerCalculator> calculatorProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<LastInputRepository> lastInputRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Private, so instances come only from create. The providers are kept without being called, so
   * nothing is resolved until get.
   */
  private SubnetPlannerViewModel_Factory(Provider<Context> appContextProvider,
      Provider<SubnetPlannerCalculator> calculatorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.calculatorProvider = calculatorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.lastInputRepositoryProvider = lastInputRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SubnetPlannerViewModel get() {
    // Each call produces a distinct view model. If any provider throws, the exception propagates
    // before the constructor runs.
    return newInstance(appContextProvider.get(), calculatorProvider.get(), historyRepositoryProvider.get(), lastInputRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static SubnetPlannerViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<SubnetPlannerCalculator> calculatorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SubnetPlannerViewModel_Factory(appContextProvider, calculatorProvider, historyRepositoryProvider, lastInputRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Static entry point for callers that already have the five dependencies and need no providers.
   */
  public static SubnetPlannerViewModel newInstance(Context appContext,
      SubnetPlannerCalculator calculator, HistoryRepository historyRepository,
      LastInputRepository lastInputRepository, SettingsRepository settingsRepository) {
    return new SubnetPlannerViewModel(appContext, calculator, historyRepository, lastInputRepository, settingsRepository);
  }
}
