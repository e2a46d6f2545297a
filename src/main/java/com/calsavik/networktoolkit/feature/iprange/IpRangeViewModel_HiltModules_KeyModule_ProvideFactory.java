/*
 * Supplies the boolean marker from KeyModule.provide. create always returns one shared instance,
 * built when InstanceHolder is first loaded, and get boxes the true result.
 */
package com.calsavik.networktoolkit.feature.iprange;

import dagger.internal.Factory;

public final class IpRangeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IpRangeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IpRangeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Loading the holder class builds this single instance once, and only on the first create
     * call.
     */
    static final IpRangeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IpRangeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
