/*
 * Lists three consent states: required, not required, or still unknown.
 */
package app.consent

enum class ConsentStatus {
    Required, NotRequired, Unknown
}
