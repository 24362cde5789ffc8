/*
 * Builds and holds the library's Hilt object graph. A static builder creates the application-level
 * component, which hands out builders for activity-retained, activity, fragment, view, view-model
 * and service components; each child keeps references to its ancestors. The application component
 * creates every binding through id-indexed SwitchingProvider objects, most wrapped in DoubleCheck
 * so the object is built on first request and then reused. Ad networks, analytics trackers and the
 * HTTP stack are only resolved when a getter such as getAd or getPlanktonCoreManager, or an
 * injector, first asks for them. Child components mostly hand out application singletons,
 * injecting single fields into two activity types and one service.
 */
package io.zentetia.plankton.internal;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.ad.PlanktonAdAspect;
import app.admob.AdMobMediationProvider;
import app.admob.AdMobRevenueListener;
import ads.MediationManager;
import ads.MediationProviderFactory;
import analytics.AnalyticsHelper;
import analytics.AnalyticsManager;
import analytics.PlanktonRemoteConfig;
import app.di.lazy.AdRevenueTracker;
import app.di.lazy.AppLovinMediationProvider;
import ads.interstitial.AppLovinInterstitial;
import ads.rewarded.AppLovinRewardedAd;
import app.ads.banner.AppLovinBanner;
import appopen.AdMobAppOpen;
import banner.AdMobBanner;
import app.di.factories.HeaderInterceptor;
import app.di.factories.LoggingInterceptor;
import ads2.InterstitialAdManager;
import app.core.IronSourceMediationProvider;
import ads.banner.IronSourceBanner;
import ads.interstitial2.IronSourceInterstitial;
import app.delegation.IronSourceRewardedAd;
import app.message.MessageHandler;
import app.di.modules.AdMobAppOpenProvider;
import app.di.modules.AppLovinBannerProvider;
import app.di.modules.RewardedAdManagerProvider;
import app.di.modules.TapsellInterstitialProvider;
import app.di.modules.TapsellBannerProvider;
import app.di.modules.TapsellRewardedAdProvider;
import app.di.modules.HiltWrapper_AdProviderModule;
import app.di.modules.OkHttpClientProvider;
import app.di.modules.HiltWrapper_PreferencesModule;
import app.di.modules.AdMobBannerProvider;
import app.di.modules.RetrofitProvider;
import app.di.modules.AdConfigProvider;
import app.di.modules.InterstitialAdManagerProvider;
import app.di.modules.AdMobRewardedInterstitialAdProvider;
import app.di.modules.SharedPreferencesProvider;
import app.di.modules.HiltWrapper_NetworkModule;
import app.di.modules.MediationManagerProvider;
import app.di.modules.AppLovinInterstitialProvider;
import app.di.modules.AppLovinRewardedAdProvider;
import app.di.network.InstallTrackerManager;
import app.di.network.LocalLogManager;
import app.di.network.NetworkManager;
import app.di.network.PlanktonCoreManager;
import app.di.network.RuntimeInfoManager;
import app.di.network.TimeManager;
import app.playservices.PlayServicesManager;
import app.pairs.GdprConsentManager;
import app.purchase.Billing;
import app.context.RateAppManager;
import app.repository.MaxAdapterInitializer;
import app.ads.rewarded.RewardedAdManager;
import app.admob.rewardedinterstitial.AdMobRewardedInterstitialAd;
import app.appcontext.ShareHelper;
import app.storage.ConfigHelper;
import app.storage.DeviceInfoHelper;
import app.storage.SharedPrefHelper;
import app.managers.TapsellMediationProvider;
import app.banner.TapsellBanner;
import app.interstitial.TapsellInterstitial;
import rewarded.TapsellRewardedAd;
import tracking.AdConfig;
import analytics.providers.AppMetricaAnalytics;
import analytics.providers.AppsFlyerTracker;
import analytics.providers.FirebaseAnalyticsProvider;
import analytics.providers.TenjinTracker;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.zentetia.plankton.playservices.SavingService;
import io.zentetia.plankton.playservices.TransparentActivity;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Acts as a namespace. Its public surface is builder() and the ApplicationComponentBuilder that
 * builder() returns; every component and child builder is a nested private class reached from
 * there.
 */
public final class DaggerPlanktonComponent {
  /**
   * Each call returns a fresh builder, so two builds produce two independent application graphs,
   * each with its own set of singletons.
   */
  public static ApplicationComponentBuilder builder() {
    return new ApplicationComponentBuilder();
  }

  /**
   * Collects the single required module. Only applicationContextModule affects the result; the
   * deprecated setters below just reject null.
   */
  public static final class ApplicationComponentBuilder {
    private ApplicationContextModule applicationContextModule;

    private ApplicationComponentBuilder() {
    }

    /**
     * Rejects null with NullPointerException and otherwise does nothing. The module is not stored,
     * so calling this or not yields the same component.
     */
    @Deprecated
    public ApplicationComponentBuilder fragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
      Preconditions.checkNotNull(fragmentGetContextFixModule);
      return this;
    }

    /**
     * Stores the module that every Context-needing binding reads through
     * ApplicationContextModule_ProvideContextFactory. A null argument throws NullPointerException
     * here rather than at build time, and a second call replaces the earlier module.
     */
    public ApplicationComponentBuilder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Same as the other deprecated setters: a null check with no stored state, so the preferences
     * bindings are unaffected by calling it.
     */
    @Deprecated
    public ApplicationComponentBuilder hiltWrapper_PreferencesModule(HiltWrapper_PreferencesModule hiltWrapper_PreferencesModule) {
      Preconditions.checkNotNull(hiltWrapper_PreferencesModule);
      return this;
    }

