package app.dependency

/**
 * This is annotation class to handle auto unityPlayerLog for undetected libraries call
 *
 * if `type = DependencyType.Ad` then shouldBeCheck = [SdkClassNames.ADS_CLASS_NAMES]
 * if `type = DependencyType.Firebase` then shouldBeCheck = [SdkClassNames.FIREBASE_CLASS_NAMES]
 *
 * #### Using RequiresDependency Annotation
 *
 *  ```
 *  @RequiresDependency(
 *      type = DependencyType.Ad
 *  )
 *  fun isTestAdLoaded(): Boolean {
 *      return false
 *  }
 *  ```
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequiresDependency(
    val type: DependencyType,
    val message: String = "",
    val methodName: String = ""
)
