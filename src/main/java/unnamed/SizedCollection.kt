/*
 * Base collection whose subclasses must supply size and iterator, inheriting AbstractCollection's
 * other members.
 */
package unnamed

abstract class SizedCollection<T> : java.util.AbstractCollection<T>(), MutableCollection<T> {
    abstract override val size: Int
}
