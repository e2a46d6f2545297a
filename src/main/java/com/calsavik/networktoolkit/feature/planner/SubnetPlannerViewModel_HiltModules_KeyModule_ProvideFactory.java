/*
 * Supplies the boolean marker from KeyModule.provide. create always returns one shared instance,
 * built when InstanceHolder first loads, and get boxes the true result for callers expecting a
 * Boolean.
 */
package com.calsavik.networktoolkit.feature.planner;

import dagger.internal.Factory;

public final class SubnetPlannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubnetPlannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubnetPlannerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class loads only on the first create call, so this single instance is built once
     * and only when first needed.
     */
    static final SubnetPlannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubnetPlannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
