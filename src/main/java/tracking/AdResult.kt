/*
 * Outcomes an ad presentation can report: watched, clicked or canceled.
 */
package tracking

enum class AdResult {
    WATCHED,
    CLICKED,
    CANCELED
}
