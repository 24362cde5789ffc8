package app.playservices;

import dagger.MembersInjector;

import io.zentetia.plankton.playservices.TransparentActivity;

import javax.inject.Provider;

/**
 * Injects a PlayServicesManager into a TransparentActivity.
 */
public final class TransparentActivityMembersInjector implements MembersInjector<TransparentActivity> {

  public final Provider<PlayServicesManager> componentProvider;

  @Override
  public void injectMembers(TransparentActivity activity) {
    // The provider is queried at injection time, and its binding decides whether instances are
    // shared.
    injectComponent(activity, componentProvider.get());
  }

  public TransparentActivityMembersInjector(Provider<PlayServicesManager> componentProvider) {
    this.componentProvider = componentProvider;
  }

  public static MembersInjector<TransparentActivity> create(
      Provider<PlayServicesManager> componentProvider) {
    return new TransparentActivityMembersInjector(componentProvider);
  }

  /**
   * Assigns the field directly; planktonPlayServices must be accessible from this package.
   */
  public static void injectComponent(TransparentActivity instance, PlayServicesManager component) {
    instance.planktonPlayServices = component;
  }
}
