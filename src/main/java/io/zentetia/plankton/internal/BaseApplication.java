/*
 * Application base class that builds the app-wide Dagger component on demand and injects the
 * application when onCreate runs. The manager's supplier builds the component from
 * DaggerPlanktonComponent, with an ApplicationContextModule wrapping this application. inject
 * casts the generated component to ApplicationInjector and passes this instance to it, and the
 * injected flag keeps that to a single run.
 */
package io.zentetia.plankton.internal;

import android.app.Application;

import sdk.ApplicationInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {

  public final ApplicationComponentManager manager = new ApplicationComponentManager(
      new ComponentSupplier() {
        // Called by the manager when the component is first needed, so building waits until
        // generatedComponent is first called.
        @Override public Object get() {
          return DaggerPlanktonComponent.builder()
              .applicationContextModule(
                  new ApplicationContextModule(BaseApplication.this))
              .build();
        }
      });



  @Override
  public final ApplicationComponentManager componentManager() {
    return manager;
  }

  // Ensures the application is injected only once.
  public boolean injected = false;
  public void inject() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication(UnsafeCasts.<PlanktonApplication>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Injection runs before super.onCreate, so injected fields are set before the base onCreate and
   * before anything a subclass does after calling super.
   */
  @Override public void onCreate() {
    inject();
    super.onCreate();
  }

}
