/*
 * Holds public static int identifiers under names such as cropImageView, oval and
 * ic_rotate_left_24. The class is abstract and has no instance members, so these are read through
 * the class itself. The fields are not final, so any code may reassign them at runtime; each value
 * here is distinct.
 */
package unnamed;

public abstract class CropResourceIds {
    public static int CropOverlayView = 2131296266;
    public static int CropProgressBar = 2131296267;
    public static int ImageView_image = 2131296271;
    public static int center = 2131296435;
    public static int centerCrop = 2131296436;
    public static int centerInside = 2131296437;
    public static int cropImageView = 2131296489;
    public static int crop_image_menu_crop = 2131296492;
    public static int fitCenter = 2131296562;
    public static int ic_flip_24 = 2131296608;
    public static int ic_flip_24_horizontally = 2131296609;
    public static int ic_flip_24_vertically = 2131296610;
    public static int ic_rotate_left_24 = 2131296611;
    public static int ic_rotate_right_24 = 2131296612;
    public static int off = 2131296820;
    public static int on = 2131296821;
    public static int onTouch = 2131296825;
    public static int oval = 2131296846;
    public static int rectangle = 2131296898;
    public static int rectangleHorizontalOnly = 2131296899;
    public static int rectangleVerticalOnly = 2131296900;
}
