/*
 * Converts between Date and a Long of epoch milliseconds for the alipay serializer interfaces, and
 * claims Date and its subclasses.
 */
package unnamed;

import com.alipay.sdk.m.g.i;
import com.alipay.sdk.m.g.j;

import java.lang.reflect.Type;
import java.util.Date;

public class DateAdapter implements i, j {
    @Override
    public Object a(Object obj, Type type) {
        // Any input other than a Long throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        return new Date(((Long) obj).longValue());
    }

    @Override
    public Object a(Object obj) {
        return Long.valueOf(((Date) obj).getTime());
    }

    @Override
    public boolean a(Class cls) {
        return Date.class.isAssignableFrom(cls);
    }
}
