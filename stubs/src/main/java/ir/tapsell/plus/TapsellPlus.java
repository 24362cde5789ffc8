// Stand-in for the Tapsell Plus SDK's TapsellPlus (not served by the registry). Every answer comes
// on the main looper. A request answers with a new response id (an error while failLoads is set);
// a response id shows once: a show of an unknown or used id reports an error. A shown standard
// banner is a view of its size placed in the given container until it is destroyed.
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TapsellPlus {
  /** Set only by tests: every interstitial, rewarded video and standard banner request fails with no fill. */
  public static boolean failLoads;

  /** Loaded responses not shown yet, by response id. */
  private static final Map<String, TapsellPlusAdModel> responses = new HashMap<>();
  private static final Map<String, TapsellPlusBannerType> bannerTypes = new HashMap<>();
  /** Shown standard banners, by response id. */
  private static final Map<String, View> bannerViews = new HashMap<>();

  public static void initialize(Context context, String appId, TapsellPlusInitListener listener) {
    runOnMain(() -> {
      if (TextUtils.isEmpty(appId)) {
        listener.onInitializeFailed(AdNetworks.TAPSELL, new AdNetworkError("The app id is empty"));
      } else {
        listener.onInitializeSuccess(AdNetworks.TAPSELL);
      }
    });
  }

  private static void request(String zoneId, TapsellPlusBannerType bannerType, AdRequestCallback callback) {
    runOnMain(() -> {
      if (failLoads) {
        callback.error("No fill for zone " + zoneId);
        return;
      }
      TapsellPlusAdModel model = new TapsellPlusAdModel(UUID.randomUUID().toString(), zoneId);
      responses.put(model.getResponseId(), model);
      if (bannerType != null) bannerTypes.put(model.getResponseId(), bannerType);
      callback.response(model);
    });
  }

  /** Takes the response out for its one show, or reports the error to the listener. */
  private static TapsellPlusAdModel takeResponse(String responseId, AdShowListener listener) {
    TapsellPlusAdModel model = responseId == null ? null : responses.remove(responseId);
    if (model == null) listener.onError(new TapsellPlusErrorModel(responseId, "The ad is not loaded or was shown already"));
    return model;
  }

  public static void requestInterstitialAd(Activity activity, String zoneId, AdRequestCallback callback) {
    request(zoneId, null, callback);
  }

  public static void showInterstitialAd(Activity activity, String responseId, AdShowListener listener) {
    runOnMain(() -> {
      TapsellPlusAdModel model = takeResponse(responseId, listener);
      if (model == null) return;
      listener.onOpened(model);
      listener.onClosed(model);
    });
  }

  public static void requestRewardedVideoAd(Activity activity, String zoneId, AdRequestCallback callback) {
    request(zoneId, null, callback);
  }

  public static void showRewardedVideoAd(Activity activity, String responseId, AdShowListener listener) {
    runOnMain(() -> {
      TapsellPlusAdModel model = takeResponse(responseId, listener);
      if (model == null) return;
      listener.onOpened(model);
      listener.onRewarded(model);
      listener.onClosed(model);
    });
  }

  public static void requestStandardBannerAd(
      Activity activity, String zoneId, TapsellPlusBannerType bannerType, AdRequestCallback callback) {
    request(zoneId, bannerType, callback);
  }

  public static void showStandardBannerAd(
      Activity activity, String responseId, ViewGroup container, AdShowListener listener) {
    runOnMain(() -> {
      if (container == null) {
        listener.onError(new TapsellPlusErrorModel(responseId, "The banner container is null"));
        return;
      }
      TapsellPlusAdModel model = takeResponse(responseId, listener);
      if (model == null) return;
      TapsellPlusBannerType type = bannerTypes.remove(responseId);
      float density = activity.getResources().getDisplayMetrics().density;
      View banner = new FrameLayout(activity);
      container.addView(banner, new ViewGroup.LayoutParams(
          Math.round(type.getWidth() * density), Math.round(type.getHeight() * density)));
      bannerViews.put(responseId, banner);
      listener.onOpened(model);
    });
  }

  public static void destroyStandardBanner(Activity activity, String responseId, ViewGroup container) {
    runOnMain(() -> {
      View banner = bannerViews.remove(responseId);
      if (banner != null && container != null) container.removeView(banner);
    });
  }

  private static void runOnMain(Runnable action) {
    new Handler(Looper.getMainLooper()).post(action);
  }
}
