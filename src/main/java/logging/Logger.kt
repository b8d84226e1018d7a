/*
 * Base for loggers that compare each message's level against a mutable minimum before passing it
 * to a subclass's write. error, info and debug all go through log, and the default level is INFO.
 */
package logging

abstract class Logger(var level: Level) {
    constructor() : this(Level.INFO)

    abstract fun write(level: Level, msg: String)

    fun error(msg: String) {
        log(Level.ERROR, msg)
    }

    fun info(msg: String) {
        log(Level.INFO, msg)
    }

    fun debug(msg: String) {
        log(Level.DEBUG, msg)
    }

    fun isLoggable(level: Level): Boolean {
        return this.level <= level
    }

    fun log(level: Level, msg: String) {
        if (isLoggable(level)) {
            write(level, msg)
        }
    }
}
