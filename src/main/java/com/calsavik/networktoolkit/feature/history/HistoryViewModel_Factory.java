/*
 * Builds HistoryViewModel objects from a history provider and a last-input provider. Each get()
 * reads both once and passes them to newInstance, which calls the constructor. The factory itself
 * is obtained only through create.
 */
package com.calsavik.networktoolkit.feature.history;

import com.calsavik.networktoolkit.data.history.HistoryRepository;
import com.calsavik.networktoolkit.data.preferences.LastInputRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<HistoryRepository> repositoryProvider;

  private final Provider<LastInputRepository> lastInputRepositoryProvider;

  private HistoryViewModel_Factory(Provider<HistoryRepository> repositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.lastInputRepositoryProvider = lastInputRepositoryProvider;
  }

  @Override
  public HistoryViewModel get() {
    // No caching here: each call returns a new HistoryViewModel built from the current provider
    // values, history first and last input second.
    return newInstance(repositoryProvider.get(), lastInputRepositoryProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<HistoryRepository> repositoryProvider,
      Provider<LastInputRepository> lastInputRepositoryProvider) {
    // Stores both providers without calling them.
    return new HistoryViewModel_Factory(repositoryProvider, lastInputRepositoryProvider);
  }

  public static HistoryViewModel newInstance(HistoryRepository repository,
      LastInputRepository lastInputRepository) {
    return new HistoryViewModel(repository, lastInputRepository);
  }
}
