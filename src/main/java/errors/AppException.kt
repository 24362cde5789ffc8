/*
 * Declares an unchecked exception whose only state is its message.
 */
package errors

class AppException(message: String) : RuntimeException(message)
