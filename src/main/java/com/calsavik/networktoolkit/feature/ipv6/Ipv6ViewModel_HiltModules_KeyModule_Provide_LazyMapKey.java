/*
 * Stores Ipv6ViewModel's fully qualified name as a string key, alongside a static field of that
 * type.
 */
package com.calsavik.networktoolkit.feature.ipv6;

public final class Ipv6ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calsavik.networktoolkit.feature.ipv6.Ipv6ViewModel"
      ;

  static Ipv6ViewModel keepFieldType ;
}
