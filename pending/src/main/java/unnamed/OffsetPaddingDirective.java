/*
 * Formats the offset field as an unsigned integer whose width depends on the padding mode.
 */
package unnamed;

import kotlinx.datetime.format.OffsetFields;
import kotlinx.datetime.format.Padding;
import kotlinx.datetime.internal.format.UnsignedIntFieldFormatDirective;

public final class OffsetPaddingDirective extends UnsignedIntFieldFormatDirective {
    public final Padding padding;

    public OffsetPaddingDirective(Padding padding) {
        // ZERO sets a minimum of 2 digits, and other modes set 1; SPACE alone passes 2 as the
        // space-padded width, and others pass null.
        super(OffsetFields.O8〇oO8〇88.〇Ooo(), padding == Padding.ZERO ? 2 : 1, padding == Padding.SPACE ? 2 : null);
        this.padding = padding;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashCode depend only on the padding, since the field and widths are derived
        // from it.
        return (other instanceof OffsetPaddingDirective) && this.padding == ((OffsetPaddingDirective) other).padding;
    }

    @Override
    public int hashCode() {
        return this.padding.hashCode();
    }
}
