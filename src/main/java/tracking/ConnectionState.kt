/*
 * Three connection states; toBoolean treats only Online as true, so Unknown counts as offline.
 */
package tracking

enum class ConnectionState {
    Unknown,
    Online,
    Offline;

    fun toBoolean(): Boolean = this == Online
}
