/*
 * Static entry points that pass JSON parsing to ValueDeserializer and JSON writing to
 * JsonSerializer, forwarding their checked exceptions unchanged.
 */
package unnamed;

import java.lang.reflect.Type;

import org.json.alipay.JSONException;

public abstract class JsonUtils2 {
    public static final Object fromJson(String str, Type type) throws IllegalAccessException, InstantiationException, JSONException {
        return ValueDeserializer.deserialize(str, type);
    }

    public static String toJson(Object value) throws IllegalAccessException {
        return JsonSerializer.toJson(value);
    }
}
