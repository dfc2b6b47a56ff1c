/*
 * Passes written bytes on to a delegate sink after feeding them into either a MessageDigest or a
 * Mac, so hash() reports the digest of everything written so far. write walks the source's segment
 * chain to update the hash, then forwards the same byteCount through the superclass. The Companion
 * builds SHA-256 instances.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.Mac;

import okio.ByteString;
import okio.Sink;

/**
 * A sink that hashes every byte written to it before passing it on to the delegate.
 */
public final class HashingSink extends DelegatingSink implements Sink {
   public static final HashingSink.Companion Companion = new HashingSink.Companion(null);
   public final MessageDigest digest;
   public final Mac mac;

   public HashingSink(Sink delegate, MessageDigest digest) {
      super(delegate);
      this.digest = digest;
      this.mac = null;
   }

   public HashingSink(Sink delegate, String algorithm) throws NoSuchAlgorithmException {
      this(delegate, MessageDigest.getInstance(algorithm));
   }

   @Override
   public void write(ByteSink2 source, long byteCount) {
      // Rejects a byteCount larger than the source holds before the segment walk reads any data.
      OffsetChecks.checkOffsetAndCount(source.size(), 0L, byteCount);

      BufferSegment head = source.head;
      long hashed = 0L;
      while (hashed < byteCount) {
         // Each pass hashes at most the readable bytes of one segment. For example, byteCount 10
         // with 6 readable bytes in the head takes 6, then 4 from the next segment.
         int toHash = (int) Math.min(byteCount - hashed, (long) (head.limit - head.pos));
         MessageDigest messageDigest = this.digest;
         if (messageDigest != null) {
            messageDigest.update(head.data, head.pos, toHash);
         } else {
            this.mac.update(head.data, head.pos, toHash);
         }

         hashed += (long) toHash;
         head = head.next;
      }

      super.write(source, byteCount);
   }

   public final ByteString hash() {
      MessageDigest messageDigest = this.digest;
      byte[] result;
      if (messageDigest != null) {
         // digest() and doFinal() both reset their engine, so a second hash() call covers only
         // bytes written after the previous call.
         result = messageDigest.digest();
      } else {
         result = this.mac.doFinal();
      }

      return new ByteString(Objects.requireNonNull(result));
   }

   public static final class Companion {
      public final HashingSink sha256(Sink sink) throws NoSuchAlgorithmException {
         return new HashingSink(sink, "SHA-256");
      }

      public Companion(BaseMarkerB marker) {
         this();
      }

      public Companion() {
      }
   }
}
