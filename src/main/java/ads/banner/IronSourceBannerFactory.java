/*
 * Dagger factory for IronSourceBanner, whose one input is an AdConfig. get() resolves the config
 * provider on each call and passes it to newInstance, so every call returns a new banner; create()
 * just stores the provider.
 */
package ads.banner;

import dagger.internal.Factory;

import javax.inject.Provider;

import tracking.AdConfig;

public final class IronSourceBannerFactory implements Factory<IronSourceBanner> {

  public final Provider<AdConfig> sourceProvider;

  @Override
  public IronSourceBanner get() {
    return newInstance(sourceProvider.get());
  }

  public IronSourceBannerFactory(Provider<AdConfig> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static IronSourceBannerFactory create(Provider<AdConfig> sourceProvider) {
    return new IronSourceBannerFactory(sourceProvider);
  }

  public static IronSourceBanner newInstance(AdConfig source) {
    return new IronSourceBanner(source);
  }
}
