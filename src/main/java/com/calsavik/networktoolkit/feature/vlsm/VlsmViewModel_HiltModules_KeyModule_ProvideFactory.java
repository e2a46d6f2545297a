/*
 * Supplies the key-set marker value through Dagger's Factory interface by delegating to
 * KeyModule.provide().
 */
package com.calsavik.networktoolkit.feature.vlsm;

import dagger.internal.Factory;

public final class VlsmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VlsmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance. The holder class loads only on first use, so the instance is
    // created lazily without locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VlsmViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VlsmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VlsmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
