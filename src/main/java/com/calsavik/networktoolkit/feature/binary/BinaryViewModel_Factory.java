/*
 * Builds BinaryViewModel objects for the Dagger graph. The factory keeps one provider for each
 * constructor dependency. Each get() call asks every provider for a value and passes the five
 * values to newInstance, which calls the constructor directly. The constructor is private, so
 * create is the only way to get a factory. newInstance lets a caller that already holds the
 * dependencies skip the providers.
 */
package com.calsavik.networktoolkit.feature.binary;

import com.calsavik.networktoolkit.data.history.HistoryRepository;
import com.calsavik.networktoolkit.data.preferences.LastInputRepository;
import com.calsavik.networktoolkit.data.preferences.SettingsRepository;
import com.calsavik.networktoolkit.domain.Ipv4BinaryConverter;
import com.calsavik.networktoolkit.domain.NumberBaseConverter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BinaryViewModel_Factory implements Factory<BinaryViewModel> {
  /**
   * Providers are stored instead of values, so no dependency is resolved until get() runs. Whether
   * repeated calls share an object depends on how each provider is bound.
   */
  private final Provider<Ipv4BinaryConverter> converterProvider;

  private final Provider<NumberBaseConverter> numberBaseConverterProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<LastInputRepository> lastInputRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private BinaryViewModel_Factory(Provider<Ipv4BinaryConverter> converterProvider,
      Provider<NumberBaseConverter> numberBaseConverterProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.converterProvider = converterProvider;
    this.numberBaseConverterProvider = numberBaseConverterProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.lastInputRepositoryProvider = lastInputRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public BinaryViewModel get() {
    // Nothing caches the result, so each call returns a new BinaryViewModel. The argument order
    // follows the constructor: converter, number-base converter, history, last input, settings.
    return newInstance(converterProvider.get(), numberBaseConverterProvider.get(), historyRepositoryProvider.get(), lastInputRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static BinaryViewModel_Factory create(Provider<Ipv4BinaryConverter> converterProvider,
      Provider<NumberBaseConverter> numberBaseConverterProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    // Only stores the providers and calls none of them, so building the factory creates no
    // dependency.
    return new BinaryViewModel_Factory(converterProvider, numberBaseConverterProvider, historyRepositoryProvider, lastInputRepositoryProvider, settingsRepositoryProvider);
  }

  public static BinaryViewModel newInstance(Ipv4BinaryConverter converter,
      NumberBaseConverter numberBaseConverter, HistoryRepository historyRepository,
      LastInputRepository lastInputRepository, SettingsRepository settingsRepository) {
    // Plain constructor call with the values exactly as given, with no checks added here.
    return new BinaryViewModel(converter, numberBaseConverter, historyRepository, lastInputRepository, settingsRepository);
  }
}
