/*
 * Maps a sequence lazily: each next() pulls one source element and applies the transformer, while
 * hasNext() defers to the source iterator.
 */
package unnamed

internal class MappingSequence<T, R>(private val sequence: ElementSequence<T>, private val transformer: OneArgFunction<T, R>) : ElementSequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer.invoke(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
