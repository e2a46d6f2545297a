/*
 * Holds SettingsViewModel's fully qualified name as the string form of the lazy class key on
 * KeyModule.provide.
 */
package com.calsavik.networktoolkit.feature.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calsavik.networktoolkit.feature.settings.SettingsViewModel";

  static SettingsViewModel keepFieldType;
}
