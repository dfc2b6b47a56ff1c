/*
 * Format directive for an unsigned field taken from OffsetFields, whose constructor arguments
 * depend on the padding; equality and hashing look at the padding alone.
 */
package unnamed;

import java.util.Objects;

import kotlinx.datetime.format.OffsetFields;
import kotlinx.datetime.format.Padding;
import kotlinx.datetime.internal.format.UnsignedIntFieldFormatDirective;

public final class OffsetPaddingDirective2 extends UnsignedIntFieldFormatDirective {
    public final Padding padding;

    public OffsetPaddingDirective2(Padding padding) {
        // ZERO padding passes 2 and any other padding 1; SPACE passes 2 and any other padding
        // null. A null padding throws before the superclass is set up.
        super(OffsetFields.O8〇oO8〇88.〇O8(), Objects.requireNonNull(padding) == Padding.ZERO ? 2 : 1, padding == Padding.SPACE ? Integer.valueOf(2) : null);
        this.padding = padding;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof OffsetPaddingDirective2) && this.padding == ((OffsetPaddingDirective2) obj).padding;
    }

    @Override
    public int hashCode() {
        return this.padding.hashCode();
    }
}
