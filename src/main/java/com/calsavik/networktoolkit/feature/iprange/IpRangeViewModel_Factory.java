/*
 * Builds IpRangeViewModel instances for Dagger from seven providers held as fields. create wraps
 * the providers once, and each later get call asks every provider for one value, in constructor
 * order, and passes them to newInstance, which calls the constructor directly. The factory keeps
 * no view model itself. Whether dependencies are shared between view models depends only on each
 * provider's own scope.
 */
package com.calsavik.networktoolkit.feature.iprange;

import android.content.Context;

import com.calsavik.networktoolkit.data.history.HistoryRepository;
import com.calsavik.networktoolkit.data.preferences.LastInputRepository;
import com.calsavik.networktoolkit.data.preferences.SettingsRepository;
import com.calsavik.networktoolkit.domain.field.IpRangeGenerator;
import com.calsavik.networktoolkit.domain.snippets.InstallationBlockSnippetGenerator;
import com.calsavik.networktoolkit.domain.snippets.IpAssignmentPlainSnippetGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IpRangeViewModel_Factory implements Factory<IpRangeViewModel> {
  /**
   * Supplies the application Context, passed first because the argument order in get and
   * newInstance must match IpRangeViewModel's constructor parameters.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<IpRangeGenerator> generatorProvider;

  private final Provider<IpAssignmentPlainSnippetGenerator> plainSnippetGeneratorProvider;

  private final Provider<InstallationBlockSnippetGenerator> installationBlockSnippetGeneratorProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<LastInputRepository> lastInputRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Private, so instances come only through create. The seven providers are stored unchanged and
   * none is called here, so no dependency is resolved until get runs.
   */
  private IpRangeViewModel_Factory(Provider<Context> appContextProvider,
      Provider<IpRangeGenerator> generatorProvider,
      Provider<IpAssignmentPlainSnippetGenerator> plainSnippetGeneratorProvider,
      Provider<InstallationBlockSnippetGenerator> installationBlockSnippetGeneratorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.generatorProvider = generatorProvider;
    this.plainSnippetGeneratorProvider = plainSnippetGeneratorProvider;
    this.installationBlockSnippetGeneratorProvider = installationBlockSnippetGeneratorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.lastInputRepositoryProvider = lastInputRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public IpRangeViewModel get() {
    // Calls each provider once per call, left to right. If any provider throws, the exception
    // propagates and no view model is built; on success every call returns a new view model.
    return newInstance(appContextProvider.get(), generatorProvider.get(), plainSnippetGeneratorProvider.get(), installationBlockSnippetGeneratorProvider.get(), historyRepositoryProvider.get(), lastInputRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static IpRangeViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<IpRangeGenerator> generatorProvider,
      Provider<IpAssignmentPlainSnippetGenerator> plainSnippetGeneratorProvider,
      Provider<InstallationBlockSnippetGenerator> installationBlockSnippetGeneratorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new IpRangeViewModel_Factory(appContextProvider, generatorProvider, plainSnippetGeneratorProvider, installationBlockSnippetGeneratorProvider, historyRepositoryProvider, lastInputRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds the seven dependencies can build the view model without
   * wrapping them in providers.
   */
  public static IpRangeViewModel newInstance(Context appContext, IpRangeGenerator generator,
      IpAssignmentPlainSnippetGenerator plainSnippetGenerator,
      InstallationBlockSnippetGenerator installationBlockSnippetGenerator,
      HistoryRepository historyRepository, LastInputRepository lastInputRepository,
      SettingsRepository settingsRepository) {
    return new IpRangeViewModel(appContext, generator, plainSnippetGenerator, installationBlockSnippetGenerator, historyRepository, lastInputRepository, settingsRepository);
  }
}
