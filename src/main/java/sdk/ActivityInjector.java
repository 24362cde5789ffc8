package sdk;

import io.zentetia.plankton.internal.ShortcutActivity;

/**
 * Implemented by the generated component so that PlanktonBaseActivity can inject ShortcutActivity.
 */
public interface ActivityInjector {

  /**
   * The generated component implements this to fill the activity's injected members.
   */
  void injectActivity(ShortcutActivity activity);
}
