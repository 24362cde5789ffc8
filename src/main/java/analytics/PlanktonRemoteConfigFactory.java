/*
 * Dagger factory for PlanktonRemoteConfig with no inputs; get(), createComponent() and
 * provideComponent() each end in a new instance per call.
 */
package analytics;

import dagger.internal.Factory;

public final class PlanktonRemoteConfigFactory implements Factory<PlanktonRemoteConfig> {

  @Override
  public PlanktonRemoteConfig get() {
    return createComponent();
  }

  public final PlanktonRemoteConfig createComponent() {
    return provideComponent();
  }

  /**
   * INSTANCE is built when the JVM first initializes this holder, on the first getInstance() call,
   * and the JVM does that once even under concurrent calls.
   */
  public static final class SingletonHolder {
    public static final PlanktonRemoteConfigFactory INSTANCE = new PlanktonRemoteConfigFactory();

    public static PlanktonRemoteConfigFactory getInstance() {
      return INSTANCE;
    }
  }

  public static PlanktonRemoteConfig provideComponent() {
    return new PlanktonRemoteConfig();
  }

  public static PlanktonRemoteConfigFactory getInstance() {
    return SingletonHolder.getInstance();
  }
}
