/*
 * Supplies the boolean marker from KeyModule.provide. create always hands back one shared
 * instance, built lazily through InstanceHolder, and get boxes the true result.
 */
package com.calsavik.networktoolkit.feature.ipv6;

import dagger.internal.Factory;

public final class Ipv6ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static Ipv6ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Ipv6ViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class loads on the first create call, so this instance is built once and only
     * when needed.
     */
    static final Ipv6ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new Ipv6ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
