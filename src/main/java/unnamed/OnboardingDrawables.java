package unnamed;

/**
 * Drawable resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class OnboardingDrawables {
    public static int onboarding_logo = R.drawable.onboarding_logo;
}
