/*
 * Gives the CidrViewModel key-set marker through one shared factory whose get() boxes the true
 * from KeyModule.provide.
 */
package com.calsavik.networktoolkit.feature.cidr;

import dagger.internal.Factory;

public final class CidrViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CidrViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder makes the class loader create the instance lazily, once, on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CidrViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CidrViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CidrViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
