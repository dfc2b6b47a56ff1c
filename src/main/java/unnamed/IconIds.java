/*
 * Integer resource IDs for the launcher icon and its round variant.
 */
package unnamed;

/**
 * 应用程序图标资源 ID。
 */
public abstract class IconIds {
    public static int ic_launcher = 2131689472;
    public static int ic_launcher_round = 2131689473;
}
