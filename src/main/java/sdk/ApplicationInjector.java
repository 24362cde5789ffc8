package sdk;

import io.zentetia.plankton.internal.PlanktonApplication;

/**
 * Implemented by the generated component so that BaseApplication can inject PlanktonApplication.
 */
public interface ApplicationInjector {

  /**
   * The generated component implements this to fill the application's injected members.
   */
  void injectApplication(PlanktonApplication application);
}
