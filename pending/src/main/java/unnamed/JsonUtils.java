/*
 * Adds small JSON helpers on top of org.json: quoting a string for embedding, setting or clearing
 * an optional key, and merging two objects into a new one.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {
    public static String escapeJson(String text) {
        String result = "";
        try {
            // JSONObject.quote adds surrounding double quotes and escapes the text; the replace
            // then also puts a backslash before each single quote.
            String jsonText = JSONObject.quote(text);
            result = jsonText.replace("'","\\\'");
        } catch (Throwable e) {
            // On any failure the error is logged and the empty string from the initial value is
            // returned, never null.
            LogUtil2.logError("mspl", "escapeJsonStringError");
            LogUtil2.logThrowable(e);
        }
        return result;
    }

    public static void putString(JSONObject json, String key, String value) throws JSONException {
        if (json == null || key == null) return;
        // A null value deletes the key instead of storing JSON null, so a caller can clear a field
        // by passing null.
        if (value == null) {
            json.remove(key);
        } else {
            json.put(key, value);
        }
    }

    public static void putBoolean(JSONObject json, String key, Boolean value) throws JSONException {
        // A null object or key makes the call a silent no-op; this also holds for putString.
        if (json == null || key == null) return;
        if (value == null) {
            json.remove(key);
        } else {
            json.put(key, value);
        }
    }

    public static JSONObject merge(JSONObject first, JSONObject second) {
        JSONObject result = new JSONObject();
        try {
            JSONObject[] jsonObjects = {first, second};
            // First is copied before second, so on a duplicate key the value from second wins;
            // null inputs are skipped.
            for (JSONObject object : jsonObjects) {
                if (object != null) {
                    for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                        String key = it.next();
                        Object value = object.get(key);
                        result.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil2.logThrowable(e);
        }
        return result;
    }
}
