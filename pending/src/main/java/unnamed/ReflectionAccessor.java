package unnamed;

import java.lang.reflect.AccessibleObject;

/**
 * Reflection accessor, allows making of fields/methods accessible in an environment dependent way.
 */
public abstract class ReflectionAccessor {

    /**
     * Chosen once at class load: SDK below 9 gets the PreFroyo accessor, every other level gets
     * PostFroyo.
     */
    public static final ReflectionAccessor instance = Platform.getSdkInt() < 9 ? new PreFroyoReflectionAccessor() : new PostFroyoReflectionAccessor();

    public static ReflectionAccessor getInstance() {
        return instance;
    }

    /**
     * Makes the given member accessible
     */
    public abstract void makeAccessible(AccessibleObject ao);
}
