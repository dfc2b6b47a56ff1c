package unnamed;

import kotlin.jvm.functions.Function3;

/**
 * Wraps one three-argument Kotlin function in an immutable holder and returns it unchanged.
 */
public final class FunctionHolder {
    public final Function3 function;

    public FunctionHolder(Function3 function) {
        this.function = function;
    }

    public final Function3 getFunction() {
        return this.function;
    }
}
