/*
 * Holds one shared PictureSelectorStyle in a static field. The style is built at class load by
 * initStyle and then given enter and exit window animations by configureAnimation. getStyle
 * returns that field, so every caller sees the same object and any later changes to it.
 */
package unnamed;

import com.luck.picture.lib.R;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

public final class PictureStyleConfig {

    public static PictureSelectorStyle style;
    public static final PictureStyleConfig INSTANCE = new PictureStyleConfig();

    static {
        // Order matters: configureAnimation applies the animation only when style is non-null, so
        // running it first would have no effect.
        INSTANCE.initStyle();
        INSTANCE.configureAnimation();
    }

    /**
     * Calling this again replaces the shared style with a fresh one that has no animations until
     * configureAnimation runs again.
     */
    public final PictureStyleConfig initStyle() {
        style = new PictureSelectorStyle();
        return this;
    }

    public final PictureStyleConfig configureAnimation() {
        PictureWindowAnimationStyle windowAnimationStyle = new PictureWindowAnimationStyle();
        windowAnimationStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in);
        windowAnimationStyle.setActivityExitAnimation(R.anim.ps_anim_down_out);
        PictureSelectorStyle pictureSelectorStyle = style;
        if (pictureSelectorStyle != null) {
            pictureSelectorStyle.setWindowAnimationStyle(windowAnimationStyle);
        }
        return this;
    }

    public final PictureSelectorStyle getStyle() {
        return style;
    }
}
