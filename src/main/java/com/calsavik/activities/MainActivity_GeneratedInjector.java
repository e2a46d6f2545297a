/*
 * Declares the method an activity component uses to inject MainActivity.
 */
package com.calsavik.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
