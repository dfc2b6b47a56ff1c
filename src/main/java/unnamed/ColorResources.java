/*
 * Lists colour resource identifiers, one public static int per name. The fields are not final, so
 * any code can reassign them. The values rise in field order, which follows the lexical order of
 * the names, so a field's place in the list shows its value relative to the others.
 */
package unnamed;

public abstract class ColorResources {
  /**
   * bg through bg9 hold ten consecutive identifiers in name order.
   */
  public static int bg = 0x7f060028;

  public static int bg1 = 0x7f060029;

  public static int bg2 = 0x7f06002a;

  public static int bg3 = 0x7f06002b;

  public static int bg4 = 0x7f06002c;

  public static int bg5 = 0x7f06002d;

  public static int bg6 = 0x7f06002e;

  public static int bg7 = 0x7f06002f;

  public static int bg8 = 0x7f060030;

  public static int bg9 = 0x7f060031;

  /**
   * Gaps separate some runs here, so identifiers are not consecutive across the whole class.
   */
  public static int black = 0x7f060040;

  public static int black_gradient_end = 0x7f06004d;

  public static int black_gradient_start = 0x7f06004e;

  public static int blue = 0x7f060050;

  public static int brand_blue = 0x7f060051;

  public static int brand_blue_16 = 0x7f060052;

  public static int brown_gradient_end = 0x7f060059;

  public static int brown_gradient_start = 0x7f06005a;

  /**
   * From c_00232629 down to c_white_opaqueness90 the identifiers rise by exactly one per field.
   */
  public static int c_00232629 = 0x7f060063;

  public static int c_006cf9 = 0x7f060064;

  public static int c_191d25 = 0x7f060065;

  public static int c_2c323d = 0x7f060066;

  public static int c_4279f5 = 0x7f060067;

  public static int c_4c4b59 = 0x7f060068;

  public static int c_7aa4ff = 0x7f060069;

  public static int c_8f94ff = 0x7f06006a;

  public static int c_a8dfff = 0x7f06006b;

  public static int c_abd9ff = 0x7f06006c;

  public static int c_b25f342a = 0x7f06006d;

  public static int c_b494f2 = 0x7f06006e;

  public static int c_background = 0x7f06006f;

  public static int c_bda26b = 0x7f060070;

  public static int c_black = 0x7f060071;

  public static int c_brand_blue = 0x7f060072;

  public static int c_crop_mask = 0x7f060073;

  public static int c_d0e8ff = 0x7f060074;

  public static int c_e0ddff = 0x7f060075;

  public static int c_e5393847 = 0x7f060076;

  public static int c_eeedff = 0x7f060077;

  public static int c_f1e4ba = 0x7f060078;

  public static int c_fb4730 = 0x7f060079;

  public static int c_ff191d25 = 0x7f06007a;

  public static int c_ff232629 = 0x7f06007b;

  public static int c_ff5f342a = 0x7f06007c;

  public static int c_ff9b99e3 = 0x7f06007d;

  public static int c_ffb4b4b4 = 0x7f06007e;

  public static int c_ffc3cbc5 = 0x7f06007f;

  public static int c_ffd9d9d9 = 0x7f060080;

  public static int c_fffcfcfc = 0x7f060081;

  public static int c_ffff4c4c = 0x7f060082;

  public static int c_gradient_blue_end = 0x7f060083;

  public static int c_gradient_blue_start = 0x7f060084;

  public static int c_img_label_blue = 0x7f060085;

  public static int c_img_label_purple = 0x7f060086;

  public static int c_label_blue = 0x7f060087;

  public static int c_label_blue_btn = 0x7f060088;

  public static int c_label_blue_opacity20 = 0x7f060089;

  public static int c_transparent = 0x7f06008a;

  public static int c_vip_bg = 0x7f06008b;

  public static int c_vip_fg = 0x7f06008c;

  public static int c_vip_fg2 = 0x7f06008d;

  public static int c_vip_premium_start = 0x7f06008e;

  public static int c_vip_standard_start = 0x7f06008f;

  public static int c_vip_ultimate_start = 0x7f060090;

  public static int c_white = 0x7f060091;

  public static int c_white_opaqueness10 = 0x7f060092;

  public static int c_white_opaqueness20 = 0x7f060093;

  public static int c_white_opaqueness30 = 0x7f060094;

  public static int c_white_opaqueness50 = 0x7f060095;

  public static int c_white_opaqueness70 = 0x7f060096;

  public static int c_white_opaqueness90 = 0x7f060097;

  /**
   * The eight core_res fields form one consecutive run.
   */
  public static int core_res_black = 0x7f06009f;

