/*
 * Subclass of ContentBase that adds no members.
 */
package unnamed;

public class DefaultWrapper extends ContentBase {
}
