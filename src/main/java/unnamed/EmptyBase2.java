/*
 * Empty abstract base class that declares nothing itself.
 */
package unnamed;

public abstract class EmptyBase2 {
}
