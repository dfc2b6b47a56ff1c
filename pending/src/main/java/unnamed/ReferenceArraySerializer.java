/*
 * Serializes arrays of object references, using a plain ArrayList as the builder while decoding.
 * Decoding creates an empty list, inserts each decoded element at its index, and then turns the
 * list into an array typed by elementClass. Encoding iterates the array directly. toBuilder copies
 * an existing array into a fresh list. The descriptor wraps the element serializer's descriptor in
 * an ArrayDescriptor, so element details come from the given serializer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ReferenceArraySerializer extends AbstractArraySerializer {

    /**
     * Kept so the final array can be built with the right runtime component type, which a list of
     * Objects does not carry.
     */
    public final KClass elementClass;
    public final SerialDescriptor descriptor;
    public ReferenceArraySerializer(KClass kClass, KSerializer kSerializer) {
        super(kSerializer, null);
        this.elementClass = kClass;
        this.descriptor = new ArrayDescriptor(kSerializer.getDescriptor());
    }

    @Override
    public int sizeOf(Object obj) {
        return arrayLength((Object[]) obj);
    }

    public int arrayLength(Object[] objArr) {
        return objArr.length;
    }

    public Object[] toArray(java.util.ArrayList safeArrayList) {
        return  ArrayCreator.createArray((java.util.ArrayList) safeArrayList, this.elementClass);
    }

    @Override
    public Object buildResult(Object obj) {
        return toArray((java.util.ArrayList) obj);
    }

    @Override
    public java.util.ArrayList createBuilder() {
        return new java.util.ArrayList();
    }

    public int listSize(java.util.ArrayList safeArrayList) {
        return safeArrayList.size();
    }


    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void insertElement(Object obj, int i, Object obj2) {
        insertAt((java.util.ArrayList) obj, i, obj2);
    }


    /**
     * ArrayList.add(i, obj) shifts later elements right and throws IndexOutOfBoundsException when
     * i exceeds the current size. With two elements in the list, index 2 appends and index 3
     * throws, so indices must arrive without gaps.
     */
    public void insertAt(java.util.ArrayList safeArrayList, int i, Object obj) {
        safeArrayList.add(i, obj);
    }

    @Override
    public Object toBuilder(Object obj) {
        return arrayToList((Object[]) obj);
    }
    /**
     * The ArrayList copy constructor copies the elements, so later inserts into the list never
     * write through to the source array.
     */
    public java.util.ArrayList arrayToList(Object[] objArr) {
        return new java.util.ArrayList((java.util.Collection) ArraysHelper.asList(objArr));
    }

    /**
     * Only preallocates storage. The list's size stays unchanged, so inserts still start from the
     * current size.
     */
    public void reserveListCapacity(java.util.ArrayList safeArrayList, int i) {
        safeArrayList.ensureCapacity(i);
    }

    @Override
    public int builderSize(Object obj) {
        return listSize((java.util.ArrayList) obj);
    }


    public Iterator arrayIterator(Object[] objArr) {
        return ArrayIterators.iteratorOf(objArr);
    }

    @Override
    public void reserveCapacity(Object obj, int i) {
        reserveListCapacity((java.util.ArrayList) obj, i);
    }

    @Override
    public Iterator iterator(Object obj) {
        return arrayIterator((Object[]) obj);
    }

}
