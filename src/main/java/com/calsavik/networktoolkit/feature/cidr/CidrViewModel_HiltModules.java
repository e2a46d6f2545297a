/*
 * Registers CidrViewModel with Hilt's ViewModel lookup. BindsModule maps the class key to the
 * injected instance, and KeyModule maps the same key to true in the key set. Both entries are
 * needed for the class to be found and built.
 */
package com.calsavik.networktoolkit.feature.cidr;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CidrViewModel_HiltModules {
  private CidrViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CidrViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CidrViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CidrViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The marker value is constant; presence of the key is what matters.
      return true;
    }
  }
}
