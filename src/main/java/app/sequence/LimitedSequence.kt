package app.sequence

/**
 * A sequence that skips the first [count] elements of [sequence].
 *
 * Calling [drop] adds its argument to [count]. When that sum overflows to a
 * negative value, the returned sequence wraps this sequence instead of the
 * source sequence.
 */
internal class LimitedSequence<T> constructor(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DroppableSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    /**
     * Summing the counts keeps chained drops one level deep. If count + n overflows (Int.MAX_VALUE
     * + 1 gives a negative sum), this sequence is wrapped with n instead.
     */
    override fun drop(n: Int): Sequence<T> {
        val newLimit = count + n
        return if (newLimit < 0) LimitedSequence(this, n) else LimitedSequence(sequence, newLimit)
    }

    override fun iterator(): Iterator<T> = LimitedIterator()

    private inner class LimitedIterator : Iterator<T> {
        private val iterator = sequence.iterator()
        // Skipping happens lazily on the first hasNext or next, and stops early if the source is
        // shorter.
        private var remaining = count

        private fun skipDropped() {
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                --remaining
            }
        }

        override fun hasNext(): Boolean {
            skipDropped()
            return iterator.hasNext()
        }

        override fun next(): T {
            skipDropped()
            return iterator.next()
        }
    }
}
