/*
 * Wraps one JSON scalar held as a Boolean, Number or String, with typed getters that convert
 * between these kinds. Equality and hashing go by numeric value, not by class: integral types
 * compare as long, other numbers as double, and all other values use their own equals.
 */
package unnamed;

import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

public final class JsonPrimitive extends JsonElement {
    public final Object value;

    public JsonPrimitive(Boolean bool) {
        this.value = ToastUtils.checkNotNull(bool);
    }

    public JsonPrimitive(Number number) {
        this.value = ToastUtils.checkNotNull(number);
    }

    public JsonPrimitive(String str) {
        this.value = ToastUtils.checkNotNull(str);
    }

    public Number getAsNumber() {
        Object obj = this.value;
        // String values become a Gson LazilyParsedNumber, so the text is parsed only when a
        // numeric value is read.
        return obj instanceof String ? new LazilyParsedNumber((String) obj) : (Number) obj;
    }

    public String getAsString() {
        return isNumber() ? getAsNumber().toString() : isBoolean() ? ((Boolean) this.value).toString() : (String) this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        if (this.value == null) {
            return jsonPrimitive.value == null;
        }
        // Integer 5 and Long 5 are equal here because both reduce to long 5.
        if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            return getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue();
        }
        Object obj2 = this.value;
        if (obj2 instanceof Number) {
            Object obj3 = jsonPrimitive.value;
            if (obj3 instanceof Number) {
                double dDoubleValue = getAsNumber().doubleValue();
                double dDoubleValue2 = jsonPrimitive.getAsNumber().doubleValue();
                // Plain == makes NaN unequal to itself, so two NaNs are matched here explicitly.
                return dDoubleValue == dDoubleValue2 || (Double.isNaN(dDoubleValue) && Double.isNaN(dDoubleValue2));
            }
        }
        // Mixed kinds end up here, so the String "5" and the Number 5 are not equal.
        return obj2.equals(jsonPrimitive.value);
    }

    @Override
    public int hashCode() {
        if (this.value == null) {
            return 31;
        }
        long jDoubleToLongBits;
        // Hashing follows equals: Integer 5 and Long 5 both hash from long 5.
        if (isIntegral(this)) {
            jDoubleToLongBits = getAsNumber().longValue();
        } else {
            Object obj = this.value;
            if (!(obj instanceof Number)) {
                return obj.hashCode();
            }
            jDoubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        // Folds 64 bits into 32 by XOR of the high and low halves.
        return (int) ((jDoubleToLongBits >>> 32) ^ jDoubleToLongBits);
    }

    public static boolean isIntegral(JsonPrimitive primitive) {
        Object obj = primitive.value;
        if (!(obj instanceof Number)) {
            return false;
        }
        Number number = (Number) obj;
        // Float, Double and other Number types are not integral, so equals compares them as
        // doubles.
        return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
    }

    public boolean getAsBoolean() {
        // Non-Boolean values go through parseBoolean on their string form, so only "true" in any
        // letter case gives true, and the number 1 gives false.
        return isBoolean() ? ((Boolean) this.value).booleanValue() : Boolean.parseBoolean(getAsString());
    }

    public boolean isString() {
        return this.value instanceof String;
    }

    public boolean isBoolean() {
        return this.value instanceof Boolean;
    }

    public boolean isNumber() {
        return this.value instanceof Number;
    }
}
