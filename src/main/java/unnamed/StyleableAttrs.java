/*
 * Styleable index tables. Each int array lists one component's entries, and each companion int
 * field gives the position of one entry within its own array. The class is abstract and has only
 * static members, so it is used through its statics without an instance. Fields for position 0
 * keep Java's default of zero. The static initializer assigns positions 1 and up when the class is
 * first initialized, which happens before any outside read of these fields.
 */
package unnamed;

/**
 * styleable 索引
 */

public abstract class StyleableAttrs {

    /**
     * Single-entry array, so its only valid position is 0.
     */
    public static int[] AvatarView = {2130968653};
    /**
     * Never assigned in the static block, so it stays 0, the only position AvatarView has.
     */
    public static int AvatarView_avatarType;

    /**
     * Three entries, and the three fields below map to positions 0, 1 and 2 in declaration order.
     */
    public static int[] ClearAbleEditText = {2130968816, 2130968817, 2130968818};
    /**
     * Position 0 by default zero; Height and Width are set to 1 and 2 in the static block.
     */
    public static int ClearAbleEditText_clearIcon;
    public static int ClearAbleEditText_clearIconHeight;
    public static int ClearAbleEditText_clearIconWidth;

    /**
     * Four entries, indexed 0 to 3 by the four fields below.
     */
    public static int[] CommonButton = {2130968765, 2130968766, 2130968767, 2130968768};
    /**
     * Stays 0. cb_isDisable is last at 3, which is consistent with character-code order of the
     * names, where uppercase sorts before lowercase.
     */
    public static int CommonButton_cb_Text;
    public static int CommonButton_cb_TextColor;
    public static int CommonButton_cb_TextSize;
    public static int CommonButton_cb_isDisable;

    /**
     * Sixteen entries: the left image, three numbered right-side sets of image, text colour, text
     * size and title (3 x 4 = 12), and the title text, colour and size, so 1 + 12 + 3 = 16.
     */
    public static int[] CommonTitleBar = {2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175,
            2130970176, 2130970177, 2130970178, 2130970179, 2130970180, 2130970181, 2130970182, 2130970183, 2130970184,
            2130970185};
    /**
     * The only CommonTitleBar field left at the default 0; the other fields are assigned 1 to 15
     * below.
     */
    public static int CommonTitleBar_titleBarLeftImage;
    public static int CommonTitleBar_titleBarRightImage1;
    public static int CommonTitleBar_titleBarRightImage2;
    public static int CommonTitleBar_titleBarRightImage3;
    public static int CommonTitleBar_titleBarRightTextColor1;
    public static int CommonTitleBar_titleBarRightTextColor2;
    public static int CommonTitleBar_titleBarRightTextColor3;
    public static int CommonTitleBar_titleBarRightTextSize1;
    public static int CommonTitleBar_titleBarRightTextSize2;
    public static int CommonTitleBar_titleBarRightTextSize3;
    public static int CommonTitleBar_titleBarRightTitle1;
    public static int CommonTitleBar_titleBarRightTitle2;
    public static int CommonTitleBar_titleBarRightTitle3;
    public static int CommonTitleBar_titleBarTitleText;
    public static int CommonTitleBar_titleBarTitleTextColor;
    /**
     * The last position, 15, is the array length minus one (16 - 1).
     */
    public static int CommonTitleBar_titleBarTitleTextSize;

    /**
     * Five entries whose values are not contiguous, while the positions 0 to 4 are, because the
     * fields hold positions, not values.
     */
    public static int[] GradientTextView = {2130968769, 2130968770, 2130969100, 2130969243, 2130969972};
    /**
     * Stays 0; the four other GradientTextView fields get 1 to 4.
     */
    public static int GradientTextView_centerColor;
    public static int GradientTextView_centerColorPosition;
    public static int GradientTextView_endColor;
    public static int GradientTextView_gradientAngle;
    public static int GradientTextView_startColor;

    /**
     * Three entries, at position 0 (background), 1 (icon) and 2 (text).
     */
    public static int[] IconTextButton = {2130968727, 2130968735, 2130968743};
    public static int IconTextButton_buttonBackground;
    public static int IconTextButton_buttonIcon;
    public static int IconTextButton_buttonText;

    /**
     * Thirteen entries. RoundLinearLayout and RoundRelativeLayout hold the same thirteen values in
     * the same order, so their fields carry identical positions.
     */
    public static int[] RoundFrameLayout = {2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809,
            2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816};
    /**
     * Stays 0; positions 1 to 12 for the remaining fields are assigned in the static block.
     */
    public static int RoundFrameLayout_rv_backgroundColor;
    public static int RoundFrameLayout_rv_backgroundPressColor;
    public static int RoundFrameLayout_rv_cornerRadius;
    public static int RoundFrameLayout_rv_cornerRadius_BL;
    public static int RoundFrameLayout_rv_cornerRadius_BR;
    public static int RoundFrameLayout_rv_cornerRadius_TL;
    public static int RoundFrameLayout_rv_cornerRadius_TR;
    public static int RoundFrameLayout_rv_isRadiusHalfHeight;
    public static int RoundFrameLayout_rv_isRippleEnable;
    public static int RoundFrameLayout_rv_isWidthHeightEqual;
    public static int RoundFrameLayout_rv_strokeColor;
    public static int RoundFrameLayout_rv_strokePressColor;
    /**
     * Position 12, the last of the 13 entries.
     */
    public static int RoundFrameLayout_rv_strokeWidth;

