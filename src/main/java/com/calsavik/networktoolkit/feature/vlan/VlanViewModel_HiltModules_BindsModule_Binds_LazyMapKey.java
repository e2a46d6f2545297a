/*
 * Holds VlanViewModel's fully qualified name as the string form of the lazy class key on
 * BindsModule.binds.
 */
package com.calsavik.networktoolkit.feature.vlan;

public final class VlanViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calsavik.networktoolkit.feature.vlan.VlanViewModel";

  static VlanViewModel keepFieldType;
}
