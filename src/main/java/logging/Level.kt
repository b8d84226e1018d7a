package logging

/**
 * Log levels in rising order of severity; Logger compares them by ordinal.
 */
enum class Level {
    DEBUG,
    INFO,
    ERROR
}
