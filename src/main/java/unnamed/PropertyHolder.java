/*
 * Wraps a single Kotlin mutable property reference in a final field set at construction.
 */
package unnamed;

import kotlin.reflect.KMutableProperty0;

public final class PropertyHolder {
    public final KMutableProperty0 property;

    public PropertyHolder(KMutableProperty0 property) {
        this.property = property;
    }
}
