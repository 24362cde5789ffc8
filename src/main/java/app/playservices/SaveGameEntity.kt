/*
 * Immutable value holding a snapshot's file name, its data and its description.
 */
package app.playservices

data class SaveGameEntity(
    val fileName: String,
    val data: String,
    val description: String,
)