    /**
     * Null check only; the network bindings (Retrofit, OkHttpClient) are reached through
     * RetrofitProvider and OkHttpClientProvider directly, not through this module instance.
     */
    @Deprecated
    public ApplicationComponentBuilder hiltWrapper_NetworkModule(HiltWrapper_NetworkModule hiltWrapper_NetworkModule) {
      Preconditions.checkNotNull(hiltWrapper_NetworkModule);
      return this;
    }

    /**
     * Null check only; the ad provider factories in cases 3, 16 to 19, 22 to 24, 30, 32 and 33 are
     * called directly, not through this module instance.
     */
    @Deprecated
    public ApplicationComponentBuilder hiltWrapper_AdProviderModule(HiltWrapper_AdProviderModule hiltWrapper_AdProviderModule) {
      Preconditions.checkNotNull(hiltWrapper_AdProviderModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if applicationContextModule was never
     * set. The new component's constructor only installs providers, so no ad, analytics or network
     * object exists until something calls a getter or an injector.
     */
    public PlanktonComponents.SingletonAppComponent build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new ApplicationComponentImpl(applicationContextModule);
    }
  }

  /**
   * Needs no seed object. Each build() returns a new retained component with its own
   * ActivityRetainedLifecycle while sharing the application singletons held by
   * applicationComponent.
   */
  private static final class ActivityRetainedComponentBuilderImpl implements PlanktonComponents.ActivityRetainedC.Builder {
    private final ApplicationComponentImpl applicationComponent;

    private ActivityRetainedComponentBuilderImpl(ApplicationComponentImpl applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PlanktonComponents.ActivityRetainedC build() {
      return new ActivityRetainedComponentImpl(applicationComponent);
    }
  }

  /**
   * Carries both ancestors so that the activity component can hand out fragment, view and
   * view-model builders tied to the same retained component and singletons.
   */
  private static final class ActivityComponentBuilderImpl implements PlanktonComponents.ActivityC.Builder {
    private final ApplicationComponentImpl applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityComponentBuilderImpl(ApplicationComponentImpl applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      // A null activity fails immediately with NullPointerException; a second call replaces the
      // stored activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public PlanktonComponents.ActivityC build() {
      // Throws IllegalStateException if activity(...) was skipped, so an activity component always
      // comes from a builder that was given its Activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(applicationComponent, activityRetainedComponentImpl, activity);
    }
  }

