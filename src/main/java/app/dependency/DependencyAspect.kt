/*
 * Guards methods marked with RequiresDependency. An around advice runs such a method only if every
 * class in the SDK class-name list tied to its DependencyType can be found. Otherwise it may
 * report the call to Unity and returns a placeholder value, so callers keep running without the
 * SDK. The companion builds the single aspect instance when the class loads and keeps any error
 * from that step, which getInstance reports instead of an instance.
 */
package app.dependency

import ads.bridge.UnityBridge
import app.sdk.SdkClassNames
import app.storage.LogHelper.logDebug
import io.zentetia.plankton.PlanktonUtils
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.reflect.MethodSignature

@Aspect
class DependencyAspect {
    companion object {
        const val TAG = "PlanktonAspect"

        private var instance: DependencyAspect? = null

        private var initError: Throwable? = null

        @Throws(Throwable::class)
        @JvmStatic
        private fun initialize() {
            instance = DependencyAspect()
        }

        init {
            try {
                initialize()
            } catch (throwable: Throwable) {
                initError = throwable
            }
        }

        @JvmStatic
        fun getInstance(): DependencyAspect {
            // When construction failed, the exception carries the stored error as its cause, so
            // the first failure is still visible.
            return instance ?: throw NoAspectBoundException(
                "io.zentetia.plankton.internal.aspect.PlanktonAspect",
                initError
            )
        }

        @JvmStatic
        fun hasInstance(): Boolean {
            return instance != null
        }
    }

    /**
     * Runs the annotated call only when the SDK classes of its dependency are present;
     * otherwise reports the call to Unity and returns a placeholder of the declared type.
     */
    @Around("execution(* *(..)) && @annotation(requiresDependency)")
    fun aroundDependencyCall(
        joinPoint: ProceedingJoinPoint,
        requiresDependency: RequiresDependency
    ): Any? {
        // Each branch that finds all its classes returns from the method. A missing class leaves
        // the when and falls through to the fallback below. Only the Ad, PlayServices and RateApp
        // branches write a debug log.
        when (requiresDependency.type) {
            DependencyType.Ad -> {
                logDebug(TAG, "Dependency type Ad")
                if (PlanktonUtils.allClassesAvailable(SdkClassNames.ADS_CLASS_NAMES)) return joinPoint.proceed()
            }

            DependencyType.Firebase -> if (PlanktonUtils.allClassesAvailable(SdkClassNames.FIREBASE_CLASS_NAMES)) return joinPoint.proceed()
            DependencyType.PlayServices -> {
                logDebug(TAG, "Dependency type PlayServices")
                if (PlanktonUtils.allClassesAvailable(SdkClassNames.GAMES_CLASS_NAMES)) return joinPoint.proceed()
            }

            DependencyType.RateApp -> {
                logDebug(TAG, "Dependency type RateApp")
                if (PlanktonUtils.allClassesAvailable(SdkClassNames.REVIEW_CLASS_NAMES)) return joinPoint.proceed()
            }

            DependencyType.AppMetrica -> if (PlanktonUtils.allClassesAvailable(SdkClassNames.YANDEX_CLASS_NAMES)) return joinPoint.proceed()
        }
        // methodName defaults to an empty string, so annotations that leave it unset send nothing
        // to Unity.
        if (requiresDependency.methodName.isNotEmpty()) UnityBridge.sendToUnity(
            requiresDependency.methodName,
            requiresDependency.message
        )
        // The cast holds because the pointcut only matches method executions. For example, the
        // annotation's sample isTestAdLoaded returns false here when the ad classes are missing.
        val signature = joinPoint.signature as MethodSignature
        // Void methods get Unit and primitives their default value (false, 0). Any other return
        // type is built with its no-arg constructor, so it needs one, or newInstance throws.
        return if (signature.returnType == Void.TYPE) Unit
        else if (signature.returnType.isPrimitive) java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(signature.returnType, 1), 0)
        else signature.returnType.newInstance()
    }
}
