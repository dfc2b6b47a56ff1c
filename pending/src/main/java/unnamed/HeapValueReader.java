/*
 * Reads one field value from a heap dump and uses a shark HeapGraph to follow references. A
 * reference counts as non-null only when it is a ReferenceValue that is not zero. getObjectId,
 * isNonNullReference and both read methods share that test, so a zero reference gives null or
 * false and no lookup is made. The typed getters return null when the value holds a different
 * variant.
 */
package unnamed;

import shark.HeapGraph;
import shark.HeapObject;

public final class HeapValueReader {
   public final HeapGraph graph;
   public final HeapFieldValue heapValue;

   public HeapValueReader(HeapGraph graph, HeapFieldValue heapValue) {
      super();
      this.graph = graph;
      this.heapValue = heapValue;
   }

   public final HeapFieldValue getHeapValue() {
      return this.heapValue;
   }

   public final Long getObjectId() {
      boolean nonNull;
      if (this.heapValue instanceof HeapFieldValue.ReferenceValue && !((HeapFieldValue.ReferenceValue)this.heapValue).isZero()) {
         nonNull = true;
      } else {
         nonNull = false;
      }

      return nonNull ? ((HeapFieldValue.ReferenceValue)this.heapValue).getValue() : null;
   }

   public final boolean isNonNullReference() {
      boolean nonNull;
      if (this.heapValue instanceof HeapFieldValue.ReferenceValue && !((HeapFieldValue.ReferenceValue)this.heapValue).isZero()) {
         nonNull = true;
      } else {
         nonNull = false;
      }

      return nonNull;
   }

   public final String readClassName() {
      String result = null;
      if (!this.isNonNullReference()) {
         return null;
      } else {
         // Returns null if the id is not in the graph or the object is not an instance; otherwise
         // it returns that instance's value read as a Java string.
         HeapObject object = this.graph.findObjectByIdOrNull(((HeapFieldValue.ReferenceValue)this.heapValue).getValue());
         if (object != null) {
            HeapObject.HeapInstance instance = object.getAsInstance();
            if (instance != null) {
               result = instance.readAsJavaString();
            }
         }

         return result;
      }
   }

   public final HeapObject readHeapObject() {
      // Uses findObjectById, not the OrNull lookup that readClassName uses.
      return !this.isNonNullReference() ? null : this.graph.findObjectById(((HeapFieldValue.ReferenceValue)this.heapValue).getValue());
   }

   public final Integer getIntValue() {
      return this.heapValue instanceof HeapFieldValue.IntValue ? ((HeapFieldValue.IntValue)this.heapValue).getValue() : null;
   }

   public final Long getLongValue() {
      return this.heapValue instanceof HeapFieldValue.LongValue ? ((HeapFieldValue.LongValue)this.heapValue).getValue() : null;
   }
}
