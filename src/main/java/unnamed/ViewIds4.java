/*
 * Holds twenty named int identifiers as public static fields. The fields are not final, so they
 * are not compile-time constants: code that reads them gets the current value, and any code can
 * reassign them.
 */
package unnamed;

public abstract class ViewIds4 {
    public static int btn_dialog_left = 2131296417;
    public static int btn_dialog_right = 2131296418;
    public static int content = 2131296479;
    public static int ivClose = 2131296645;
    public static int ivDialogClose = 2131296648;
    public static int ivImage = 2131296657;
    public static int loadProgress = 2131296714;
    public static int rootContainer = 2131296916;
    public static int rvList = 2131296927;
    public static int shadowLayout = 2131296959;
    public static int tr_two_button = 2131297078;
    public static int tvAlbum = 2131297090;
    public static int tvCamera = 2131297095;
    public static int tvCancel = 2131297096;
    public static int tvName = 2131297126;
    public static int tv_dialog_left = 2131297204;
    public static int tv_dialog_message = 2131297205;
    public static int tv_dialog_right = 2131297206;
    public static int tv_dialog_title = 2131297207;
    public static int tv_title = 2131297215;
}
