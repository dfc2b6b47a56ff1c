/*
 * Gives FieldSpec implementations a readable toString naming the field and its default value.
 */
package unnamed;

import kotlinx.datetime.internal.format.FieldSpec;

public abstract class DefaultedField implements FieldSpec {
    @Override
    public String toString() {
        return "The field " + getName() + " (default value is " + getDefaultValue() + ")";
    }
}
