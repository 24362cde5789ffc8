package defaults

import java.io.Serializable

/**
 * Event parameters appended to internal events; a payload carrying a version sets them.
 */
data class DefaultParams(
    val version: String?
) {
    fun toMap(): Map<String, Serializable> {
        // A null version yields an empty map, never a null value.
        return if (version != null) mapOf("version" to version) else emptyMap()
    }
}
