/*
 * Throws an HttpException built from a status code and a message.
 */
package unnamed;

import com.alipay.android.phone.mrpc.core.HttpException;

public final class HttpErrors {

    public static final void throwHttpException(Object obj, Integer num) throws HttpException {
        // Concatenating with "" turns a null message into the text "null" instead of failing.
        throw new HttpException(num, obj + "");
    }
}
