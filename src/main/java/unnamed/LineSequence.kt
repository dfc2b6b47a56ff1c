/*
 * Exposes a BufferedReader as a lazy sequence of lines. Every iterator reads from the same reader,
 * so a line consumed by one iterator is gone for the rest.
 */
package unnamed

import java.io.BufferedReader

class LineSequence(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = object : Iterator<String> {
        private var nextValue: String? = null
        private var done = false

        override fun hasNext(): Boolean {
            // Reads at most one line ahead; once readLine returns null, done stops any further
            // reads.
            if (nextValue == null && !done) {
                nextValue = reader.readLine()
                if (nextValue == null) done = true
            }
            return nextValue != null
        }

        override fun next(): String {
            if (!hasNext()) {
                // Throw NoSuchElementException as is required by Iterator specification
                throw NoSuchElementException()
            }
            val answer = nextValue
            nextValue = null
            return answer!!
        }
    }
}
