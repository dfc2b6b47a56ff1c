package unnamed;

/**
 * Drawable resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class ClawDrawableRes {
    public static int claw_ic_input_play = R.drawable.claw_ic_input_play;
    public static int claw_ic_video_play = R.drawable.claw_ic_video_play;
}
