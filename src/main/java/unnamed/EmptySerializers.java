/*
 * One shared zero-length KSerializer array; empty arrays have no elements to change.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public abstract class EmptySerializers {
    /**
     * 空的 KSerializer 数组。
     */
    public static final KSerializer[] EMPTY = new KSerializer[0];
}
