/*
 * Converts any Enum subclass to its constant name and back with Enum.valueOf.
 */
package unnamed;

import com.alipay.sdk.m.g.i;
import com.alipay.sdk.m.g.j;

import java.lang.reflect.Type;

/**
 * <p>描述：支持枚举类型序列化</p>
 */
public class EnumTypeAdapter implements i, j {

    @Override
    public boolean a(Class clazz) {
        return Enum.class.isAssignableFrom(clazz);
    }

    @Override
    public Object a(Object obj) {
        return ((Enum)obj).name();
    }

    @Override
    public Object a(Object param, Type type) {
        // valueOf throws IllegalArgumentException when the string matches no constant.
        return Enum.valueOf((Class)type, param.toString());
    }
}
