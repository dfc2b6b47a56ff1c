/*
 * Integer IDs for the alpha enter, exit and hide animation resources.
 */
package unnamed;

/**
 * 动画资源 ID。
 */
public abstract class AnimationIds {
    public static int alpha_enter = 2130771980;
    public static int alpha_exit = 2130771981;
    public static int alpha_hide = 2130771982;
}
