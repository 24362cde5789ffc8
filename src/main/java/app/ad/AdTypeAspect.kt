/*
 * Used as an AspectJ helper that returns the type declared on a RequiresDependency annotation and
 * ignores the join point.
 */
package app.ad

import app.dependency.DependencyType
import app.dependency.RequiresDependency
import org.aspectj.lang.ProceedingJoinPoint

object AdTypeAspect {
    @JvmStatic
    fun resolveAdType(joinPoint: ProceedingJoinPoint, dependency: RequiresDependency): DependencyType {
        return dependency.type
    }
}
