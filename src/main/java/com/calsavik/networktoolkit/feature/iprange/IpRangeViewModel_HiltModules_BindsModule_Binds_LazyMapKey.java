/*
 * Holds IpRangeViewModel's fully qualified name as a string key, with a static field declared with
 * that type.
 */
package com.calsavik.networktoolkit.feature.iprange;

public final class IpRangeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calsavik.networktoolkit.feature.iprange.IpRangeViewModel"
      ;

  static IpRangeViewModel keepFieldType ;
}
