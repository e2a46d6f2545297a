/*
 * Registers VlsmViewModel with Hilt's view-model lookup under a lazily resolved class key. One
 * module binds the instance into the view-model map, and the other adds a true entry to the key
 * set.
 */
package com.calsavik.networktoolkit.feature.vlsm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VlsmViewModel_HiltModules {
  private VlsmViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VlsmViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VlsmViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VlsmViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean only marks membership; the presence of the key is what matters.
      return true;
    }
  }
}
