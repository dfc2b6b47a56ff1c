/*
 * Describes a format directive for an unsigned field from YearMonthFields whose digit settings
 * follow a Padding value. Instances are equal when their padding is equal.
 */
package unnamed;

import kotlinx.datetime.format.Padding;
import kotlinx.datetime.format.YearMonthFields;
import kotlinx.datetime.internal.format.UnsignedIntFieldFormatDirective;

public final class YearMonthPaddingDirective extends UnsignedIntFieldFormatDirective {

    public final Padding padding;

    public YearMonthPaddingDirective(Padding padding) {
        // ZERO passes 2 and null, SPACE passes 1 and 2, and NONE passes 1 and null.
        super(YearMonthFields.O8〇oO8〇88.O8〇oO8〇88(), padding == Padding.ZERO ? 2 : 1, padding == Padding.SPACE ? 2 : null);

        padding.getClass();
        this.padding = padding;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof YearMonthPaddingDirective)) return false;
        return padding == ((YearMonthPaddingDirective) obj).padding;
    }

    @Override
    public int hashCode() {
        return padding.hashCode();
    }
}
