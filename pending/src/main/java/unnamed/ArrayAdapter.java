/*
 * Converts between Java arrays and instances of class a. The a method turns any array, primitive
 * or object, into a list of converted elements. 〇Ooo rebuilds a typed array from an a instance by
 * deserializing each element into the array's component type. O8〇oO8〇88 accepts only array
 * classes.
 */
package unnamed;

import com.alipay.sdk.m.g.i;
import com.alipay.sdk.m.g.j;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.JSONException;
import org.json.alipay.a;

public class ArrayAdapter implements i, j {
    @Override
    public boolean O8〇oO8〇88(Class type) {
        return type.isArray();
    }

    @Override
    public Object a(Object value) throws IllegalAccessException {
        // Elements are read reflectively, so primitive arrays such as int[] are handled as well
        // as object arrays.
        List jsonArray = new ArrayList();
        int arrayLength = Array.getLength(value);

        for(int i = 0; i < arrayLength; ++i) {
            // Each element passes through JsonSerializer.applyConverters instead of being added
            // raw, so the list holds converted values.
            jsonArray.add(JsonSerializer.applyConverters(Array.get(value, i)));
        }

        return jsonArray;
    }

    @Override
    public Object 〇Ooo(Object nativeValue, Type parameterizedType) throws IllegalAccessException, InstantiationException, JSONException {
        // The class must match exactly, so any other input, including a subclass of a, yields
        // null.
        if (!nativeValue.getClass().equals(a.class)) {
            return null;
        } else {
            a jsonArray = (a)nativeValue;
            if (!(parameterizedType instanceof GenericArrayType)) {
                // For example, with String[].class the component type is String, so a String array
                // of the length from a() is created and filled.
                Class elementType = ((Class)parameterizedType).getComponentType();
                int arrayLength = jsonArray.a();
                Object array = Array.newInstance(elementType, arrayLength);

                for(int i = 0; i < arrayLength; ++i) {
                    Array.set(array, i, ValueDeserializer.deserialize(jsonArray.a(i), elementType));
                }

                return array;
            } else {
                // Generic array types are rejected here, and null is returned if the fail call
                // returns.
                ArgumentChecks2.fail("Does not support generic array!");
                return null;
            }
        }
    }
}
