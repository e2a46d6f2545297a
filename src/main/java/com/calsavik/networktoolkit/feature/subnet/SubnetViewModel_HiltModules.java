/*
 * Registers SubnetViewModel in Hilt's two ViewModel maps under one class key.
 */
package com.calsavik.networktoolkit.feature.subnet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SubnetViewModel_HiltModules {
  private SubnetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SubnetViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubnetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubnetViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Puts this constant flag into the key-set map under the same key, so SubnetViewModel is
      // listed there.
      return true;
    }
  }
}
