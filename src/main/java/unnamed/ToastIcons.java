/*
 * Lists the toast icon drawable ids as five static int fields that are not final and so can be
 * reassigned.
 */
package unnamed;

/**
 * Toast 图标的 drawable 资源 ID
 */
public abstract class ToastIcons {
    public static int toast_ic_error = 2131231430;
    public static int toast_ic_failure = 2131231431;
    public static int toast_ic_info = 2131231432;
    public static int toast_ic_succeed = 2131231433;
    public static int toast_ic_warning = 2131231434;
}
