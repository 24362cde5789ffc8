/*
 * Declares an unchecked RuntimeException subclass carrying only a message.
 */
package errors

class SdkException(message: String) : RuntimeException(message)
