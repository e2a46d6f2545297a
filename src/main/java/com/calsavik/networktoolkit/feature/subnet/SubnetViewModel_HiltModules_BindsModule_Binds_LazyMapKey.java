/*
 * Holds SubnetViewModel's fully qualified name as the string form of the lazy class key on
 * BindsModule.binds.
 */
package com.calsavik.networktoolkit.feature.subnet;

public final class SubnetViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calsavik.networktoolkit.feature.subnet.SubnetViewModel";

  static SubnetViewModel keepFieldType;
}
