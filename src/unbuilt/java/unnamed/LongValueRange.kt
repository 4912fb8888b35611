package unnamed

public class LongValueRange(start: Long, endInclusive: Long) : LongValueProgression(start, endInclusive, 1L), ClosedValueRange<Long> {
    /**
     * The minimum value in the range.
     */
    override val start: Long get() = first
    /**
     * The maximum value in the range (inclusive).
     */
    override val endInclusive: Long get() = last

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    public fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal, whatever their bounds, e.g. 5..1 equals 1..0.
     */
    override fun equals(other: Any?): Boolean =
        other is LongValueRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Long. */
        public val EMPTY: LongValueRange = LongValueRange(1, 0)
    }
}
