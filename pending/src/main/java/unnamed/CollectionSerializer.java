/*
 * Adapts the array serializer base to java.util.Collection values by supplying their iterator and
 * size, passing the element serializer to the superclass.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import kotlinx.serialization.KSerializer;

/* 集合序列化器 */
public abstract class CollectionSerializer extends AbstractArraySerializer {
	
	public CollectionSerializer(KSerializer afterSerializer) {
		super(afterSerializer, null);
	}

	public Iterator collectionIterator(Collection collection) {
		// getClass() only forces a NullPointerException on a null collection.
		collection.getClass();
		return collection.iterator();
	}

	public int collectionSize(Collection collection) {
		collection.getClass();
		return collection.size();
	}

	@Override
	public Iterator iteratorOf(Object o) {
		// A value that is not a Collection fails here with ClassCastException.
		return collectionIterator((Collection) o);
	}

	@Override
	public int sizeOf(Object o) {
		return collectionSize((Collection) o);
	}
}
