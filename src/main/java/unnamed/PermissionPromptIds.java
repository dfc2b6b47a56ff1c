package unnamed;

/**
 * View id resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class PermissionPromptIds {
    public static int btnLeft = R.id.btnLeft;
    public static int btnRight = R.id.btnRight;
    public static int tvMessage = R.id.tvMessage;
    public static int tvTitle = 2131297181;
}
