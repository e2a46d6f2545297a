/*
 * Supplies LastInputRepository to the Dagger graph. It takes the DataStoreLastInputRepository from
 * its provider and hands it to AppModule.provideLastInputRepository, so injected classes depend on
 * the interface only.
 */
package com.calsavik.networktoolkit.di;

import com.calsavik.networktoolkit.data.preferences.DataStoreLastInputRepository;
import com.calsavik.networktoolkit.data.preferences.LastInputRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for AppModule.provideLastInputRepository, in the form Dagger writes for a @Provides
 * method (AppModule is a Kotlin object, so no processor runs over it here).
 */
public final class AppModule_ProvideLastInputRepositoryFactory implements Factory<LastInputRepository> {
  private final Provider<DataStoreLastInputRepository> implementationProvider;

  private AppModule_ProvideLastInputRepositoryFactory(Provider<DataStoreLastInputRepository> implementationProvider) {
    this.implementationProvider = implementationProvider;
  }

  @Override
  public LastInputRepository get() {
    // Each call asks the provider again; whether that yields a new or a shared implementation
    // depends on the provider passed to create.
    return provideLastInputRepository(implementationProvider.get());
  }

  public static AppModule_ProvideLastInputRepositoryFactory create(Provider<DataStoreLastInputRepository> implementationProvider) {
    return new AppModule_ProvideLastInputRepositoryFactory(implementationProvider);
  }

  public static LastInputRepository provideLastInputRepository(DataStoreLastInputRepository implementation) {
    // A null result fails here with Dagger's @Provides null error.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLastInputRepository(implementation));
  }
}
