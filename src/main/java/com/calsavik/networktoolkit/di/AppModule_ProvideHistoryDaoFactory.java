package com.calsavik.networktoolkit.di;

import com.calsavik.networktoolkit.data.history.HistoryDao;
import com.calsavik.networktoolkit.data.history.HistoryDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for AppModule.provideHistoryDao, in the form Dagger writes for a @Provides
 * method (AppModule is a Kotlin object, so no processor runs over it here).
 */
public final class AppModule_ProvideHistoryDaoFactory implements Factory<HistoryDao> {
  private final Provider<HistoryDatabase> databaseProvider;

  private AppModule_ProvideHistoryDaoFactory(Provider<HistoryDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HistoryDao get() {
    return provideHistoryDao(databaseProvider.get());
  }

  public static AppModule_ProvideHistoryDaoFactory create(Provider<HistoryDatabase> databaseProvider) {
    return new AppModule_ProvideHistoryDaoFactory(databaseProvider);
  }

  public static HistoryDao provideHistoryDao(HistoryDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHistoryDao(database));
  }
}
