/*
 * Holds reply fields from a report call and derives a status from the inherited enabled and label
 * fields.
 */
package unnamed;

public class ReportResult extends BaseSetting {
    public String sign;
    public String extra;
    public String content;
    public String successFlag;

    public String resultCode;
    public String memo = "";
    public String message;
    public String bizCode;
    public String subCode;

    public boolean isSuccess() {
        return "1".equals(successFlag);
    }

    /**
     * Enabled with non-empty sign gives 1, enabled with empty sign gives 2, disabled with label
     * "APPKEY_ERROR" gives 3, and any other disabled state gives 2.
     */
    public int getStatus() {
        if (enabled) {
            if (StringChecks.isEmpty(sign)) {
                return 2;
            }
            return 1;
        }
        else {
            if ("APPKEY_ERROR".equals(label)) {
                return 3;
            }
            return 2;
        }
    }

    public String getResultCode() {
        return resultCode==null ? "0" : resultCode;
    }
}
