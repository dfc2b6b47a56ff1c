/*
 * Holds one layout resource id in a public static int that can be reassigned.
 */
package unnamed;

public abstract class LayoutIds3 {
    public static int layout_compos_view = 2131492976;
}
