/*
 * Holds Alipay settings as public static fields: a gateway URL, a Base64 public key, an H5 cashier
 * URL, and a flag that starts false. None of the fields is final, so any code can reassign them.
 */
package unnamed;

public abstract class AlipayConfig {
    /**
     * Starts false; nothing in this class reads it.
     */
    public static boolean enabled = false;
    /**
     * 支付宝支付接口(以https开头的)，支付宝网关
     */
    public static String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";

    /**
     * Kept as the literal Base64 text, unchanged.
     */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";

    /**
     * 收银台连接。h5支付的收银台连接
     */
    public static String cashierUrl = "https://mclient.alipay.com/wapcashier/api/cashierMainMergeRequest.htm";
}
