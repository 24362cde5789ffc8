package app.playservices;

import dagger.internal.Factory;

/**
 * Stateless factory; every get() returns a new PlayServicesManager, and the holder class keeps one
 * shared factory instance.
 */
public final class ComponentFactory implements Factory<PlayServicesManager> {

  @Override
  public PlayServicesManager get() {
    return createComponent();
  }

  public final PlayServicesManager createComponent() {
    return provideComponent();
  }

  /**
   * The holder class is loaded only on first access, which defers creating INSTANCE until then.
   */
  public static final class SingletonHolder {
    public static final ComponentFactory INSTANCE = new ComponentFactory();

    public static ComponentFactory getInstance() {
      return INSTANCE;
    }
  }

  public static PlayServicesManager provideComponent() {
    return new PlayServicesManager();
  }

  public static ComponentFactory getInstance() {
    return SingletonHolder.getInstance();
  }
}
