/*
 * Abstract class with only an empty public constructor and no members.
 */
package unnamed;

public abstract class UtilityHolder {
    public UtilityHolder() {
    }
}
