/*
 * Dagger factory for IronSourceInterstitial built from a single AdConfig. Nothing is resolved when
 * the factory is made; each get() call reads sourceProvider once and constructs a separate
 * interstitial through newInstance.
 */
package ads.interstitial2;

import dagger.internal.Factory;

import javax.inject.Provider;

import tracking.AdConfig;

public final class IronSourceInterstitialFactory implements Factory<IronSourceInterstitial> {

  public final Provider<AdConfig> sourceProvider;

  @Override
  public IronSourceInterstitial get() {
    return newInstance(sourceProvider.get());
  }

  public IronSourceInterstitialFactory(Provider<AdConfig> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static IronSourceInterstitialFactory create(Provider<AdConfig> sourceProvider) {
    return new IronSourceInterstitialFactory(sourceProvider);
  }

  public static IronSourceInterstitial newInstance(AdConfig source) {
    return new IronSourceInterstitial(source);
  }
}
