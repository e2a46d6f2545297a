/*
 * Declares the single method a component uses to inject App's members.
 */
package com.calsavik;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
