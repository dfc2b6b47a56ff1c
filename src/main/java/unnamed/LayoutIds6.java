/*
 * Holds ten int identifiers as public static fields that are not final, so any code can reassign
 * them; the class declares no methods.
 */
package unnamed;

public abstract class LayoutIds6 {
    public static int activity_multi_img_crop = 2131492909;
    public static int fragment_img_crop = 2131492952;
    public static int fragment_ref_crop = 2131492961;
    public static int item_multi_img_crop_thumb = 2131492973;
    public static int pick_img1_add_item = 2131493059;
    public static int pick_img1_item = 2131493060;
    public static int pick_img_add_item = 2131493061;
    public static int pick_img_item = 2131493062;
    public static int ratio_item = 2131493085;
    public static int ratio_item_simple = 2131493086;
}
