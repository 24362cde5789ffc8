/*
 * Declares an unchecked RuntimeException subclass carrying only a message.
 */
package errors

class ConfigException(message: String) : RuntimeException(message)
