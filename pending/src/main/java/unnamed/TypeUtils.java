/*
 * Reduces a reflective Type to its raw Class, and tells whether a class counts as a simple value
 * type: a primitive, one of the eight wrapper classes, String or Void.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeUtils {

    public static Class getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            // A parameterized type such as List<String> unwraps to its raw type, List.class, which
            // the recursive call then returns through the Class branch.
            return getRawClass(((ParameterizedType) type).getRawType());
        }
        ArgumentChecks2.notImplemented("TODO");
        return null;
    }

    // Primitives, their wrappers, String and Void
    public static boolean isSimpleType(Class cls) {
        // Primitive classes, including void.class, pass here, and a null argument throws
        // NullPointerException at this call.
        if (cls.isPrimitive()) {
            return true;
        }
        if (cls.equals(String.class)) {
            return true;
        }
        if (cls.equals(Integer.class)) {
            return true;
        }
        if (cls.equals(Long.class)) {
            return true;
        }
        if (cls.equals(Double.class)) {
            return true;
        }
        if (cls.equals(Float.class)) {
            return true;
        }
        if (cls.equals(Boolean.class)) {
            return true;
        }
        if (cls.equals(Short.class)) {
            return true;
        }
        if (cls.equals(Character.class)) {
            return true;
        }
        if (cls.equals(Byte.class)) {
            return true;
        }
        return cls.equals(Void.class);
    }
}
