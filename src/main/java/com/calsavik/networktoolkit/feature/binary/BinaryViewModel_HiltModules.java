/*
 * Registers BinaryViewModel with Hilt's ViewModel lookup. BindsModule adds the injected instance
 * to a map keyed by the class. KeyModule adds a true marker under the same key to the key set, so
 * the class is listed before any instance exists.
 */
package com.calsavik.networktoolkit.feature.binary;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BinaryViewModel_HiltModules {
  private BinaryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BinaryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BinaryViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BinaryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value only marks presence in the key set; the key carries the meaning.
      return true;
    }
  }
}
