/*
 * Holds two public static int identifiers, non-final, so any code may reassign them.
 */
package unnamed;

public abstract class CropIds {
    public static int crop_image_activity = 2131492917;
    public static int crop_image_view = 2131492918;
}
