/*
 * Selects which SDK class-name list DependencyAspect checks before proceeding.
 */
package app.dependency

enum class DependencyType {
    Ad,
    Firebase,
    PlayServices,
    RateApp,
    AppMetrica,
}
