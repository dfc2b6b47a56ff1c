package unnamed

/**
 * Base class for read-only sets whose equality and hash code follow the [Set] contract.
 */
public abstract class AbstractImmutableSet<out E> : AbstractSetBase<E>(), Set<E> {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Set<*>) return false

        return SetHelper.setsEqual(this, other)
    }

    override fun hashCode(): Int {
        return SetHelper.collectionHashCode(this)
    }

    internal companion object SetHelper{
        /**
         * Returns `true` if both sets have the same size and [set1] contains every element of [set2].
         */
        fun setsEqual(set1: Set<*>, set2: Set<*>): Boolean {
            // Checking sizes first lets one containsAll call prove equality: sets hold no
            // duplicates, so an equal-sized set1 that contains all of set2 has exactly the same
            // elements.
            if (set1.size != set2.size) return false
            return set1.containsAll(set2)
        }

        /**
         * Returns the sum of the elements' hash codes, counting `null` elements as 0.
         */
        fun collectionHashCode(collection: Collection<*>): Int {
            var hashCode = 0
            for (element in collection) {
                // A null element contributes 0 here. A sum does not depend on iteration order, so
                // equal sets give equal hashes. Int overflow wraps silently.
                hashCode += element.hashCode()
            }
            return hashCode
        }
    }

}
