/*
 * Lists dimension resource ids as static int fields that are not final and so can be reassigned.
 */
package unnamed;

public abstract class DimenResIds {
   public static int dp_0 = 2131165333;
   public static int dp_15 = 2131165334;
   public static int dp_5 = 2131165335;
   public static int slv_default_corner = 2131166306;
   public static int slv_padding_horizontal = 2131166307;
   public static int slv_padding_vertical = 2131166308;
}
