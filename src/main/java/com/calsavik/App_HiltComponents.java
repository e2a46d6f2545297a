/*
 * Declares the dependency-injection component tree as nested abstract types that Dagger
 * implements. SingletonC is the root; ServiceC and ActivityRetainedC sit beneath it, ActivityC and
 * ViewModelC beneath ActivityRetainedC, FragmentC and ViewC beneath ActivityC, and
 * ViewWithFragmentC beneath FragmentC. A parent reaches a child only through a builder module
 * listed in its own modules, which binds the child's Builder to the matching Hilt builder
 * interface. Children see all bindings of their ancestors, so a component can be built only after
 * its parent exists. The entry point interfaces each component implements are how App,
 * MainActivity and the Hilt managers pull objects or builders out of each level.
 */
package com.calsavik;

import com.calsavik.activities.MainActivity_GeneratedInjector;
import com.calsavik.networktoolkit.di.AppModule;
import com.calsavik.networktoolkit.feature.binary.BinaryViewModel_HiltModules;
import com.calsavik.networktoolkit.feature.cidr.CidrViewModel_HiltModules;
import com.calsavik.networktoolkit.feature.history.HistoryViewModel_HiltModules;
import com.calsavik.networktoolkit.feature.iprange.IpRangeViewModel_HiltModules;
import com.calsavik.networktoolkit.feature.ipv6.Ipv6ViewModel_HiltModules;
import com.calsavik.networktoolkit.feature.planner.SubnetPlannerViewModel_HiltModules;
import com.calsavik.networktoolkit.feature.settings.SettingsViewModel_HiltModules;
import com.calsavik.networktoolkit.feature.subnet.SubnetViewModel_HiltModules;
import com.calsavik.networktoolkit.feature.vlan.VlanViewModel_HiltModules;
import com.calsavik.networktoolkit.feature.vlsm.VlsmViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

public final class App_HiltComponents {
  /**
   * Private so the outer class is never instantiated; it only groups the nested types.
   */
  private App_HiltComponents() {
  }

  /**
   * Root component: it installs AppModule and the application context module, and through
   * App_GeneratedInjector it injects App from bindings visible at this level. Both Singleton
   * annotations are present so that bindings scoped with either the jakarta or the javax form are
   * accepted here.
   */
  @Component(
      modules = {
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Declaring ServiceC as a subcomponent makes ServiceC.Builder injectable in SingletonC, the
   * component that lists this module.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Aliases ServiceComponentBuilder to ServiceC.Builder, so ServiceComponentManager, which asks
     * for the builder through the entry point on SingletonC, receives one for ServiceC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Has no modules of its own, so it exposes only bindings inherited from SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Adds no methods; its whole build contract comes from ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Listed only in SingletonC, so an activity-retained component can be created only from the
   * root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets the activity-retained component manager obtain ActivityRetainedC.Builder through the
     * builder entry point that SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Scoped with ActivityRetainedScoped, so bindings with that scope are shared by every ActivityC
   * and ViewModelC built under one instance. It holds the KeyModule of each of the ten view
   * models, while their BindsModules sit in ViewModelC, so each view model's registration is split
   * across these two levels. It also carries the lifecycle and SavedStateHandle modules and the
   * builder modules for ActivityC and ViewModelC.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BinaryViewModel_HiltModules.KeyModule.class,
          CidrViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HistoryViewModel_HiltModules.KeyModule.class,
          IpRangeViewModel_HiltModules.KeyModule.class,
          Ipv6ViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SubnetPlannerViewModel_HiltModules.KeyModule.class,
          SubnetViewModel_HiltModules.KeyModule.class,
          VlanViewModel_HiltModules.KeyModule.class,
          VlsmViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Listed in ActivityRetainedC, so every ActivityC is a child of an activity-retained component.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ViewModelC hangs off ActivityRetainedC, not ActivityC, so view models see retained and
   * singleton bindings but nothing installed only in ActivityC.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Activity-level component: through MainActivity_GeneratedInjector it injects MainActivity, and
   * the view-model factory entry points let the activity obtain its default factory. Its builder
   * modules make FragmentC and ViewC reachable only from here.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds the BindsModule of each view model plus the Hilt view-model factory module;
   * HiltViewModelFactory reads the resulting bindings through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          BinaryViewModel_HiltModules.BindsModule.class,
          CidrViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistoryViewModel_HiltModules.BindsModule.class,
          IpRangeViewModel_HiltModules.BindsModule.class,
          Ipv6ViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SubnetPlannerViewModel_HiltModules.BindsModule.class,
          SubnetViewModel_HiltModules.BindsModule.class,
          VlanViewModel_HiltModules.BindsModule.class,
          VlsmViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Gives ActivityC a ViewC builder; ViewC therefore sees activity bindings but none from
     * FragmentC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Has no modules, so it adds nothing to what ActivityC already provides.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Makes FragmentC buildable only from an ActivityC, so fragment bindings always see activity
     * bindings.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Fragment-level component and the only parent of ViewWithFragmentC; its entry points supply the
   * fragment's default view-model factory and the builder for views inside the fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Child of FragmentC with no modules, so it sees fragment, activity, retained and singleton
   * bindings but adds none.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
