/*
 * Declares the Dagger component tree: a singleton root and subcomponents for activity-retained,
 * activity, view model, fragment, view, view-with-fragment and service scopes. Each subcomponent
 * has a Builder extending the matching Hilt builder interface, and a module naming that
 * subcomponent binds the Hilt builder type to it with @Binds, so Hilt's managers ask for the
 * generic builder and get this one. The chain runs root to ActivityRetainedC to ActivityC to
 * FragmentC and ViewC, then FragmentC to ViewWithFragmentC; ViewModelC hangs off ActivityRetainedC
 * and ServiceC off the root. Entry-point interfaces on each component let code outside injection
 * read its bindings.
 */
package io.zentetia.plankton.internal;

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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import app.di.modules.HiltWrapper_AdProviderModule;
import app.di.modules.HiltWrapper_PreferencesModule;
import app.di.modules.HiltWrapper_NetworkModule;
import app.playservices.SavingServiceInjector;
import app.playservices.TransparentActivityInjector;
import sdk.ActivityInjector;
import sdk.ApplicationInjector;

import io.zentetia.plankton.Plankton;

import javax.inject.Singleton;

public final class PlanktonComponents {
  /**
   * Installed by FragmentC, so view-with-fragment components can only be built from
   * inside a fragment scope.
   */
  @Module(subcomponents = {ViewWithFragmentC.class})
  public interface ViewWithFragmentModule {
    // @Binds adds no runtime code; it only makes a request for ViewWithFragmentComponentBuilder
    // resolve to the generated ViewWithFragmentC.Builder.
    @Binds ViewWithFragmentComponentBuilder bindViewWithFragmentBuilder(
        ViewWithFragmentC.Builder builder);
  }

  /**
   * Lists no modules of its own, so it sees only bindings from FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {}
  }

  /**
   * Implementing ViewWithFragmentComponentBuilderEntryPoint lets ViewComponentManager fetch the
   * view-with-fragment builder from a fragment's component, and FragmentEntryPoint supplies the
   * default view model factories for fragments.
   */
  @Subcomponent(modules = ViewWithFragmentModule.class)
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {}
  }

  /**
   * Installed under ActivityC through ViewModule rather than under FragmentC, so views built with
   * it can reach activity bindings but none from a fragment.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {}
  }

  /**
   * Installed from ActivityRetainedC through ViewModelModule, so it sits beside ActivityC rather
   * than under it and cannot see activity bindings; ViewModelFactoriesEntryPoint is how
   * HiltViewModelFactory reads the view model bindings.
   */
  @Subcomponent(modules =  HiltWrapper_HiltViewModelFactory_ViewModelModule.class)
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {}
  }

  /**
   * FragmentModule and ViewModule make this the parent of FragmentC and ViewC; it also implements
   * the app's ActivityInjector and TransparentActivityInjector, so the methods those interfaces
   * declare are implemented by this component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentModule.class,
          ViewModule.class
      })
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, ActivityInjector, TransparentActivityInjector {
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {}
  }

  @Module(subcomponents = ActivityC.class)
  public interface ActivityModule {
    /**
     * Reached by ActivityComponentManager through the ActivityComponentBuilderEntryPoint that
     * ActivityRetainedC implements.
     */
    @Binds ActivityComponentBuilder bindActivityBuilder(
        ActivityC.Builder builder);
  }

  @Module(subcomponents = FragmentC.class)
  public interface FragmentModule {
    @Binds FragmentComponentBuilder bindFragmentBuilder(
        FragmentC.Builder builder);
  }

  @Module(subcomponents = ViewC.class)
  public interface ViewModule {
    @Binds ViewComponentBuilder bindViewBuilder(
        ViewC.Builder builder);
  }

  @Module(subcomponents = ViewModelC.class)
  public interface ViewModelModule {
    @Binds ViewModelComponentBuilder bindViewModelBuilder(
        ViewModelC.Builder builder);
  }

  /**
   * ActivityModule and ViewModelModule make this the parent of both ActivityC and ViewModelC, and
   * the lifecycle module plus its entry point expose the retained lifecycle to Hilt's manager.
   */
  @Subcomponent(modules = {HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, ActivityModule.class, ViewModelModule.class})
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {}
  }

  /**
   * Child of the root through ServiceModule, so services get singleton bindings but nothing from
   * activity or fragment scopes; it also implements the app's SavingServiceInjector.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, SavingServiceInjector {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {}
  }

  @Module(subcomponents = ServiceC.class)
  public interface ServiceModule {
    @Binds ServiceComponentBuilder bindServiceBuilder(ServiceC.Builder builder);
  }

  @Component(modules = {ApplicationContextModule.class, HiltWrapper_PreferencesModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, HiltWrapper_NetworkModule.class, HiltWrapper_AdProviderModule.class, ActivityRetainedModule.class, ServiceModule.class})
  @Singleton
  public abstract static class SingletonAppComponent
      implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent, Plankton.PlanktonEntryPoint, ApplicationInjector,
      PlanktonInitProvider.InitEntryPoint {
  }

  @Module(subcomponents = ActivityRetainedC.class)
  public interface ActivityRetainedModule {
    /**
     * Dagger resolves module references by type, so this module being declared after the root that
     * lists it is fine; Hilt reaches the binding through the builder entry point on the root.
     */
    @Binds ActivityRetainedComponentBuilder bindActivityRetainedBuilder(
        ActivityRetainedC.Builder builder);
  }
}
