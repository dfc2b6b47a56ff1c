package unnamed;

/**
 * Ids of the data-binding variables, in the order of com.brivetia.agent.DataBinderMapperImpl's
 * BrIdLookup (0 is _all, then the names sorted).
 */
public abstract class BindingVariableIds {
    public static int _all = 0;
    public static int bean = 1;
    public static int bg = 2;
    public static int canBuy = 3;
    public static int enable = 4;
    public static int icon = 5;
    public static int label = 6;
    public static int order = 7;
    public static int userInfo = 8;
    public static int vm = 9;
}
