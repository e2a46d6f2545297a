/*
 * Gives the HistoryViewModel binding's lazy class key as a string, and a typed field keeps that
 * class referenced.
 */
package com.calsavik.networktoolkit.feature.history;

public final class HistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calsavik.networktoolkit.feature.history.HistoryViewModel";

  static HistoryViewModel keepFieldType;
}
