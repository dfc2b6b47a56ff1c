/*
 * Unwraps a value drawn from the given Kotlin Random into a primitive long.
 */
package unnamed;

import kotlin.random.Random;

public abstract class RandomUtil {
    public static final long nextLong(Random random) {
        return LongWrapper.toPrimitive(random.〇o〇0O〇0O());
    }
}
