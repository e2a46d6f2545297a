/*
 * Supplies the BinaryViewModel key-set marker through one shared factory whose get() boxes the
 * true from KeyModule.provide.
 */
package com.calsavik.networktoolkit.feature.binary;

import dagger.internal.Factory;

public final class BinaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BinaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder loads on the first create() call, so the class loader builds the single
    // instance lazily and at most once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BinaryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BinaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BinaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
