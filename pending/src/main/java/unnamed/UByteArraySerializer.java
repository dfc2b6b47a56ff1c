/*
 * Serializes byte arrays wrapped in ByteArrayCollection as a sequence of inline byte elements. The
 * element serializer comes from SerializerLookup for ByteValue.Companion. The overrides taking
 * Object unwrap the collection's storage and forward to typed helpers: writeContent encodes each
 * byte at its index, and readElement decodes one byte and appends it to a ByteArrayBuilder.
 * INSTANCE is a shared instance.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public final class UByteArraySerializer extends InlineSerializerBase implements KSerializer {
   public static final UByteArraySerializer INSTANCE = new UByteArraySerializer();

   public UByteArraySerializer() {
      super(SerializerLookup.serializerFor(ByteValue.Companion));
   }

   public byte[] empty() {
      return ByteArrayCollection.allocate(0);
   }

   public int sizeOf(byte[] value) {
      return ByteArrayCollection.lengthOf(value);
   }

   public ByteArrayBuilder toBuilder(byte[] value) {
      return new ByteArrayBuilder(value, null);
   }

   public void readElement(CompositeDecoder decoder, int index, ByteArrayBuilder builder, boolean checkIndex)
   {
      // The element is decoded through an inline decoder for this descriptor at the given index,
      // then wrapped by ByteValue.identity before it is appended.
      builder.append(ByteValue.identity(decoder.decodeInlineElement(this.getDescriptor(), index).decodeByte()));
   }

   @Override
   public int collectionSize(Object o) {
      return this.sizeOf(((ByteArrayCollection) o).getStorage());
   }

   @Override
   public Object emptyCollection() {
      return ByteArrayCollection.wrap(this.empty());
   }

   @Override
   public Object builderOf(Object o) {
      return this.toBuilder(((ByteArrayCollection) o).getStorage());
   }

   public void writeContent(CompositeEncoder encoder, byte[] content, int size) {
      // Writes indices 0 to size - 1; for example, size 3 encodes bytes 0, 1 and 2 of content.
      for(int index = 0; index < size; ++index) {
         Encoder inlineEncoder = encoder.encodeInlineElement(this.getDescriptor(), index);
         byte item = ByteArrayCollection.getByteAt(content, index);
         inlineEncoder.encodeByte(item);
      }

   }

   @Override
   public void writeCollection(CompositeEncoder encoder, Object o, int index) {
      // The int argument is passed on as the number of elements to write.
      this.writeContent(encoder, ((ByteArrayCollection) o).getStorage(), index);
   }

   @Override
   public void readInto(CompositeDecoder decoder, int index, Object builder, boolean checkIndex) {
      this.readElement(decoder, index, (ByteArrayBuilder)builder, checkIndex);
   }
}
