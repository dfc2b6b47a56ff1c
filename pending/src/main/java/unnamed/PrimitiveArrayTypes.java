/*
 * Recognizes heap objects whose class name is one of eight primitive array names, built once when
 * the class loads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.KClass;

import shark.HeapObject;

public abstract class PrimitiveArrayTypes {
    // Class names of the primitive array types, such as "int[]"
    public static final List<String> primitiveArrayNames;

    static {
        Iterable primitiveClasses = (Iterable) ListFactory.of(new KClass[]{KotlinClasses.of(Boolean.TYPE), KotlinClasses.of(Character.TYPE), KotlinClasses.of(Float.TYPE), KotlinClasses.of(Double.TYPE), KotlinClasses.of(Byte.TYPE), KotlinClasses.of(Short.TYPE), KotlinClasses.of(Integer.TYPE), KotlinClasses.of(Long.TYPE)});
        ArrayList arrayList = new ArrayList(CollectionSizeHint.sizeOrDefault(primitiveClasses, 10));
        Iterator it = primitiveClasses.iterator();
        while (it.hasNext()) {
            // Each name is the Java class name of the primitive class followed by "[]". The size
            // hint only sets the list's initial capacity.
            arrayList.add(JavaClasses.of((KClass) it.next()).getName() + "[]");
        }
        primitiveArrayNames = arrayList;
    }

    public static final boolean isPrimitiveArray(HeapObject.u3007Ooo heapObject) {
        heapObject.getClass();
        // Matching is an equals-based membership test on the list, so a name written in any other
        // form is not recognized.
        return primitiveArrayNames.contains(heapObject.〇o〇0O〇0O());
    }
}
