/*
 * Base activity that builds a Hilt activity component for itself and uses it to fill its own
 * injected members once. Each constructor registers a context-available listener, so injection
 * runs when the activity's context becomes available. componentManager creates a single
 * ActivityComponentManager lazily, and generatedComponent delegates to it. injectIfNeeded casts
 * that component to TransparentActivityInjector and this activity to TransparentActivity, so a
 * subclass must be a TransparentActivity.
 */
package app.playservices;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import io.zentetia.plankton.playservices.TransparentActivity;

public abstract class InjectedActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked first check in componentManager sees a fully built manager.
   */
  public volatile ActivityComponentManager cachedComponentManager;

  public final Object lock = new Object();

  /**
   * Lets injectIfNeeded skip later context callbacks, so injection runs once per instance.
   */
  public boolean injected = false;

  public InjectedActivity() {
    super();
    addContextListener();
  }

  public InjectedActivity(int contentLayoutId) {
    super(contentLayoutId);
    addContextListener();
  }

  public final void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads from each creating one.
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the call, so a nested call made during injection returns without
      // injecting again.
      injected = true;
      ((TransparentActivityInjector) generatedComponent()).injectActivity(UnsafeCasts.<TransparentActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the activity's default factory so that view models can be built from this activity's
    // component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