  /**
   * Holds all three ancestors so the fragment component can later create view-with-fragment
   * builders that keep the full chain back to the application component.
   */
  private static final class FragmentComponentBuilderImpl implements PlanktonComponents.FragmentC.Builder {
    private final ApplicationComponentImpl applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    private FragmentComponentBuilderImpl(ApplicationComponentImpl applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public PlanktonComponents.FragmentC build() {
      // Throws IllegalStateException when fragment(...) was never called; a null fragment was
      // already rejected in fragment(...).
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(applicationComponent, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  /**
   * View components sit under an activity, not a fragment, so this builder carries the
   * application, retained and activity components but no fragment component.
   */
  private static final class ViewComponentBuilderImpl implements PlanktonComponents.ViewC.Builder {
    private final ApplicationComponentImpl applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private View view;

    private ViewComponentBuilderImpl(ApplicationComponentImpl applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public ViewComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public PlanktonComponents.ViewC build() {
      // Throws IllegalStateException when view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(applicationComponent, activityRetainedComponentImpl, activityComponentImpl, view);
    }
  }

  /**
   * The deepest builder: it carries all four ancestors so a view created inside a fragment stays
   * linked to that fragment's component.
   */
  private static final class ViewWithFragmentComponentBuilderImpl implements PlanktonComponents.ViewWithFragmentC.Builder {
    private final ApplicationComponentImpl applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private View view;

    private ViewWithFragmentComponentBuilderImpl(ApplicationComponentImpl applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }

    @Override
    public ViewWithFragmentComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public PlanktonComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(applicationComponent, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl, view);
    }
  }

  /**
   * View-model components hang off the retained component, not an activity, so they outlive a
   * single activity instance; savedStateHandle(...) is required before build().
   */
  private static final class ViewModelComponentBuilderImpl implements PlanktonComponents.ViewModelC.Builder {
    private final ApplicationComponentImpl applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelComponentBuilderImpl(ApplicationComponentImpl applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public PlanktonComponents.ViewModelC build() {
      // Throws IllegalStateException when savedStateHandle(...) was skipped.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelComponentImpl(applicationComponent, activityRetainedComponentImpl, savedStateHandle);
    }
  }

  /**
   * Services have no activity ancestry, so this builder holds only the application component and
   * needs the Service before build().
   */
  private static final class ServiceComponentBuilderImpl implements PlanktonComponents.ServiceC.Builder {
    private final ApplicationComponentImpl applicationComponent;

    private Service service;

    private ServiceComponentBuilderImpl(ApplicationComponentImpl applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public PlanktonComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(applicationComponent, service);
    }
  }

  /**
   * Owns every application-wide binding. Fields are plain Provider references filled in by
   * initialize(); object creation happens later inside SwitchingProvider.get(), which reads these
   * fields back through applicationComponentImpl.
   */
  private static final class ApplicationComponentImpl extends PlanktonComponents.SingletonAppComponent {
    /**
     * Points at this same instance; it is what each SwitchingProvider receives so that get() can
     * reach the other provider fields and the context module.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Every provider field here is assigned exactly once in initialize(). Those wrapped with
     * DoubleCheck.provider return one instance for the component's lifetime; the rest build a new
     * object per get().
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<SharedPrefHelper> sharedPrefHelperProvider;

    private Provider<DeviceInfoHelper> deviceInfoHelperProvider;

    private Provider<ConfigHelper> configHelperProvider;

    private Provider<RuntimeInfoManager> runtimeInfoManagerProvider;

    private Provider<AdConfig> adConfigProvider;

    private Provider<AnalyticsHelper> analyticsHelperProvider;

    private Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider;

    private Provider<AppMetricaAnalytics> appMetricaAnalyticsProvider;

    private Provider<TenjinTracker> tenjinTrackerProvider;

    private Provider<AppsFlyerTracker> appsFlyerTrackerProvider;

    private Provider<AnalyticsManager> analyticsManagerProvider;

    private Provider<AdMobBanner> adMobBannerProvider;

    private Provider<InterstitialAdManager> interstitialAdManagerProvider;

    private Provider<RewardedAdManager> rewardedAdManagerProvider;

    private Provider<AdMobRewardedInterstitialAd> adMobRewardedInterstitialAdProvider;

    private Provider<AdMobAppOpen> adMobAppOpenProvider;

    private Provider<MaxAdapterInitializer> maxAdapterInitializerProvider;

    private Provider<AdMobMediationProvider> adMobMediationProvider;

    private Provider<TapsellBanner> tapsellBannerProvider;

    private Provider<TapsellInterstitial> tapsellInterstitialProvider;

    private Provider<TapsellRewardedAd> tapsellRewardedAdProvider;

    private Provider<TapsellMediationProvider> tapsellMediationProvider;

    private Provider<IronSourceBanner> ironSourceBannerProvider;

    private Provider<IronSourceInterstitial> ironSourceInterstitialProvider;

    private Provider<IronSourceRewardedAd> ironSourceRewardedAdProvider;

    /**
     * Holds the IronSource mediation provider (case 25) under this generic field name;
     * mediationProviderFactory() passes it as the third lazy argument.
     */
    private Provider<IronSourceMediationProvider> mediationProvider;

    private Provider<AdRevenueTracker> adRevenueTrackerProvider;

    /**
     * Holds the AppLovin interstitial (case 30); rewardedAd2Provider below holds the AppLovin
     * rewarded ad (case 32).
     */
    private Provider<AppLovinInterstitial> interstitialAd2Provider;

    private Provider<AppLovinRewardedAd> rewardedAd2Provider;

    private Provider<AppLovinBanner> appLovinBannerProvider;

    private Provider<AppLovinMediationProvider> appLovinMediationProvider;

    private Provider<MediationManager> mediationManagerProvider;

    private Provider<PlanktonAdAspect> planktonAdAspectProvider;

    private Provider<PlanktonRemoteConfig> planktonRemoteConfigProvider;

    private Provider<PlayServicesManager> playServicesManagerProvider;

    private Provider<RateAppManager> rateAppManagerProvider;

    private Provider<ShareHelper> shareHelperProvider;

    private Provider<TimeManager> timeManagerProvider;

    private Provider<HeaderInterceptor> headerInterceptorProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<NetworkManager> networkManagerProvider;

    private Provider<Billing> billingProvider;

    private Provider<GdprConsentManager> gdprConsentManagerProvider;

    private Provider<PlanktonCoreManager> planktonCoreManagerProvider;

    /**
     * Read on every Context request; each Context-needing case calls
     * ApplicationContextModule_ProvideContextFactory.provideContext with this module rather than
     * caching a Context in a field.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * initialize() must run before the constructor returns: a get() on any still-null provider
     * field would throw NullPointerException.
     */
    private ApplicationComponentImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Not cached: each caller gets its own listener, all wrapping the one AnalyticsManager. For
     * example, after the AdMob banner (case 3) and the interstitial manager (case 16) are built,
     * two listeners exist but one AnalyticsManager.
     */
    private AdMobRevenueListener adMobRevenueListener() {
      return new AdMobRevenueListener(analyticsManagerProvider.get());
    }

    /**
     * Built new per call, but only case 45 calls it, and that case is reached once because the
     * PlanktonCoreManager provider is DoubleCheck-wrapped. Its three dependencies are Lazy, so
     * constructing it does not build NetworkManager, AnalyticsManager or SharedPrefHelper.
     */
    private InstallTrackerManager installTrackerManager() {
      return new InstallTrackerManager(DoubleCheck.lazy(networkManagerProvider), DoubleCheck.lazy(analyticsManagerProvider), DoubleCheck.lazy(sharedPrefHelperProvider));
    }

    /**
     * Unlike installTrackerManager(), this resolves PlanktonRemoteConfig and RuntimeInfoManager
     * eagerly; only case 45 calls it.
     */
    private LocalLogManager localLogManager() {
      return new LocalLogManager(planktonRemoteConfigProvider.get(), runtimeInfoManagerProvider.get());
    }

    /**
     * Wraps the four network providers in Lazy objects in the order AdMob, Tapsell, IronSource,
     * AppLovin. Only case 1 calls it, so in practice one factory exists per component.
     */
    private MediationProviderFactory mediationProviderFactory() {
      return new MediationProviderFactory(DoubleCheck.lazy(adMobMediationProvider), DoubleCheck.lazy(tapsellMediationProvider), DoubleCheck.lazy(mediationProvider), DoubleCheck.lazy(appLovinMediationProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(applicationComponentImpl, 8));
      this.sharedPrefHelperProvider = DoubleCheck.provider(new SwitchingProvider<SharedPrefHelper>(applicationComponentImpl, 7));
      this.deviceInfoHelperProvider = DoubleCheck.provider(new SwitchingProvider<DeviceInfoHelper>(applicationComponentImpl, 6));
      this.configHelperProvider = DoubleCheck.provider(new SwitchingProvider<ConfigHelper>(applicationComponentImpl, 9));
      this.runtimeInfoManagerProvider = DoubleCheck.provider(new SwitchingProvider<RuntimeInfoManager>(applicationComponentImpl, 5));
      this.adConfigProvider = DoubleCheck.provider(new SwitchingProvider<AdConfig>(applicationComponentImpl, 4));
      this.analyticsHelperProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsHelper>(applicationComponentImpl, 12));
      // Unscoped: a new FirebaseAnalyticsProvider per get(). Its only consumer, AnalyticsManager
      // (case 10), wraps it in DoubleCheck.lazy, so AnalyticsManager sees one instance, created on
      // first use.
      this.firebaseAnalyticsProvider = new SwitchingProvider<>(applicationComponentImpl, 11);
      this.appMetricaAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<AppMetricaAnalytics>(applicationComponentImpl, 13));
      // Tenjin and AppsFlyer trackers are also unscoped and, like Firebase, reach AnalyticsManager
      // only through DoubleCheck.lazy, so each is constructed at most once per AnalyticsManager
      // and only if it is used.
      this.tenjinTrackerProvider = new SwitchingProvider<>(applicationComponentImpl, 14);
      this.appsFlyerTrackerProvider = new SwitchingProvider<>(applicationComponentImpl, 15);
      this.analyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsManager>(applicationComponentImpl, 10));
      this.adMobBannerProvider = DoubleCheck.provider(new SwitchingProvider<AdMobBanner>(applicationComponentImpl, 3));
      this.interstitialAdManagerProvider = DoubleCheck.provider(new SwitchingProvider<InterstitialAdManager>(applicationComponentImpl, 16));
      this.rewardedAdManagerProvider = DoubleCheck.provider(new SwitchingProvider<RewardedAdManager>(applicationComponentImpl, 17));
      this.adMobRewardedInterstitialAdProvider = DoubleCheck.provider(new SwitchingProvider<AdMobRewardedInterstitialAd>(applicationComponentImpl, 18));
      this.adMobAppOpenProvider = DoubleCheck.provider(new SwitchingProvider<AdMobAppOpen>(applicationComponentImpl, 19));
      this.maxAdapterInitializerProvider = DoubleCheck.provider(new SwitchingProvider<MaxAdapterInitializer>(applicationComponentImpl, 20));
      this.adMobMediationProvider = DoubleCheck.provider(new SwitchingProvider<AdMobMediationProvider>(applicationComponentImpl, 2));
      this.tapsellBannerProvider = DoubleCheck.provider(new SwitchingProvider<TapsellBanner>(applicationComponentImpl, 22));
      this.tapsellInterstitialProvider = DoubleCheck.provider(new SwitchingProvider<TapsellInterstitial>(applicationComponentImpl, 23));
      this.tapsellRewardedAdProvider = DoubleCheck.provider(new SwitchingProvider<TapsellRewardedAd>(applicationComponentImpl, 24));
      this.tapsellMediationProvider = DoubleCheck.provider(new SwitchingProvider<TapsellMediationProvider>(applicationComponentImpl, 21));
      // The three IronSource unit providers are unscoped. IronSourceMediationProvider wraps each in
      // DoubleCheck.lazy, so each unit is built at most once per Lazy, and only when first used.
      this.ironSourceBannerProvider = new SwitchingProvider<>(applicationComponentImpl, 26);
      this.ironSourceInterstitialProvider = new SwitchingProvider<>(applicationComponentImpl, 27);
      this.ironSourceRewardedAdProvider = new SwitchingProvider<>(applicationComponentImpl, 28);
      this.mediationProvider = DoubleCheck.provider(new SwitchingProvider<IronSourceMediationProvider>(applicationComponentImpl, 25));
      this.adRevenueTrackerProvider = DoubleCheck.provider(new SwitchingProvider<AdRevenueTracker>(applicationComponentImpl, 31));
      this.interstitialAd2Provider = DoubleCheck.provider(new SwitchingProvider<AppLovinInterstitial>(applicationComponentImpl, 30));
      this.rewardedAd2Provider = DoubleCheck.provider(new SwitchingProvider<AppLovinRewardedAd>(applicationComponentImpl, 32));
      this.appLovinBannerProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinBanner>(applicationComponentImpl, 33));
      this.appLovinMediationProvider = DoubleCheck.provider(new SwitchingProvider<AppLovinMediationProvider>(applicationComponentImpl, 29));
      // Shared singleton; PlanktonAdAspect (case 0) is its only consumer among the cases, and
      // getAd() reaches it through that aspect.
      this.mediationManagerProvider = DoubleCheck.provider(new SwitchingProvider<MediationManager>(applicationComponentImpl, 1));
      this.planktonAdAspectProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonAdAspect>(applicationComponentImpl, 0));
      this.planktonRemoteConfigProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonRemoteConfig>(applicationComponentImpl, 34));
      this.playServicesManagerProvider = DoubleCheck.provider(new SwitchingProvider<PlayServicesManager>(applicationComponentImpl, 35));
      this.rateAppManagerProvider = DoubleCheck.provider(new SwitchingProvider<RateAppManager>(applicationComponentImpl, 36));
      this.shareHelperProvider = DoubleCheck.provider(new SwitchingProvider<ShareHelper>(applicationComponentImpl, 37));
      this.timeManagerProvider = DoubleCheck.provider(new SwitchingProvider<TimeManager>(applicationComponentImpl, 43));
      this.headerInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HeaderInterceptor>(applicationComponentImpl, 42));
      // Scoped so every Retrofit instance, and through it NetworkManager, Billing and
      // GdprConsentManager, shares one OkHttpClient with one HeaderInterceptor.
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(applicationComponentImpl, 41));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(applicationComponentImpl, 40));
      this.networkManagerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkManager>(applicationComponentImpl, 39));
      this.billingProvider = DoubleCheck.provider(new SwitchingProvider<Billing>(applicationComponentImpl, 38));
      this.gdprConsentManagerProvider = DoubleCheck.provider(new SwitchingProvider<GdprConsentManager>(applicationComponentImpl, 44));
      this.planktonCoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<PlanktonCoreManager>(applicationComponentImpl, 45));
    }

    /**
     * Sets nothing on the application object; callers can still invoke it uniformly.
     */
    @Override
    public void injectApplication(PlanktonApplication planktonApplication) {
    }

    /**
     * Returns an empty set, so this component contributes no value for the fragment getContext
     * flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    @Override
    public PlanktonRemoteConfig getRemoteConfig() {
      // The public getters below each return the DoubleCheck-cached singleton for their binding,
      // so repeated calls return the same object; the first call builds it along with whatever it
      // depends on.
      return planktonRemoteConfigProvider.get();
    }

    @Override
    public RateAppManager getRateApp() {
      return rateAppManagerProvider.get();
    }

    @Override
    public AnalyticsManager getAnalytics() {
      return analyticsManagerProvider.get();
    }

    @Override
    public Billing getBilling() {
      return billingProvider.get();
    }

    @Override
    public GdprConsentManager getPrivacy() {
      return gdprConsentManagerProvider.get();
    }

    @Override
    public PlayServicesManager getPlayServices() {
      return playServicesManagerProvider.get();
    }

    /**
     * The heaviest getter. A first call builds RuntimeInfoManager, AnalyticsManager,
     * NetworkManager with its OkHttp and Retrofit chain, GdprConsentManager, PlanktonAdAspect with
     * MediationManager, a LocalLogManager, an InstallTrackerManager and Billing. Ad units
     * themselves stay unbuilt because the mediation factory holds only Lazy providers.
     */
    @Override
    public PlanktonCoreManager getPlanktonCoreManager() {
      return planktonCoreManagerProvider.get();
    }

    /**
     * First call walks case 0, then case 1, then case 4, case 5, case 6, case 7 and case 8:
     * SharedPreferences, SharedPrefHelper, DeviceInfoHelper, ConfigHelper, RuntimeInfoManager,
     * AdConfig, MediationManager, then the aspect. Later calls return the cached aspect without
     * revisiting any case.
     */
    @Override
    public PlanktonAdAspect getAd() {
      return planktonAdAspectProvider.get();
    }

    @Override
    public ShareHelper getShareHelper() {
      return shareHelperProvider.get();
    }

    /**
     * A new builder per call; each build() from it yields a distinct retained component, so
     * retained-scope state is not shared between them.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilderImpl(applicationComponentImpl);
    }

    /**
     * A new builder per call; the resulting service component only holds this application
     * component.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilderImpl(applicationComponentImpl);
    }

    /**
     * One class serves every application binding: the id chosen in initialize() selects a case in
     * get(), and the cast to T relies on each field pairing its type with the matching id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final int id;

      SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case builds one object, pulling dependencies through the component's provider
        // fields. Scoped dependencies are fetched through their DoubleCheck wrappers, so a case
        // never creates a second copy of a singleton.
        switch (id) {
          case 0: // app.ad.PlanktonAdAspect
          // Depends only on MediationManager; resolving it therefore also resolves AdConfig and
          // its RuntimeInfoManager chain, but no network-specific ad unit.
          return (T) new PlanktonAdAspect(applicationComponentImpl.mediationManagerProvider.get());

          case 1: // ads.MediationManager
          // The MediationManager singleton comes from MediationManagerProvider.provideMediationManager. It receives
          // a new MediationProviderFactory, whose four network providers are all lazy, so no ad
          // network is constructed until the factory asks for it.
          return (T) MediationManagerProvider.provideMediationManager(applicationComponentImpl.mediationProviderFactory(), applicationComponentImpl.adConfigProvider.get());

          case 2: // app.admob.AdMobMediationProvider
          // Every AdMob unit and the MAX adapter initializer arrive as Lazy, so constructing this
          // provider builds none of them; each is created on the Lazy's first get(), and its
          // scoped provider keeps it unique afterwards.
          return (T) new AdMobMediationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule), DoubleCheck.lazy(applicationComponentImpl.adMobBannerProvider), DoubleCheck.lazy(applicationComponentImpl.interstitialAdManagerProvider), DoubleCheck.lazy(applicationComponentImpl.rewardedAdManagerProvider), DoubleCheck.lazy(applicationComponentImpl.adMobRewardedInterstitialAdProvider), DoubleCheck.lazy(applicationComponentImpl.adMobAppOpenProvider), DoubleCheck.lazy(applicationComponentImpl.maxAdapterInitializerProvider));

          case 3: // banner.AdMobBanner
          // Gets a fresh AdMobRevenueListener; the AdConfig passed in is the shared singleton from
          // case 4.
          return (T) AdMobBannerProvider.provideBannerAd(applicationComponentImpl.adConfigProvider.get(), applicationComponentImpl.adMobRevenueListener());

          case 4: // tracking.AdConfig
          // AdConfig is built by AdConfigProvider.provideAdConfig from RuntimeInfoManager. Since
          // AdConfig is a singleton, every ad unit shares the same instance.
          return (T) AdConfigProvider.provideAdConfig(applicationComponentImpl.runtimeInfoManagerProvider.get());

          case 5: // app.di.network.RuntimeInfoManager
          // DeviceInfoHelper and RuntimeInfoManager both call sharedPrefHelperProvider.get(), and
          // since that provider is scoped they receive the same SharedPrefHelper instance.
          return (T) new RuntimeInfoManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule), applicationComponentImpl.deviceInfoHelperProvider.get(), applicationComponentImpl.sharedPrefHelperProvider.get(), applicationComponentImpl.configHelperProvider.get());

          case 6: // app.storage.DeviceInfoHelper
          return (T) new DeviceInfoHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule), applicationComponentImpl.sharedPrefHelperProvider.get());

          case 7: // app.storage.SharedPrefHelper
          // The SharedPreferences comes from the scoped provider in case 8, so every helper reads
          // and writes one preferences object.
          return (T) new SharedPrefHelper(applicationComponentImpl.sharedPreferencesProvider.get());

          case 8: // android.content.SharedPreferences
          // Built from the application Context; the first get() of any helper above triggers this
          // case.
          return (T) SharedPreferencesProvider.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule));

          case 9: // app.storage.ConfigHelper
          return (T) new ConfigHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule));

          case 10: // analytics.AnalyticsManager
          // Only AnalyticsHelper is resolved eagerly; the four backends are wrapped as Lazy, so a
          // backend is constructed only when AnalyticsManager first calls get() on it.
          return (T) new AnalyticsManager(DoubleCheck.lazy(applicationComponentImpl.firebaseAnalyticsProvider), applicationComponentImpl.analyticsHelperProvider.get(), DoubleCheck.lazy(applicationComponentImpl.appMetricaAnalyticsProvider), DoubleCheck.lazy(applicationComponentImpl.tenjinTrackerProvider), DoubleCheck.lazy(applicationComponentImpl.appsFlyerTrackerProvider));

          case 11: // analytics.providers.FirebaseAnalyticsProvider
          // Because analyticsHelperProvider is scoped, this provider shares the AnalyticsHelper
          // already given to AnalyticsManager.
          return (T) new FirebaseAnalyticsProvider(applicationComponentImpl.analyticsHelperProvider.get());

          case 12: // analytics.AnalyticsHelper
          return (T) new AnalyticsHelper(applicationComponentImpl.runtimeInfoManagerProvider.get());

          case 13: // analytics.providers.AppMetricaAnalytics
          return (T) new AppMetricaAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule), applicationComponentImpl.runtimeInfoManagerProvider.get());

          case 14: // analytics.providers.TenjinTracker
          return (T) new TenjinTracker(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule));

          case 15: // analytics.providers.AppsFlyerTracker
          return (T) new AppsFlyerTracker(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule));

          case 16: // ads2.InterstitialAdManager
          // Each call creates a new MessageHandler and a new revenue listener; with the provider
          // scoped, that happens once for the interstitial manager.
          return (T) InterstitialAdManagerProvider.provideInterstitialAdManager(applicationComponentImpl.adConfigProvider.get(), new MessageHandler(), applicationComponentImpl.adMobRevenueListener());

          case 17: // app.ads.rewarded.RewardedAdManager
          // Same shape as case 16: its own MessageHandler and revenue listener, shared AdConfig.
          return (T) RewardedAdManagerProvider.provideRewardedAdManager(applicationComponentImpl.adConfigProvider.get(), new MessageHandler(), applicationComponentImpl.adMobRevenueListener());

          case 18: // app.admob.rewardedinterstitial.AdMobRewardedInterstitialAd
          return (T) AdMobRewardedInterstitialAdProvider.provideAdMobRewardedInterstitialAd(applicationComponentImpl.adConfigProvider.get(), applicationComponentImpl.adMobRevenueListener());

          case 19: // appopen.AdMobAppOpen
          return (T) AdMobAppOpenProvider.provideAppOpenAd(applicationComponentImpl.adConfigProvider.get(), applicationComponentImpl.adMobRevenueListener());

          case 20: // app.repository.MaxAdapterInitializer
          // Resolving this also builds AnalyticsManager if it does not yet exist; it is reached
          // only through the Lazy held by AdMobMediationProvider.
          return (T) new MaxAdapterInitializer(applicationComponentImpl.analyticsManagerProvider.get());

          case 21: // app.managers.TapsellMediationProvider
          // Gets RuntimeInfoManager eagerly but the three Tapsell units lazily, so Tapsell ad
          // objects are only built when first requested.
          return (T) new TapsellMediationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule), applicationComponentImpl.runtimeInfoManagerProvider.get(), DoubleCheck.lazy(applicationComponentImpl.tapsellBannerProvider), DoubleCheck.lazy(applicationComponentImpl.tapsellInterstitialProvider), DoubleCheck.lazy(applicationComponentImpl.tapsellRewardedAdProvider));

          case 22: // app.banner.TapsellBanner
          // Cases 22 to 24 each take only the shared AdConfig and are scoped, so one of each
          // Tapsell unit exists per component.
          return (T) TapsellBannerProvider.provideTapsellBanner(applicationComponentImpl.adConfigProvider.get());

          case 23: // app.interstitial.TapsellInterstitial
          return (T) TapsellInterstitialProvider.provideTapsellInterstitial(applicationComponentImpl.adConfigProvider.get());

          case 24: // rewarded.TapsellRewardedAd
          return (T) TapsellRewardedAdProvider.provideTapsellRewardedAd(applicationComponentImpl.adConfigProvider.get());

          case 25: // app.core.IronSourceMediationProvider
          return (T) new IronSourceMediationProvider(DoubleCheck.lazy(applicationComponentImpl.ironSourceBannerProvider), DoubleCheck.lazy(applicationComponentImpl.ironSourceInterstitialProvider), DoubleCheck.lazy(applicationComponentImpl.ironSourceRewardedAdProvider));

          case 26: // ads.banner.IronSourceBanner
          return (T) new IronSourceBanner(applicationComponentImpl.adConfigProvider.get());

          case 27: // ads.interstitial2.IronSourceInterstitial
          return (T) new IronSourceInterstitial(applicationComponentImpl.adConfigProvider.get());

          case 28: // app.delegation.IronSourceRewardedAd
          return (T) new IronSourceRewardedAd(applicationComponentImpl.adConfigProvider.get());

          case 29: // app.di.lazy.AppLovinMediationProvider
          // All three AppLovin units are Lazy; building this provider resolves none of them, and
          // therefore not AdRevenueTracker either.
          return (T) new AppLovinMediationProvider(DoubleCheck.lazy(applicationComponentImpl.appLovinBannerProvider), DoubleCheck.lazy(applicationComponentImpl.interstitialAd2Provider), DoubleCheck.lazy(applicationComponentImpl.rewardedAd2Provider));

          case 30: // ads.interstitial.AppLovinInterstitial
          // Resolving this builds AdRevenueTracker (case 31) if needed, which in turn needs
          // AnalyticsManager; a new MessageHandler is created for this unit only.
          return (T) AppLovinInterstitialProvider.provideAppLovinInterstitial(applicationComponentImpl.adConfigProvider.get(), new MessageHandler(), applicationComponentImpl.adRevenueTrackerProvider.get(), applicationComponentImpl.analyticsManagerProvider.get());

          case 31: // app.di.lazy.AdRevenueTracker
          // Scoped singleton shared by the AppLovin interstitial, rewarded and banner units, all
          // recording through one AnalyticsManager.
          return (T) new AdRevenueTracker(applicationComponentImpl.analyticsManagerProvider.get());

          case 32: // ads.rewarded.AppLovinRewardedAd
          // AppLovinRewardedAd shares the singleton AdRevenueTracker and AnalyticsManager with the other
          // AppLovin units. Only the MessageHandler is its own.
          return (T) AppLovinRewardedAdProvider.provideAppLovinRewardedAd(applicationComponentImpl.adConfigProvider.get(), new MessageHandler(), applicationComponentImpl.adRevenueTrackerProvider.get(), applicationComponentImpl.analyticsManagerProvider.get());

          case 33: // app.ads.banner.AppLovinBanner
          // Unlike cases 30 and 32, the banner receives no MessageHandler or AnalyticsManager,
          // only AdConfig and the shared AdRevenueTracker.
          return (T) AppLovinBannerProvider.provideAppLovinBanner(applicationComponentImpl.adConfigProvider.get(), applicationComponentImpl.adRevenueTrackerProvider.get());

          case 34: // analytics.PlanktonRemoteConfig
          // Cases 34, 35 and 43 take no dependencies; their providers are scoped, so each object
          // is created once on first request.
          return (T) new PlanktonRemoteConfig();

          case 35: // app.playservices.PlayServicesManager
          return (T) new PlayServicesManager();

          case 36: // app.context.RateAppManager
          // RateAppManager and ShareHelper each receive only the application Context.
          return (T) new RateAppManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule));

          case 37: // app.appcontext.ShareHelper
          return (T) new ShareHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule));

          case 38: // app.purchase.Billing
          // Resolving Billing builds NetworkManager and with it the whole OkHttp and Retrofit
          // chain.
          return (T) new Billing(applicationComponentImpl.networkManagerProvider.get(), applicationComponentImpl.runtimeInfoManagerProvider.get());

          case 39: // app.di.network.NetworkManager
          // TimeManager is scoped, so NetworkManager and HeaderInterceptor (case 42) share the
          // same instance.
          return (T) new NetworkManager(applicationComponentImpl.runtimeInfoManagerProvider.get(), applicationComponentImpl.retrofitProvider.get(), applicationComponentImpl.timeManagerProvider.get());

          case 40: // retrofit2.Retrofit
          // Resolves the scoped OkHttpClient, so the one Retrofit instance sits on the shared
          // client.
          return (T) RetrofitProvider.provideRetrofit(applicationComponentImpl.okHttpClientProvider.get());

          case 41: // okhttp3.OkHttpClient
          // HeaderInterceptor is the shared singleton, while a new LoggingInterceptor is created
          // here; with this provider scoped, that happens once.
          return (T) OkHttpClientProvider.provideOkHttpClient(applicationComponentImpl.headerInterceptorProvider.get(), new LoggingInterceptor());

          case 42: // app.di.factories.HeaderInterceptor
          // Needs RuntimeInfoManager and TimeManager; both are singletons also used elsewhere, so
          // header values come from the same objects NetworkManager uses.
          return (T) new HeaderInterceptor(applicationComponentImpl.runtimeInfoManagerProvider.get(), applicationComponentImpl.timeManagerProvider.get());

          case 43: // app.di.network.TimeManager
          return (T) new TimeManager();

          case 44: // app.pairs.GdprConsentManager
          // Shares the NetworkManager and RuntimeInfoManager singletons with Billing and
          // PlanktonCoreManager.
          return (T) new GdprConsentManager(applicationComponentImpl.networkManagerProvider.get(), applicationComponentImpl.runtimeInfoManagerProvider.get());

          case 45: // app.di.network.PlanktonCoreManager
          // Mixes scoped singletons with two per-call helpers: localLogManager() and
          // installTrackerManager() build new instances here, which happens once because this
          // provider is scoped.
          return (T) new PlanktonCoreManager(applicationComponentImpl.runtimeInfoManagerProvider.get(), applicationComponentImpl.analyticsManagerProvider.get(), applicationComponentImpl.networkManagerProvider.get(), applicationComponentImpl.gdprConsentManagerProvider.get(), applicationComponentImpl.planktonAdAspectProvider.get(), applicationComponentImpl.localLogManager(), applicationComponentImpl.installTrackerManager(), applicationComponentImpl.billingProvider.get());

          // Reached only if a SwitchingProvider were given an id outside 0 to 45; the
          // AssertionError carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds the full ancestor chain and adds no bindings of its own.
   */
  private static final class ViewWithFragmentComponentImpl extends PlanktonComponents.ViewWithFragmentC {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private ViewWithFragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
        View viewParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;


    }
  }

  /**
   * Holds the application, retained and activity components and adds no bindings of its own.
   */
  private static final class ViewComponentImpl extends PlanktonComponents.ViewC {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final ViewComponentImpl viewComponentImpl = this;

    private ViewComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, View viewParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;


    }
  }

  /**
   * Adds no bindings; view-model lookups are delegated to the enclosing activity component.
   */
  private static final class FragmentComponentImpl extends PlanktonComponents.FragmentC {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Uses the activity component's factory, so a fragment sees the same empty view-model key
      // set as its activity.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The new builder receives this fragment component, so views built from it are tied to this
      // fragment.
      return new ViewWithFragmentComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl);
    }
  }

  /**
   * Stores its ancestors only; the SavedStateHandle is required by the builder but not kept here.
   */
  private static final class ViewModelComponentImpl extends PlanktonComponents.ViewModelC {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private ViewModelComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Empty map: no view-model classes are bound, consistent with the empty key set from
      // ActivityComponentImpl.getViewModelKeys().
      return ImmutableMap.of();
    }
  }

  /**
   * Per retained scope, it owns one ActivityRetainedLifecycle and creates activity component
   * builders that share this retained instance.
   */
  private static final class ActivityRetainedComponentImpl extends PlanktonComponents.ActivityRetainedC {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes the lifecycle a single object per retained component; a new retained
      // component gets a new lifecycle.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(applicationComponentImpl, activityRetainedComponentImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder per call, linked to this retained component so activities under it share its
      // lifecycle.
      return new ActivityComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Same pattern as the application SwitchingProvider but with a single binding, id 0.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Creates a new lifecycle object per call; the DoubleCheck wrapper above is what limits
          // it to one per retained component.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Injects two activity types from application singletons and builds the view-model factory and
   * child builders for fragments and views.
   */
  private static final class ActivityComponentImpl extends PlanktonComponents.ActivityC {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    /**
     * Delegates to a private helper that sets the field and returns the same activity.
     */
    @Override
    public void injectActivity(TransparentActivity activity) {
      injectTransparentActivity(activity);
    }

    @Override
    public void injectActivity(ShortcutActivity activity) {
      injectShortcutActivity(activity);
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Empty set, so the factory built in getHiltInternalFactoryFactory maps no view-model keys.
      return ImmutableSet.of();
    }

    /**
     * Builds a new factory on each call, pairing the empty key set with a new view-model builder
     * on this activity's retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call; each ViewModelC built from it shares this activity's retained
      // component.
      return new ViewModelComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    private TransparentActivity injectTransparentActivity(TransparentActivity transparentActivity) {
      // Assigns the shared PlayServicesManager singleton, building it first if no one has yet.
      transparentActivity.planktonPlayServices = applicationComponentImpl.playServicesManagerProvider.get();
      return transparentActivity;
    }

    private ShortcutActivity injectShortcutActivity(ShortcutActivity shortcutActivity) {
      // Assigns the shared ShareHelper singleton; repeated injections receive the same instance.
      shortcutActivity.planktonSharing = applicationComponentImpl.shareHelperProvider.get();
      return shortcutActivity;
    }
  }

  /**
   * Holds only the application component, since services have no activity ancestry, and injects
   * SavingService.
   */
  private static final class ServiceComponentImpl extends PlanktonComponents.ServiceC {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ServiceComponentImpl serviceComponentImpl = this;

    private ServiceComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        Service serviceParam) {
      this.applicationComponentImpl = applicationComponentImpl;


    }

    @Override
    public void injectService(SavingService savingService) {
      injectSavingService(savingService);
    }

    private SavingService injectSavingService(SavingService savingService) {
      // Assigns the shared AnalyticsManager, so the service logs through the same instance as the
      // rest of the library; building it resolves AnalyticsHelper and RuntimeInfoManager but
      // leaves the backends lazy.
      savingService.planktonAnalytics = applicationComponentImpl.analyticsManagerProvider.get();
      return savingService;
    }
  }
}
