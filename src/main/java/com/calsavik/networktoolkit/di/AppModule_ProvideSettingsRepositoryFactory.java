/*
 * Binds SettingsRepository for Dagger: get() pulls a DataStoreSettingsRepository from the provider
 * and routes it through AppModule.provideSettingsRepository, so consumers see only the interface
 * type.
 */
package com.calsavik.networktoolkit.di;

import com.calsavik.networktoolkit.data.preferences.DataStoreSettingsRepository;
import com.calsavik.networktoolkit.data.preferences.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for AppModule.provideSettingsRepository, in the form Dagger writes for a @Provides
 * method (AppModule is a Kotlin object, so no processor runs over it here).
 */
public final class AppModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final Provider<DataStoreSettingsRepository> implementationProvider;

  private AppModule_ProvideSettingsRepositoryFactory(Provider<DataStoreSettingsRepository> implementationProvider) {
    this.implementationProvider = implementationProvider;
  }

  @Override
  public SettingsRepository get() {
    // There is no caching here; any scoping comes from the provider passed to create, so repeated
    // get() calls may return different objects.
    return provideSettingsRepository(implementationProvider.get());
  }

  public static AppModule_ProvideSettingsRepositoryFactory create(Provider<DataStoreSettingsRepository> implementationProvider) {
    return new AppModule_ProvideSettingsRepositoryFactory(implementationProvider);
  }

  public static SettingsRepository provideSettingsRepository(DataStoreSettingsRepository implementation) {
    // checkNotNullFromProvides turns a null from the module method into an immediate error rather
    // than a null injection.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSettingsRepository(implementation));
  }
}
