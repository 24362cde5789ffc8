/*
 * Implemented by the activity component, and InjectedActivity calls it to inject itself.
 */
package app.playservices;

import io.zentetia.plankton.playservices.TransparentActivity;

public interface TransparentActivityInjector {

  void injectActivity(TransparentActivity activity);
}
