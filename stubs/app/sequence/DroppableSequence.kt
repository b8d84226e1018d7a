// Stand-in for kotlin-stdlib's internal DropTakeSequence (only drop is declared; LimitedSequence implements it).
package app.sequence

interface DroppableSequence<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
}
