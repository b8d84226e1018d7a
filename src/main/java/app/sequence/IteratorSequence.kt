package app.sequence

/**
 * Creates a sequence that returns all elements from this iterator. The returned sequence is constrained to be iterated only once.
 *
 * The sequence ends as soon as the iterator's `hasNext` method returns `false`.
 */
internal fun <T> Iterator<T>.asSequence(): Sequence<T> {
    val sequence = object : Sequence<T> {
        // Every call returns the same iterator, so a second pass starts from where the first
        // stopped.
        override fun iterator(): Iterator<T> = this@asSequence
    }
    return sequence.constrainOnce()
}
