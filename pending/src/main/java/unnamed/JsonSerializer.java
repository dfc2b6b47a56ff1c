/*
 * Turns an object into JSON text in two stages. applyConverters runs the object through an ordered
 * converter list, and toJson then renders the result by its class: collections are wrapped in a,
 * maps in b, and primitives and wrappers go through b.d. Unsupported classes are logged and give
 * null.
 */
package unnamed;

import com.alipay.sdk.m.g.j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.alipay.a;
import org.json.alipay.b;

public abstract class JsonSerializer {
    /**
     * Order sets priority, because applyConverters tries entries in insertion order, so anything
     * appended later is tried after the built-in seven.
     */
    public static List converters = new ArrayList();

    static {
        converters.add(new NumberConverter());
        converters.add(new EnumTypeAdapter());
        converters.add(new DateAdapter());
        converters.add(new MapConverter());
        converters.add(new BeanConverter());
        converters.add(new ArrayAdapter());
        converters.add(new ReflectiveObjectAdapter());
    }

    public static String toJson(Object obj) throws IllegalAccessException {
        if (obj == null) {
            return null;
        }
        Object applyConverters = applyConverters(obj);
        if (TypeUtils.isPrimitiveOrWrapper(applyConverters.getClass())) {
            return b.d(applyConverters.toString());
        }
        if (Collection.class.isAssignableFrom(applyConverters.getClass())) {
            return new a((List) applyConverters).toString();
        }
        if (Map.class.isAssignableFrom(applyConverters.getClass())) {
            return new b((Map) applyConverters).toString();
        }
        Logger3.log("Unsupported Class : ", applyConverters.getClass());
        return null;
    }

    public static Object applyConverters(Object obj) throws IllegalAccessException {
        if (obj == null) {
            return null;
        }
        // The first converter whose O8〇oO8〇88 accepts the class and whose a returns non-null wins;
        // a converter that returns null lets the next one try.
        for (j converter : (List<j>) converters) {
            if (converter.O8〇oO8〇88(obj.getClass())) {
                Object converted = converter.a(obj);
                if (converted != null) {
                    return converted;
                }
            }
        }
        Logger3.log("Unsupported Class : ", obj.getClass());
        return null;
    }
}
