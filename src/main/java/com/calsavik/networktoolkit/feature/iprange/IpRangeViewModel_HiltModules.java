/*
 * Declares two Dagger modules that register IpRangeViewModel under its class key. One binds the
 * instance into a map of ViewModels, and the other adds the same key to a key set.
 */
package com.calsavik.networktoolkit.feature.iprange;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IpRangeViewModel_HiltModules {
  private IpRangeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Makes IpRangeViewModel the value returned for this class key when the ViewModel map is read.
     */
    @Binds
    @IntoMap
    @LazyClassKey(IpRangeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(IpRangeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IpRangeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters; the constant value carries no information.
      return true;
    }
  }
}
