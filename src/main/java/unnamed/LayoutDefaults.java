package unnamed;

/**
 * Layout defaults centralized in one place.
 */
public abstract class LayoutDefaults {

    /**
     * Global line spacing multiplier (e.g., 1.2f = +20%).
     */
    public static final float getLineSpacingMultiplier() {
        // Constant; a 20-pixel line height gives 24 pixels of line spacing.
        return 1.2f;
    }

}
