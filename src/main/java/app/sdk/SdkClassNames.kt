/*
 * Fully qualified class names of third-party SDKs, grouped by vendor. Each list below collects the
 * constants of one vendor section, so a feature's whole set of names can be passed as one value.
 * UNITY_PLAYER_CLASS and TASK_NAME belong to no list.
 */
package app.sdk

/**
 * Centralized class name constants for SDK lookups.
 */
object SdkClassNames {
    /**
     * Unlike every other constant here, this is a simple name with no package.
     */
    const val TASK_NAME = "Task"

    // ==================== Google Play Services ====================

    const val REVIEW_INFO_CLASS = "com.google.android.play.core.review.ReviewInfo"
    /**
     * The review classes come from the Play Core package, not from the gms packages used by the
     * ads and games names.
     */
    const val REVIEW_MANAGER_FACTORY_CLASS = "com.google.android.play.core.review.ReviewManagerFactory"

    // ==================== Unity ====================

    const val UNITY_PLAYER_CLASS = "com.unity3d.player.UnityPlayer"

    // ==================== Yandex ====================

    const val YANDEX_METRICA_CLASS = "com.yandex.metrica.YandexMetrica"

    // ==================== Google Ads ====================

    const val MOBILE_ADS_CLASS = "com.google.android.gms.ads.MobileAds"
    const val AD_VIEW_CLASS = "com.google.android.gms.ads.AdView"
    const val AD_REQUEST_CLASS = "com.google.android.gms.ads.AdRequest"
    const val AD_SIZE_CLASS = "com.google.android.gms.ads.AdSize"
    const val AD_LISTENER_CLASS = "com.google.android.gms.ads.AdListener"
    const val LOAD_AD_ERROR_CLASS = "com.google.android.gms.ads.LoadAdError"
    /**
     * The interstitial and rewarded formats share this callback, but each has its own load
     * callback below.
     */
    const val FULL_SCREEN_CALLBACK_CLASS = "com.google.android.gms.ads.FullScreenContentCallback"
    const val INTERSTITIAL_AD_CLASS = "com.google.android.gms.ads.interstitial.InterstitialAd"
    const val INTERSTITIAL_LOAD_CALLBACK_CLASS = "com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback"
    const val REWARDED_AD_CLASS = "com.google.android.gms.ads.rewarded.RewardedAd"
    const val REWARDED_LOAD_CALLBACK_CLASS = "com.google.android.gms.ads.rewarded.RewardedAdLoadCallback"

    // ==================== Firebase ====================

    const val FIREBASE_KTX_CLASS = "com.google.firebase.ktx.Firebase"
    /**
     * Analytics and remote config have separate classes. The settings class is listed on its own
     * next to the remote config class.
     */
    const val FIREBASE_ANALYTICS_CLASS = "com.google.firebase.analytics.FirebaseAnalytics"
    const val FIREBASE_REMOTE_CONFIG_CLASS = "com.google.firebase.remoteconfig.FirebaseRemoteConfig"
    const val FIREBASE_REMOTE_CONFIG_SETTINGS_CLASS = "com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings"

    // ==================== Google Play Games ====================

    const val GOOGLE_SIGN_IN_CLASS = "com.google.android.gms.auth.api.signin.GoogleSignIn"
    /**
     * The sign-in classes live under auth.api.signin, while the Games and snapshot classes live
     * under the games package.
     */
    const val GOOGLE_SIGN_IN_ACCOUNT_CLASS = "com.google.android.gms.auth.api.signin.GoogleSignInAccount"
    const val GOOGLE_SIGN_IN_OPTIONS_CLASS = "com.google.android.gms.auth.api.signin.GoogleSignInOptions"
    const val GAMES_CLASS = "com.google.android.gms.games.Games"
    const val SNAPSHOTS_CLIENT_CLASS = "com.google.android.gms.games.SnapshotsClient"
    /**
     * The snapshot classes sit in the games.snapshot subpackage, one level below SnapshotsClient.
     */
    const val SNAPSHOT_CLASS = "com.google.android.gms.games.snapshot.Snapshot"
    const val SNAPSHOT_METADATA_CLASS = "com.google.android.gms.games.snapshot.SnapshotMetadata"
    const val SNAPSHOT_METADATA_CHANGE_CLASS = "com.google.android.gms.games.snapshot.SnapshotMetadataChange"

    // ==================== Class Name Lists ====================

    val ADS_CLASS_NAMES = listOf(
        MOBILE_ADS_CLASS,
        AD_VIEW_CLASS,
        AD_REQUEST_CLASS,
        AD_SIZE_CLASS,
        AD_LISTENER_CLASS,
        LOAD_AD_ERROR_CLASS,
        FULL_SCREEN_CALLBACK_CLASS,
        INTERSTITIAL_AD_CLASS,
        INTERSTITIAL_LOAD_CALLBACK_CLASS,
        REWARDED_AD_CLASS,
        REWARDED_LOAD_CALLBACK_CLASS
    )

    /**
     * Holds all four Firebase constants.
     */
    val FIREBASE_CLASS_NAMES = listOf(
        FIREBASE_KTX_CLASS,
        FIREBASE_ANALYTICS_CLASS,
        FIREBASE_REMOTE_CONFIG_CLASS,
        FIREBASE_REMOTE_CONFIG_SETTINGS_CLASS
    )

    /**
     * Holds all eight Play Games names, including the sign-in classes.
     */
    val GAMES_CLASS_NAMES = listOf(
        GOOGLE_SIGN_IN_CLASS,
        GOOGLE_SIGN_IN_ACCOUNT_CLASS,
        GOOGLE_SIGN_IN_OPTIONS_CLASS,
        GAMES_CLASS,
        SNAPSHOTS_CLIENT_CLASS,
        SNAPSHOT_CLASS,
        SNAPSHOT_METADATA_CLASS,
        SNAPSHOT_METADATA_CHANGE_CLASS
    )

    /**
     * Holds both Play review classes.
     */
    val REVIEW_CLASS_NAMES = listOf(
        REVIEW_INFO_CLASS,
        REVIEW_MANAGER_FACTORY_CLASS
    )

    /**
     * A single-element list, so Yandex can be passed the same way as the larger groups.
     */
    val YANDEX_CLASS_NAMES = listOf(
        YANDEX_METRICA_CLASS
    )
}
