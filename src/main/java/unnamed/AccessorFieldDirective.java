/*
 * Describes one field of a kotlinx-datetime format by bundling its accessor, name, default value
 * and sign, each returned unchanged through the DefaultedField getters.
 */
package unnamed;

import kotlinx.datetime.internal.format.Accessor;
import kotlinx.datetime.internal.format.FieldSign;

public final class AccessorFieldDirective extends DefaultedField {

    public final Accessor accessor;

    public final String name;

    public final Object value;

    public final FieldSign sign;

    public AccessorFieldDirective(Accessor accessor, String name, Object value, FieldSign sign) {
        super();
        this.accessor = accessor;
        this.name = name;
        this.value = value;
        this.sign = sign;
    }

    @Override
    public Accessor getAccessor() {
        return this.accessor;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Object getDefaultValue() {
        return this.value;
    }

    @Override
    public FieldSign getSign() {
        return this.sign;
    }

    public AccessorFieldDirective(Accessor accessor, String name, Object value, FieldSign fieldSign, int mask, BaseMarkerB marker) {
        // The mask picks defaults: bit 2 takes the name from the accessor, bit 4 clears the
        // default value and bit 8 clears the sign; mask 6 keeps only the given sign, and marker is
        // not used.
        this(accessor, (mask & 2) != 0 ? accessor.getName() : name, (mask & 4) != 0 ? null : value, (mask & 8) != 0 ? null : fieldSign);
    }
}
