/*
 * Declares two Dagger modules for Ipv6ViewModel. One binds it into the ViewModel map under its
 * class key, and the other records that key in a key set.
 */
package com.calsavik.networktoolkit.feature.ipv6;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class Ipv6ViewModel_HiltModules {
  private Ipv6ViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Returns Ipv6ViewModel as the ViewModel stored under this class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(Ipv6ViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(Ipv6ViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(Ipv6ViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant marker; only the key's membership in the set is used.
      return true;
    }
  }
}
