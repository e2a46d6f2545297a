/*
 * Sets App's adExperienceManager field. create wraps a provider; each injectMembers call requests
 * one value from it and assigns that value through the static injectAdExperienceManager, which can
 * also be called directly with a ready instance and no provider.
 */
package com.calsavik;

import com.calsavik.networktoolkit.ads.AdExperienceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AdExperienceManager> adExperienceManagerProvider;

  private App_MembersInjector(Provider<AdExperienceManager> adExperienceManagerProvider) {
    this.adExperienceManagerProvider = adExperienceManagerProvider;
  }

  @Override
  public void injectMembers(App instance) {
    injectAdExperienceManager(instance, adExperienceManagerProvider.get());
  }

  public static MembersInjector<App> create(
      Provider<AdExperienceManager> adExperienceManagerProvider) {
    return new App_MembersInjector(adExperienceManagerProvider);
  }

  /**
   * Writes the field directly, so App's field must be visible from this package.
   */
  public static void injectAdExperienceManager(App instance, AdExperienceManager adExperienceManager) {
    instance.adExperienceManager = adExperienceManager;
  }
}
