/*
 * Holds VlanViewModel's fully qualified name as the string form of the lazy class key on
 * KeyModule.provide.
 */
package com.calsavik.networktoolkit.feature.vlan;

public final class VlanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calsavik.networktoolkit.feature.vlan.VlanViewModel";

  static VlanViewModel keepFieldType;
}
