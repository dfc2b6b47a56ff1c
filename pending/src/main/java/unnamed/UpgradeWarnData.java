/*
 * Holds a raw string. When that string parses as a JSON array with at least three entries, the
 * first three entries are also kept as strings in first, second and third.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;

public class UpgradeWarnData {
    public String rawData = null;
    public String first = null;
    public String third = null;
    public String second = null;

    public String getRawData() {
        return this.rawData;
    }

    public void setData(String data) {
        LogUtil2.log("mspl", "DebugUpgradeWarnData setData:" + data);
        this.rawData = data;
        // All three fields are cleared before parsing. A null, empty, short or invalid input
        // therefore leaves them null while rawData still keeps the input.
        this.first = null;
        this.third = null;
        this.second = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                // For ["a","b","c","d"] the fields become a, b and c, and the fourth entry is
                // ignored. A two-entry array sets nothing.
                if (array.length() >= 3) {
                    this.first = array.getString(0);
                    this.second = array.getString(1);
                    this.third = array.getString(2);
                }
            } catch (Throwable e) {
                LogUtil2.logError(e);
                return;
            }
        }
    }
}
