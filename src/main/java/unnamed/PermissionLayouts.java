package unnamed;

/**
 * Layout resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class PermissionLayouts {
    public static int dialog_permission_prompt = R.layout.dialog_permission_prompt;
}
