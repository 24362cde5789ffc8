package app.sdk;

import app.playservices.InjectedActivity;
import dagger.hilt.internal.UnsafeCasts;
import io.zentetia.plankton.internal.ShortcutActivity;
import sdk.ActivityInjector;

/**
 * Hilt base of ShortcutActivity: the same component handling as InjectedActivity, injecting
 * ShortcutActivity instead.
 */
public abstract class PlanktonBaseActivity extends InjectedActivity {

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a repeated call, even one made during injection, does not inject
      // twice.
      injected = true;
      ((ActivityInjector) generatedComponent()).injectActivity(UnsafeCasts.<ShortcutActivity>unsafeCast(this));
    }
  }
}
