/*
 * Generic callback returning a nullable result or a failure throwable.
 */
package callbacks

interface ResultCallback<T> {

    @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class)
    fun onSuccess(response: T?)
    fun onFailure(throwable: Throwable)
}
