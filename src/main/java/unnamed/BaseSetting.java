/*
 * Holds an enabled flag, false by default, and a label, empty by default, for subclasses.
 */
package unnamed;

public abstract class BaseSetting {
    public boolean enabled = false;
    public String label = "";
}
