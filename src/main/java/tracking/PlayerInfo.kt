package tracking

/**
 * The player's persisted state; sessionNumber counts the app starts.
 */
data class PlayerInfo(
    val playerId: String,
    val time: Long,
    val sessionNumber: Int = 1,
    val levelCount: Int = 0,
    val currentMode: String = "",
    val currentLevel: Long = 1,
    val currencies: Map<String, Long> = emptyMap()
) {
    /**
     * Alias of playerId. sessionNumber defaults to 1, which makes playerType 1.
     */
    val playId: String
        get() = playerId

    /**
     * 1 for a new player (first session), 0 otherwise.
     */
    val playerType: Int
        get() = if (sessionNumber == 1) 1 else 0
}
