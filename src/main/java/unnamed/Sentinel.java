/*
 * Holds a name and prints it in angle brackets, so "x" shows as "<x>".
 */
package unnamed;

public final class Sentinel {
    public final String name;

    public Sentinel(String str) {
        this.name = str;
    }

    @Override
    public String toString() {
        return "<" + this.name + ">";
    }
}
