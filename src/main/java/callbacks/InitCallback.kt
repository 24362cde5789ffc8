package callbacks

/**
 * Called once when an asynchronous initialization step is done.
 */
interface InitCallback {
    /**
     * Invoked once, after the step has finished; it carries no result or error.
     */
    fun onComplete()
}
