/*
 * Declares an unchecked RuntimeException subclass carrying only a message.
 */
package errors

class StateException(message: String) : RuntimeException(message)
