package unnamed;

import kotlinx.coroutines.Delay;

public abstract class DefaultDelay {
    /**
     * Read once at class load, defaulting to false.
     */
    public static final boolean useMainDelay = SettingsReader.getBoolean("kotlinx.coroutines.main.delay", false);
    /**
     * Must stay below useMainDelay, since static initializers run in order and resolveDelay reads
     * that flag.
     */
    public static final Delay mainDelay = resolveDelay();

    public static final Delay getMainDelay() {
        return mainDelay;
    }

    // Uses the main dispatcher as the delay only when opted in and it is present and supports Delay
    public static final Delay resolveDelay() {
        if (!useMainDelay) {
            return kotlinx.coroutines.Oo0.O〇80Oo0O;
        }
        MainDispatcher main = MainDispatchers.getMain();
        if (!DispatcherChecks.isMissing(main) && (main instanceof Delay)) {
            return (Delay) main;
        }
        return kotlinx.coroutines.Oo0.O〇80Oo0O;
    }
}
