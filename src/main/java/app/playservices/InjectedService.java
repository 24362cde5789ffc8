/*
 * Base service that lazily creates one ServiceComponentManager and uses its component, cast to
 * SavingServiceInjector, to inject itself as a SavingService. Injection happens in onCreate and is
 * guarded by the injected flag, so it runs once per instance.
 */
package app.playservices;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import io.zentetia.plankton.playservices.SavingService;

public abstract class InjectedService extends Service implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager cachedComponentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    // This uses the same double-checked locking as the activity base class, and the volatile field
    // makes the unlocked read valid.
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public void onCreate() {
    // Injecting first means members are already set during the platform's onCreate and in subclass
    // code that runs after it.
    injectIfNeeded();
    super.onCreate();
  }

  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((SavingServiceInjector) generatedComponent()).injectService(UnsafeCasts.<SavingService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
