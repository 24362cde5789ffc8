/*
 * Supplies PlayServicesManager, which takes no dependencies: get() goes through createComponent()
 * to provideComponent(), which constructs a new PlayServicesManager on each call.
 */
package app.playservices;

import dagger.internal.Factory;

public final class PlayServicesManagerFactory implements Factory<PlayServicesManager> {

  @Override
  public PlayServicesManager get() {
    return createComponent();
  }

  public final PlayServicesManager createComponent() {
    return provideComponent();
  }

  public static final class SingletonHolder {
    public static final PlayServicesManagerFactory INSTANCE = new PlayServicesManagerFactory();

    public static PlayServicesManagerFactory getInstance() {
      return INSTANCE;
    }
  }

  public static PlayServicesManager provideComponent() {
    return new PlayServicesManager();
  }

  /**
   * The factory instance lives in SingletonHolder and is created when that holder class is first
   * loaded.
   */
  public static PlayServicesManagerFactory getInstance() {
    return SingletonHolder.getInstance();
  }
}
