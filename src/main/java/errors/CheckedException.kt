/*
 * Declares a checked Exception subclass that carries only a message.
 */
package errors

class CheckedException(message: String) : Exception(message)
