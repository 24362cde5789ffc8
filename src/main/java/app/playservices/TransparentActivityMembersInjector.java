/*
 * Sets the planktonPlayServices field of a TransparentActivity from a PlayServicesManager
 * provider. injectMembers calls get() on the provider for each injection and hands the result to
 * the static setter.
 */
package app.playservices;

import dagger.MembersInjector;

import io.zentetia.plankton.playservices.TransparentActivity;

import javax.inject.Provider;

public final class TransparentActivityMembersInjector implements MembersInjector<TransparentActivity> {

  public final Provider<PlayServicesManager> planktonPlayServicesProvider;

  @Override
  public void injectMembers(TransparentActivity instance) {
    // Whether repeated injections share one instance depends on the provider's binding.
    injectPlanktonPlayServices(instance, planktonPlayServicesProvider.get());
  }

  public TransparentActivityMembersInjector(Provider<PlayServicesManager> planktonPlayServicesProvider) {
    this.planktonPlayServicesProvider = planktonPlayServicesProvider;
  }

  public static MembersInjector<TransparentActivity> create(
      Provider<PlayServicesManager> planktonPlayServicesProvider) {
    return new TransparentActivityMembersInjector(planktonPlayServicesProvider);
  }

  /**
   * Writes the field directly from another package, so the field must stay public.
   */
  public static void injectPlanktonPlayServices(TransparentActivity instance, PlayServicesManager planktonPlayServices) {
    instance.planktonPlayServices = planktonPlayServices;
  }
}
