/*
 * Implemented by the service component, and InjectedService calls it to inject itself.
 */
package app.playservices;

import io.zentetia.plankton.playservices.SavingService;

public interface SavingServiceInjector {

  void injectService(SavingService service);
}