    /**
     * Same values as RoundFrameLayout, but it is a separate array with its own fields, so editing
     * one table does not change the others.
     */
    public static int[] RoundLinearLayout = {2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809,
            2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816};
    public static int RoundLinearLayout_rv_backgroundColor;
    public static int RoundLinearLayout_rv_backgroundPressColor;
    public static int RoundLinearLayout_rv_cornerRadius;
    public static int RoundLinearLayout_rv_cornerRadius_BL;
    public static int RoundLinearLayout_rv_cornerRadius_BR;
    public static int RoundLinearLayout_rv_cornerRadius_TL;
    public static int RoundLinearLayout_rv_cornerRadius_TR;
    public static int RoundLinearLayout_rv_isRadiusHalfHeight;
    public static int RoundLinearLayout_rv_isRippleEnable;
    public static int RoundLinearLayout_rv_isWidthHeightEqual;
    public static int RoundLinearLayout_rv_strokeColor;
    public static int RoundLinearLayout_rv_strokePressColor;
    public static int RoundLinearLayout_rv_strokeWidth;

    /**
     * Same 13 values and positions as the other two round layouts.
     */
    public static int[] RoundRelativeLayout = {2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809,
            2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816};
    public static int RoundRelativeLayout_rv_backgroundColor;
    public static int RoundRelativeLayout_rv_backgroundPressColor;
    public static int RoundRelativeLayout_rv_cornerRadius;
    public static int RoundRelativeLayout_rv_cornerRadius_BL;
    public static int RoundRelativeLayout_rv_cornerRadius_BR;
    public static int RoundRelativeLayout_rv_cornerRadius_TL;
    public static int RoundRelativeLayout_rv_cornerRadius_TR;
    public static int RoundRelativeLayout_rv_isRadiusHalfHeight;
    public static int RoundRelativeLayout_rv_isRippleEnable;
    public static int RoundRelativeLayout_rv_isWidthHeightEqual;
    public static int RoundRelativeLayout_rv_strokeColor;
    public static int RoundRelativeLayout_rv_strokePressColor;
    public static int RoundRelativeLayout_rv_strokeWidth;

    /**
     * The same first 13 values as the round layouts plus one more, for 14 entries. Positions 0 to
     * 12 line up with theirs, and position 13 is extra.
     */
    public static int[] RoundTextView = {2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809,
            2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817};
    public static int RoundTextView_rv_backgroundColor;
    public static int RoundTextView_rv_backgroundPressColor;
    public static int RoundTextView_rv_cornerRadius;
    public static int RoundTextView_rv_cornerRadius_BL;
    public static int RoundTextView_rv_cornerRadius_BR;
    public static int RoundTextView_rv_cornerRadius_TL;
    public static int RoundTextView_rv_cornerRadius_TR;
    public static int RoundTextView_rv_isRadiusHalfHeight;
    public static int RoundTextView_rv_isRippleEnable;
    public static int RoundTextView_rv_isWidthHeightEqual;
    public static int RoundTextView_rv_strokeColor;
    public static int RoundTextView_rv_strokePressColor;
    public static int RoundTextView_rv_strokeWidth;
    /**
     * Position 13 exists only in RoundTextView; used against a 13-entry round layout array it
     * would fall outside the array.
     */
    public static int RoundTextView_rv_textPressColor;

    /**
     * Five entries, from position 0 (duration) through 4 (lineWidth).
     */
    public static int[] VoiceWaveView = {2130969086, 2130969504, 2130969506, 2130969508, 2130969509};
    /**
     * Stays at the default 0.
     */
    public static int VoiceWaveView_duration;
    public static int VoiceWaveView_lineColor;
    public static int VoiceWaveView_lineSpace;
    public static int VoiceWaveView_lineType;
    public static int VoiceWaveView_lineWidth;

