/*
 * Holds non-final static int view identifiers for five named views, which any code may reassign.
 */
package unnamed;

public abstract class ViewIds5 {
    public static int composeView = 2131296470;
    public static int gmail = 2131296587;
    public static int line_graph = 2131296704;
    public static int normal = 2131296813;
    public static int bar_chart = 2131296376;
}
