/*
 * Turns a JSON object's name field into a list of calls. The text is split on ';' and each segment
 * is looked up through a. Segments that map to a.None are dropped, and the rest keep their name,
 * their action and the arguments parsed from their parentheses. handleTid then acts on one parsed
 * call's arguments.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.sdk.m.v.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JsCall {
    public String[] args;

    public String name;

    public a action;

    public JsCall(String str, a aVar) {
        this.name = str;
        this.action = aVar;
    }

    // Stores the tid when the call is of the form tid('value', 'key')
    public static void handleTid(JsCall jsCall) {
        String[] args = jsCall.getArgs();
        // Only a call with exactly three arguments whose first is tid qualifies, and both other
        // values must be non-empty before the second and third are passed to saveTid.
        if (args.length == 3 && TextUtils.equals("tid", args[0])) {
            TidTracker tracker = TidTracker.getInstance(SdkContext.getInstance().getContext());
            if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])) {
                tracker.saveTid(args[1], args[2]);
            }
        }
    }

    public static List<JsCall> parse(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        // A null object, or a missing or empty name, yields an empty list rather than null.
        if (jSONObject != null) {
            String[] names = splitNames(jSONObject.optString("name", ""));
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    a action = a.O8〇oO8〇88(names[i]);
                    if (action != a.None) {
                        JsCall jsCall = new JsCall(names[i], action);
                        jsCall.args = parseArgs(names[i]);
                        arrayList.add(jsCall);
                    }
                }
            }
        }
        return arrayList;
    }

    public static String[] splitNames(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str.split(";");
        }
        return null;
    }

    // Extracts the quoted arguments between the outer parentheses
    public static String[] parseArgs(String str) {
        ArrayList arrayList = new ArrayList();
        int indexOf = str.indexOf(40);
        int lastIndexOf = str.lastIndexOf(41);
        if (indexOf == -1 || lastIndexOf == -1 || lastIndexOf <= indexOf) {
            return null;
        }
        // For example, the inner text 'tid', 'x', 'y' splits into three pieces, and replaceAll
        // strips their leftover outer quotes to give tid, x, y; quotes inside a value are removed
        // as well. The -1 limit keeps empty pieces, so f() gives one empty argument.
        for (String str2 : str.substring(indexOf + 1, lastIndexOf).split("' *, *'", -1)) {
            arrayList.add(str2.trim().replaceAll("'", "").replaceAll("\"", ""));
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    public String[] getArgs() {
        return this.args;
    }

    public a getAction() {
        return this.action;
    }
}
