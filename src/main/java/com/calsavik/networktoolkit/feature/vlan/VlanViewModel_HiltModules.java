/*
 * Registers VlanViewModel in Hilt's two ViewModel maps under one class key.
 */
package com.calsavik.networktoolkit.feature.vlan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VlanViewModel_HiltModules {
  private VlanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VlanViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VlanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VlanViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Puts this constant flag into the key-set map under the same key, so VlanViewModel is
      // listed there.
      return true;
    }
  }
}
