/*
 * Builds VlanViewModel objects from seven providers: a Context, a VlanHelper, two snippet
 * generators (Cisco VLAN basic and plain-text VLAN summary), and the history, last-input and
 * settings repositories. create stores the providers without resolving them. Each get call pulls
 * one value from every provider and passes all seven to newInstance, which calls the VlanViewModel
 * constructor. The shared constructor and newInstance parameter order ties these pieces together.
 */
package com.calsavik.networktoolkit.feature.vlan;

import android.content.Context;

import com.calsavik.networktoolkit.data.history.HistoryRepository;
import com.calsavik.networktoolkit.data.preferences.LastInputRepository;
import com.calsavik.networktoolkit.data.preferences.SettingsRepository;
import com.calsavik.networktoolkit.domain.field.VlanHelper;
import com.calsavik.networktoolkit.domain.snippets.CiscoVlanBasicSnippetGenerator;
import com.calsavik.networktoolkit.domain.snippets.PlainTextVlanSummarySnippetGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VlanViewModel_Factory implements Factory<VlanViewModel> {
  /**
   * Supplies the Context passed as the first VlanViewModel constructor argument.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<VlanHelper> helperProvider;

  /**
   * Supplies the Cisco VLAN snippet generator, which the constructor receives third, before the
   * plain-text generator.
   */
  private final Provider<CiscoVlanBasicSnippetGenerator> ciscoVlanBasicSnippetGeneratorProvider;

  private final Provider<PlainTextVlanSummarySnippetGenerator> plainTextVlanSummarySnippetGeneratorProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<LastInputRepository> lastInputRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Private, so instances come only from create. It stores the seven providers in the same order
   * they are later resolved, and calls none of them.
   */
  private VlanViewModel_Factory(Provider<Context> appContextProvider,
      Provider<VlanHelper> helperProvider,
      Provider<CiscoVlanBasicSnippetGenerator> ciscoVlanBasicSnippetGeneratorProvider,
      Provider<PlainTextVlanSummarySnippetGenerator> plainTextVlanSummarySnippetGeneratorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.helperProvider = helperProvider;
    this.ciscoVlanBasicSnippetGeneratorProvider = ciscoVlanBasicSnippetGeneratorProvider;
    this.plainTextVlanSummarySnippetGeneratorProvider = plainTextVlanSummarySnippetGeneratorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.lastInputRepositoryProvider = lastInputRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public VlanViewModel get() {
    // Resolves each of the seven providers once per call, in field order. Any exception a provider
    // throws ends the call before the ViewModel is constructed.
    return newInstance(appContextProvider.get(), helperProvider.get(), ciscoVlanBasicSnippetGeneratorProvider.get(), plainTextVlanSummarySnippetGeneratorProvider.get(), historyRepositoryProvider.get(), lastInputRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the seven providers in a new factory. No provider is called
   * until get runs.
   */
  public static VlanViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<VlanHelper> helperProvider,
      Provider<CiscoVlanBasicSnippetGenerator> ciscoVlanBasicSnippetGeneratorProvider,
      Provider<PlainTextVlanSummarySnippetGenerator> plainTextVlanSummarySnippetGeneratorProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new VlanViewModel_Factory(appContextProvider, helperProvider, ciscoVlanBasicSnippetGeneratorProvider, plainTextVlanSummarySnippetGeneratorProvider, historyRepositoryProvider, lastInputRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds all seven dependencies build the ViewModel directly. The
   * parameter order must line up with both get and the VlanViewModel constructor.
   */
  public static VlanViewModel newInstance(Context appContext, VlanHelper helper,
      CiscoVlanBasicSnippetGenerator ciscoVlanBasicSnippetGenerator,
      PlainTextVlanSummarySnippetGenerator plainTextVlanSummarySnippetGenerator,
      HistoryRepository historyRepository, LastInputRepository lastInputRepository,
      SettingsRepository settingsRepository) {
    return new VlanViewModel(appContext, helper, ciscoVlanBasicSnippetGenerator, plainTextVlanSummarySnippetGenerator, historyRepository, lastInputRepository, settingsRepository);
  }
}
