/*
 * Holds SubnetViewModel's fully qualified name as the string form of the lazy class key on
 * KeyModule.provide.
 */
package com.calsavik.networktoolkit.feature.subnet;

public final class SubnetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calsavik.networktoolkit.feature.subnet.SubnetViewModel";

  static SubnetViewModel keepFieldType;
}
