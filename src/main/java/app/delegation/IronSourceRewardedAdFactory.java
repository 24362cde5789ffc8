/*
 * Dagger factory for IronSourceRewardedAd: get() resolves an AdConfig from the provider on every
 * call and passes it to newInstance, so each call builds a new rewarded ad object around that
 * config.
 */
package app.delegation;

import dagger.internal.Factory;

import javax.inject.Provider;

import tracking.AdConfig;

public final class IronSourceRewardedAdFactory implements Factory<IronSourceRewardedAd> {

  public final Provider<AdConfig> sourceProvider;

  @Override
  public IronSourceRewardedAd get() {
    return newInstance(sourceProvider.get());
  }

  public IronSourceRewardedAdFactory(Provider<AdConfig> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static IronSourceRewardedAdFactory create(Provider<AdConfig> sourceProvider) {
    return new IronSourceRewardedAdFactory(sourceProvider);
  }

  public static IronSourceRewardedAd newInstance(AdConfig source) {
    return new IronSourceRewardedAd(source);
  }
}
