/*
 * Immutable width, height and enabled flag, carried as a BlockContinue subtype and read through
 * plain getters; no range checks are applied.
 */
package unnamed;

public class SizeParams extends BlockContinue {

    public final int width;
    public final int height;
    public final boolean enabled;

    public SizeParams(int width, int height, boolean enabled) {
        this.width = width;
        this.height = height;
        this.enabled = enabled;
    }

    public int getWidth() {
        return width;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getHeight() {
        return height;
    }
}
