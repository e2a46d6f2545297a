/*
 * Declares two Dagger modules for SubnetPlannerViewModel. One binds it into the ViewModel map
 * under its class key, and the other adds that same key to a key set.
 */
package com.calsavik.networktoolkit.feature.planner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SubnetPlannerViewModel_HiltModules {
  private SubnetPlannerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Makes SubnetPlannerViewModel the ViewModel returned for this class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SubnetPlannerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubnetPlannerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubnetPlannerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant value is a marker; only the key's presence in the set matters.
      return true;
    }
  }
}
