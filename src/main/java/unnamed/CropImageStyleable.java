/*
 * Holds a styleable table of 40 attribute ids for a crop image view, together with named index
 * constants numbered 0 through 39. Each constant gives the position of its attribute within the
 * CropImageView array, in the same alphabetical order as the names, so values read from a styled
 * attribute array can be looked up by name. All fields are public static and not final.
 */
package unnamed;

public abstract class CropImageStyleable {
    /**
     * The constants run in step with the array entries, so adding or reordering attributes means
     * renumbering every later constant.
     */
    public static int CropImageView_cornerShape = 0;
    public static int CropImageView_cropAspectRatioX = 1;
    public static int CropImageView_cropAspectRatioY = 2;
    public static int CropImageView_cropAutoZoomEnabled = 3;
    public static int CropImageView_cropBackgroundColor = 4;
    public static int CropImageView_cropBorderCornerColor = 5;
    public static int CropImageView_cropBorderCornerLength = 6;
    public static int CropImageView_cropBorderCornerOffset = 7;
    public static int CropImageView_cropBorderCornerThickness = 8;
    public static int CropImageView_cropBorderLineColor = 9;
    public static int CropImageView_cropBorderLineThickness = 10;
    public static int CropImageView_cropCenterMoveEnabled = 11;
    public static int CropImageView_cropCornerCircleFillColor = 12;
    public static int CropImageView_cropCornerRadius = 13;
    public static int CropImageView_cropFixAspectRatio = 14;
    public static int CropImageView_cropFlipHorizontally = 15;
    public static int CropImageView_cropFlipVertically = 16;
    public static int CropImageView_cropGuidelines = 17;
    public static int CropImageView_cropGuidelinesColor = 18;
    public static int CropImageView_cropGuidelinesThickness = 19;
    public static int CropImageView_cropInitialCropWindowPaddingRatio = 20;
    public static int CropImageView_cropMaxCropResultHeightPX = 21;
    public static int CropImageView_cropMaxCropResultWidthPX = 22;
    public static int CropImageView_cropMaxZoom = 23;
    public static int CropImageView_cropMinCropResultHeightPX = 24;
    public static int CropImageView_cropMinCropResultWidthPX = 25;
    public static int CropImageView_cropMinCropWindowHeight = 26;
    public static int CropImageView_cropMinCropWindowWidth = 27;
    public static int CropImageView_cropMultiTouchEnabled = 28;
    public static int CropImageView_cropSaveBitmapToInstanceState = 29;
    public static int CropImageView_cropScaleType = 30;
    public static int CropImageView_cropShape = 31;
    public static int CropImageView_cropShowCropOverlay = 32;
    public static int CropImageView_cropShowLabel = 33;
    public static int CropImageView_cropShowProgressBar = 34;
    public static int CropImageView_cropSnapRadius = 35;
    public static int CropImageView_cropTouchRadius = 36;
    public static int CropImageView_cropperLabelText = 37;
    public static int CropImageView_cropperLabelTextColor = 38;
    public static int CropImageView_cropperLabelTextSize = 39;
    /**
     * Entries are in the same order as the index constants above, one per constant.
     */
    public static int[] CropImageView = {2130968969, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985,
            2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994,
            2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003,
            2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012,
            2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019};
}