  public static int core_res_on_primary = 0x7f0600a0;

  public static int core_res_on_secondary = 0x7f0600a1;

  public static int core_res_primary = 0x7f0600a2;

  public static int core_res_primary_variant = 0x7f0600a3;

  public static int core_res_secondary = 0x7f0600a4;

  public static int core_res_secondary_variant = 0x7f0600a5;

  public static int core_res_white = 0x7f0600a6;

  /**
   * From gradient1_end through greyFCTrans70 the identifiers are again consecutive.
   */
  public static int gradient1_end = 0x7f0600fe;

  public static int gradient1_start = 0x7f0600ff;

  public static int gradient_end = 0x7f060100;

  public static int gradient_start = 0x7f060101;

  public static int grey1a = 0x7f060102;

  public static int grey1e = 0x7f060103;

  public static int grey80 = 0x7f060104;

  public static int greyD9 = 0x7f060105;

  public static int greyD9Trans20 = 0x7f060106;

  public static int greyD9Trans30 = 0x7f060107;

  public static int greyFC = 0x7f060108;

  public static int greyFCTrans50 = 0x7f060109;

  public static int greyFCTrans70 = 0x7f06010a;

  public static int mention_blue_bg = 0x7f060420;

  public static int mention_purple_bg = 0x7f060421;

  /**
   * From purple_200 through time_selector_vip_text each field is one greater than the previous
   * field.
   */
  public static int purple_200 = 0x7f06048e;

  public static int purple_500 = 0x7f06048f;

  public static int purple_700 = 0x7f060490;

  public static int ratio_checked_gradient_end = 0x7f060491;

  public static int ratio_checked_gradient_end_trans40 = 0x7f060492;

  public static int ratio_checked_gradient_start = 0x7f060493;

  public static int ratio_checked_gradient_start_trans40 = 0x7f060494;

  public static int ratio_uncheck_bg = 0x7f060495;

  public static int ratio_uncheck_bg_trans40 = 0x7f060496;

  public static int teal_200 = 0x7f0604a3;

  public static int teal_700 = 0x7f0604a4;

  public static int text_color_premium_end = 0x7f0604a5;

  public static int text_color_premium_start = 0x7f0604a6;

  public static int text_color_standard_end = 0x7f0604a7;

  public static int text_color_standard_start = 0x7f0604a8;

  public static int text_color_ultimate_end = 0x7f0604a9;

  public static int text_color_ultimate_start = 0x7f0604aa;

  public static int time_selector_background = 0x7f0604ab;

  public static int time_selector_selected_background = 0x7f0604ac;

  public static int time_selector_vip_text = 0x7f0604ad;

  /**
   * The trans fields and the u_ fields that follow form one consecutive run; the names sort
   * lexically, so trans5 comes after trans40Black.
   */
  public static int trans = 0x7f0604b0;

  public static int trans10 = 0x7f0604b1;

  public static int trans10Black = 0x7f0604b2;

  public static int trans15Black = 0x7f0604b3;

  public static int trans16 = 0x7f0604b4;

  public static int trans16Black = 0x7f0604b5;

  public static int trans20 = 0x7f0604b6;

  public static int trans20Black = 0x7f0604b7;

  public static int trans24 = 0x7f0604b8;

  public static int trans30 = 0x7f0604b9;

  public static int trans30Black = 0x7f0604ba;

  public static int trans32Black = 0x7f0604bb;

  public static int trans36 = 0x7f0604bc;

  public static int trans40 = 0x7f0604bd;

  public static int trans40Black = 0x7f0604be;

  public static int trans5 = 0x7f0604bf;

  public static int trans50 = 0x7f0604c0;

  public static int trans50Black = 0x7f0604c1;

  public static int trans6 = 0x7f0604c2;

  public static int trans60 = 0x7f0604c3;

  public static int trans60Black = 0x7f0604c4;

  public static int trans64 = 0x7f0604c5;

  public static int trans70 = 0x7f0604c6;

  public static int trans70Black = 0x7f0604c7;

  public static int trans8 = 0x7f0604c8;

  public static int trans80 = 0x7f0604c9;

  public static int trans80Black = 0x7f0604ca;

  public static int trans90 = 0x7f0604cb;

  public static int trans90Black = 0x7f0604cc;

  public static int u_bg_light = 0x7f0604cd;

  public static int u_pb_bg = 0x7f0604ce;

  public static int u_pb_end_color = 0x7f0604cf;

  public static int u_pb_start_color = 0x7f0604d0;

  /**
   * The last field and the largest identifier, because its name sorts last.
   */
  public static int white = 0x7f0604ef;
}