    static {
        // Every assignment here is a position of 1 or more, because position-0 fields rely on the
        // default value. Inserting an entry in the middle of an array means shifting every later
        // position for that component here.
        ClearAbleEditText_clearIconHeight = 1;
        ClearAbleEditText_clearIconWidth = 2;
        CommonButton_cb_TextColor = 1;
        CommonButton_cb_TextSize = 2;
        CommonButton_cb_isDisable = 3;
        CommonTitleBar_titleBarRightImage1 = 1;
        CommonTitleBar_titleBarRightImage2 = 2;
        CommonTitleBar_titleBarRightImage3 = 3;
        CommonTitleBar_titleBarRightTextColor1 = 4;
        CommonTitleBar_titleBarRightTextColor2 = 5;
        CommonTitleBar_titleBarRightTextColor3 = 6;
        CommonTitleBar_titleBarRightTextSize1 = 7;
        CommonTitleBar_titleBarRightTextSize2 = 8;
        CommonTitleBar_titleBarRightTextSize3 = 9;
        CommonTitleBar_titleBarRightTitle1 = 10;
        CommonTitleBar_titleBarRightTitle2 = 11;
        CommonTitleBar_titleBarRightTitle3 = 12;
        CommonTitleBar_titleBarTitleText = 13;
        CommonTitleBar_titleBarTitleTextColor = 14;
        CommonTitleBar_titleBarTitleTextSize = 15;
        GradientTextView_centerColorPosition = 1;
        GradientTextView_endColor = 2;
        GradientTextView_gradientAngle = 3;
        GradientTextView_startColor = 4;
        IconTextButton_buttonIcon = 1;
        IconTextButton_buttonText = 2;
        // The round layouts repeat the same 1 to 12 sequence, one block per table.
        RoundFrameLayout_rv_backgroundPressColor = 1;
        RoundFrameLayout_rv_cornerRadius = 2;
        RoundFrameLayout_rv_cornerRadius_BL = 3;
        RoundFrameLayout_rv_cornerRadius_BR = 4;
        RoundFrameLayout_rv_cornerRadius_TL = 5;
        RoundFrameLayout_rv_cornerRadius_TR = 6;
        RoundFrameLayout_rv_isRadiusHalfHeight = 7;
        RoundFrameLayout_rv_isRippleEnable = 8;
        RoundFrameLayout_rv_isWidthHeightEqual = 9;
        RoundFrameLayout_rv_strokeColor = 10;
        RoundFrameLayout_rv_strokePressColor = 11;
        RoundFrameLayout_rv_strokeWidth = 12;
        RoundLinearLayout_rv_backgroundPressColor = 1;
        RoundLinearLayout_rv_cornerRadius = 2;
        RoundLinearLayout_rv_cornerRadius_BL = 3;
        RoundLinearLayout_rv_cornerRadius_BR = 4;
        RoundLinearLayout_rv_cornerRadius_TL = 5;
        RoundLinearLayout_rv_cornerRadius_TR = 6;
        RoundLinearLayout_rv_isRadiusHalfHeight = 7;
        RoundLinearLayout_rv_isRippleEnable = 8;
        RoundLinearLayout_rv_isWidthHeightEqual = 9;
        RoundLinearLayout_rv_strokeColor = 10;
        RoundLinearLayout_rv_strokePressColor = 11;
        RoundLinearLayout_rv_strokeWidth = 12;
        RoundRelativeLayout_rv_backgroundPressColor = 1;
        RoundRelativeLayout_rv_cornerRadius = 2;
        RoundRelativeLayout_rv_cornerRadius_BL = 3;
        RoundRelativeLayout_rv_cornerRadius_BR = 4;
        RoundRelativeLayout_rv_cornerRadius_TL = 5;
        RoundRelativeLayout_rv_cornerRadius_TR = 6;
        RoundRelativeLayout_rv_isRadiusHalfHeight = 7;
        RoundRelativeLayout_rv_isRippleEnable = 8;
        RoundRelativeLayout_rv_isWidthHeightEqual = 9;
        RoundRelativeLayout_rv_strokeColor = 10;
        RoundRelativeLayout_rv_strokePressColor = 11;
        RoundRelativeLayout_rv_strokeWidth = 12;
        RoundTextView_rv_backgroundPressColor = 1;
        RoundTextView_rv_cornerRadius = 2;
        RoundTextView_rv_cornerRadius_BL = 3;
        RoundTextView_rv_cornerRadius_BR = 4;
        RoundTextView_rv_cornerRadius_TL = 5;
        RoundTextView_rv_cornerRadius_TR = 6;
        RoundTextView_rv_isRadiusHalfHeight = 7;
        RoundTextView_rv_isRippleEnable = 8;
        RoundTextView_rv_isWidthHeightEqual = 9;
        RoundTextView_rv_strokeColor = 10;
        RoundTextView_rv_strokePressColor = 11;
        RoundTextView_rv_strokeWidth = 12;
        // The extra fourteenth position, 13, is set only for RoundTextView.
        RoundTextView_rv_textPressColor = 13;
        // VoiceWaveView fields run 1 to 4, which covers its five-entry array together with
        // duration at 0.
        VoiceWaveView_lineColor = 1;
        VoiceWaveView_lineSpace = 2;
        VoiceWaveView_lineType = 3;
        VoiceWaveView_lineWidth = 4;

    }
}
