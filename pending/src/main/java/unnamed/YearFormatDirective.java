/*
 * Signed integer format directive whose digit settings are derived from a Padding value. Equality
 * and hashing depend only on padding and signEnabled.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.datetime.format.Padding;
import kotlinx.datetime.format.YearMonthFields;
import kotlinx.datetime.internal.format.SignedIntFieldFormatDirective;

public final class YearFormatDirective extends SignedIntFieldFormatDirective {
    public final Padding padding;
    public final boolean signEnabled;

    public YearFormatDirective(Padding padding, boolean signEnabled) {
        // The second argument is 4 for Padding.ZERO and 1 otherwise. The fourth is 4 only for
        // Padding.SPACE and null otherwise. For example, Padding.NONE gives 1 and null.
        // signEnabled is not passed to the superclass.
        super(YearMonthFields.O8〇oO8〇88.〇Ooo(),
              padding != Padding.ZERO ? 1 : 4,
              null,
              padding == Padding.SPACE ? 4 : null,
              4
        );
        this.padding = padding;
        this.signEnabled = signEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if(other instanceof YearFormatDirective) {
            YearFormatDirective directive = (YearFormatDirective)other;
            if(padding == directive.padding && signEnabled == directive.signEnabled) {
                return true;
            }
        }

        return false;
    }


    @Override
    public int hashCode() {
        // Combines both fields with the usual 31 multiplier, matching the fields that equals
        // compares.
        return (padding.hashCode() * 31 + Boolean.hashCode(signEnabled));
    }

    // Default-argument form: bit 2 of the mask falls back to signEnabled = false
    public YearFormatDirective(Padding padding, boolean signEnabled, int mask, DefaultConstructorMarker marker) {
        // Only the 2 bit is tested, so mask 3 also forces false while mask 1 or 0 keeps the
        // caller's value; the marker is ignored.
        this(padding, (mask & 2) != 0 ? false : signEnabled);
    }

}
