/*
 * Gives the BinaryViewModel binding's lazy class key as a string, and a typed field keeps that
 * class referenced.
 */
package com.calsavik.networktoolkit.feature.binary;

public final class BinaryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calsavik.networktoolkit.feature.binary.BinaryViewModel";

  static BinaryViewModel keepFieldType;
}
