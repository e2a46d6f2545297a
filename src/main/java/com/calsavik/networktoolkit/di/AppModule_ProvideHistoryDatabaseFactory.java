package com.calsavik.networktoolkit.di;

import android.content.Context;
import com.calsavik.networktoolkit.data.history.HistoryDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for AppModule.provideHistoryDatabase, in the form Dagger writes for a @Provides
 * method (AppModule is a Kotlin object, so no processor runs over it here).
 */
public final class AppModule_ProvideHistoryDatabaseFactory implements Factory<HistoryDatabase> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideHistoryDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HistoryDatabase get() {
    return provideHistoryDatabase(contextProvider.get());
  }

  public static AppModule_ProvideHistoryDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideHistoryDatabaseFactory(contextProvider);
  }

  public static HistoryDatabase provideHistoryDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHistoryDatabase(context));
  }
}
