/*
 * Returns a fixed int chosen in priority order: not ready overrides everything, status 2 splits on
 * mode 1, status 1 has its own value, and any other status gets the last.
 */
package unnamed;

public abstract class StatusColors {
    public static final int colorFor(int status, int mode, boolean ready) {
        if (!ready) {
            return -3355444;
        }
        if (status == 2) {
            if (mode == 1) {
                return -16711936;
            }
            return -16724737;
        }
        if (status == 1) {
            return -256;
        }
        return -65536;
    }
}
