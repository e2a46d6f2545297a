/*
 * Holds the lazy key name of the CidrViewModel key-set entry, with a typed field keeping the class
 * referenced.
 */
package com.calsavik.networktoolkit.feature.cidr;

public final class CidrViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calsavik.networktoolkit.feature.cidr.CidrViewModel";

  static CidrViewModel keepFieldType;
}
