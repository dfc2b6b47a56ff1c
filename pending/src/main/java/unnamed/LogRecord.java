/*
 * Holds seven string fields for one log entry and renders them as one comma-separated line,
 * stamped with the time of the toString call rather than the time of construction.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogRecord {
    public LogRecord(String logType, String source, String category, String result, String detail1, String detail2, String detail3)
    {
        this.logType = logType;
        this.source = source;
        this.category = category;
        this.result = result;
        this.detail1 = detail1;
        this.detail2 = detail2;
        this.detail3 = detail3;
    }

    @Override
    public String toString()
    {
        // This pattern gives a 17-digit stamp, from year down to milliseconds, with no separators.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer sb  = new StringBuffer(sdf.format(Calendar.getInstance().getTime()));
        sb.append("," + logType);
        sb.append("," + source);
        sb.append("," + category);
        sb.append("," + result);
        // A detail of 20 or more characters is cut to its first 20, so a 25-character detail loses
        // its last 5. Shorter details, and those StringChecks.isNullOrEmpty accepts, are appended
        // whole.
        sb.append(StringChecks.isNullOrEmpty(detail1)  || detail1.length() < 20 ? ","+ detail1: "," + detail1.substring(0, 20));
        sb.append(StringChecks.isNullOrEmpty(detail2) || detail2.length() < 20 ? ","+ detail2: "," + detail2.substring(0, 20));
        sb.append(StringChecks.isNullOrEmpty(detail3) || detail3.length() < 20 ? ","+ detail3: "," + detail3.substring(0, 20));

        return sb.toString();
    }

    public String logType;
    public String source;
    public String category;
    public String result;
    public String detail1;
    public String detail2;
    public String detail3;
}
