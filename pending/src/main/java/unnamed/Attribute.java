/*
 * Models one key/value pair that can be bound to an Attributes collection, so it can act as a
 * Map.Entry view of that collection. When a parent is set, reads of the old value and writes of a
 * new one go through the parent's key lookup and its vals array, so the entry and the collection
 * stay in step. Equality and hashing use only key and value, never the parent.
 */
package unnamed;

import java.util.Map;

public class Attribute implements Map.Entry<String, String>, Cloneable {
    public String key;
    public String value;
    public Attributes parent;


    //新建属性 包含所属属性集
    public Attribute(String key, String value, Attributes parent) {
        Preconditions5.notNull(key);
        // The key is stored trimmed, so surrounding spaces never reach lookups in the parent.
        this.key = key.trim();
        Preconditions5.notEmpty(key);
        this.value = value;
        this.parent = parent;
    }

//获取
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String setValue(String value) {
        return replaceValue(value);
    }

    //替换值
    public String replaceValue(String replaceValue) {
        // The returned old value comes from the parent when there is one, which can differ from
        // this entry's cached value if the parent was changed directly.
        String v = this.parent != null ? this.parent.get(this.key) : this.value;
        if (this.parent != null) {
            // A key no longer in the parent gives -1; then only this entry's own value changes.
            int i = this.parent.indexOfKey(this.key);
            //说明存在需要替换的索引
            if (i != -1)

                this.parent.vals[i] = replaceValue;
        }
        this.value = replaceValue;
        return v;
    }

    //克隆
    @Override
    public Attribute clone() {
        try {
            // Object.clone is shallow: the copy shares key, value and the same parent.
            return (Attribute) super.clone();
        } catch (CloneNotSupportedException e) {
            // rethrow always throws, so the return below is never reached at runtime.
            RuntimeThrower.rethrow(e);


        }
        return null;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Attribute attribute = (Attribute) o;

        if (key != null ? !key.equals(attribute.key) : attribute.key != null)
            return false;
        return value != null ? value.equals(attribute.value) : attribute.value == null;

    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
