/*
 * Supplies the key-set flag for SubnetViewModel. get boxes the result of provide, which returns
 * KeyModule.provide's true, and create hands out one shared factory.
 */
package com.calsavik.networktoolkit.feature.subnet;

import dagger.internal.Factory;

public final class SubnetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubnetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubnetViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create first reads it. JVM class initialization runs
   * that setup once, even across threads.
   */
  private static final class InstanceHolder {
    static final SubnetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubnetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
