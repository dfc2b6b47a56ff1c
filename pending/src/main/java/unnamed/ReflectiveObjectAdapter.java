/*
 * Converts between arbitrary objects and instances of class b by reflecting over declared fields.
 * The a method walks the object's class and each superclass up to Object and collects the non-null
 * field values into a name-sorted map. 〇Ooo creates a new instance of the target class and fills
 * each field whose name b reports present with the deserialized value. O8〇oO8〇88 accepts every
 * class.
 */
package unnamed;

import com.alipay.sdk.m.g.i;
import com.alipay.sdk.m.g.j;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.JSONException;
import org.json.alipay.b;

public class ReflectiveObjectAdapter implements i, j {
    /**
     * Returns null for a null field or object and for a null value. It also returns null for the
     * this$0 field, which Java gives an inner class for its enclosing instance. Any other value
     * passes through JsonSerializer.applyConverters.
     */
    public static Object readFieldValue(Field field, Object object) throws IllegalAccessException {
        if (field != null && object != null && !"this$0".equals(field.getName())) {
            boolean accessible = field.isAccessible();
            field.setAccessible(true);
            Object value = field.get(object);
            if (value == null) {
                return null;
            } else {
                field.setAccessible(accessible);
                return JsonSerializer.applyConverters(value);
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean O8〇oO8〇88(Class type) {
        return true;
    }

    @Override
    public Object a(Object value) throws IllegalAccessException {
        // TreeMap keeps the keys sorted by field name, so the output order does not depend on
        // declaration order.
        Map jsonObject = new TreeMap<>();
        Class<?> currentClz = value.getClass();

        while(true) {
            Field[] selectedFields = currentClz.getDeclaredFields();
            if (currentClz.equals(Object.class)) {
                return jsonObject;
            }

            if (selectedFields != null && selectedFields.length > 0) {
                Field[] fields = selectedFields;
                int fieldCount = selectedFields.length;

                for(int fieldIndex = 0; fieldIndex < fieldCount; ++fieldIndex) {
                    Field childField = fields[fieldIndex];
                    Object fieldValue = readFieldValue(childField, value);
                    if (fieldValue != null) {
                        // Superclasses are visited after the class itself, so a superclass field
                        // with the same name replaces the subclass entry.
                        jsonObject.put(childField.getName(), fieldValue);
                    }
                }
            }

            currentClz = currentClz.getSuperclass();
        }
    }

    @Override
    public Object 〇Ooo(Object value, Type parameterizedType) throws IllegalAccessException, InstantiationException, JSONException {
        if (!value.getClass().equals(b.class)) {
            return null;
        } else {
            b objectValue = (b)value;
            Class<?> currentClz = (Class)parameterizedType;
            // The target class needs a no-argument constructor that Class.newInstance can reach.
            // Fields whose names are absent from the input keep the values that constructor sets.
            Object nativeObj = currentClz.newInstance();

            while(true) {
                Field[] selectedFields = currentClz.getDeclaredFields();
                if (currentClz.equals(Object.class)) {
                    return nativeObj;
                }

                if (selectedFields != null && selectedFields.length > 0) {
                    Field[] fields = selectedFields;
                    int fieldCount = selectedFields.length;

                    for(int fieldIndex = 0; fieldIndex < fieldCount; ++fieldIndex) {
                        Field childField = fields[fieldIndex];
                        String fieldName = childField.getName();
                        Type fieldType = childField.getGenericType();
                        if (objectValue.b(fieldName)) {
                            childField.setAccessible(true);
                            Object fieldValue = objectValue.a(fieldName);
                            Object targetFieldValue = ValueDeserializer.deserialize(fieldValue, fieldType);
                            childField.set(nativeObj, targetFieldValue);
                        }
                    }
                }

                currentClz = currentClz.getSuperclass();
            }
        }
    }
}
