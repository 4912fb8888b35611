package unnamed

/** These epoch milliseconds as text in the pattern, e.g. "HH:mm". */
fun Long.formatTime(pattern: String): String = TimeUtils.formatTime(this, pattern)
