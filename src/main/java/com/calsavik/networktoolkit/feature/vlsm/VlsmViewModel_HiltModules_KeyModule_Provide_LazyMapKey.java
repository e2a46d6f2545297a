/*
 * Records VlsmViewModel's fully qualified name as the lazy class key for the key-set entry.
 */
package com.calsavik.networktoolkit.feature.vlsm;

public final class VlsmViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VlsmViewModel keepFieldType;

  public static String lazyClassKeyName = "com.calsavik.networktoolkit.feature.vlsm.VlsmViewModel";
}
