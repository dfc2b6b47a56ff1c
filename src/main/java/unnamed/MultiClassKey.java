/*
 * Key built from up to three classes for equality and hashing; set can overwrite its fields, so
 * one instance can be reused for successive lookups.
 */
package unnamed;

import com.bumptech.glide.util.Util;

public class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    public MultiClassKey(Class first, Class second, Class third) {
        set(first, second, third);
    }

    public void set(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MultiClassKey classKey = (MultiClassKey) o;
        // first and second must be non-null or this throws; only third may be null, and two null
        // thirds count as equal.
        if (this.first.equals(classKey.first) && this.second.equals(classKey.second)) {
            return Util.bothNullOrEqual(this.third, classKey.third);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = this.first.hashCode();
        int result2 = (result * 31) + this.second.hashCode();
        Class cls = this.third;
        int result3 = (result2 * 31) + (cls != null ? cls.hashCode() : 0);
        return result3;
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }

    /**
     * Leaves every field null, so set must be called before equals or hashCode is used.
     */
    public MultiClassKey() {}
}
