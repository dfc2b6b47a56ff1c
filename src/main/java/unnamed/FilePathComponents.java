/*
 * Holds a root File together with an ordered list of segment Files, with value equality and a hash
 * code computed over both parts.
 */
package unnamed;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FilePathComponents {
   public final File root;
   public final List<File> segments;

   public FilePathComponents(File root, List<? extends File> segments) {
      this.root = root;
      // The cast only widens the element type; the list passed in is stored as it is, not copied,
      // so later changes to it show through getSegments.
      this.segments = (List)segments;
   }

   public final File getRoot() {
      return this.root;
   }

   public final List<File> getSegments() {
      return this.segments;
   }

   public final int segmentCount() {
      return this.segments.size();
   }

   @Override
   public String toString() {
      return "FilePathComponents(root=" + this.root + ", segments=" + this.segments + ')';
   }

   @Override
   public int hashCode() {
      // Combines the two hashes with a factor of 31, so the same segments under a different root
      // usually hash differently.
      return this.root.hashCode() * 31 + this.segments.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      // An identical reference is equal at once; otherwise both root and segments must match
      // through Intrinsics.areEqual.
      if (this != other) {
         if (other instanceof FilePathComponents) {
            FilePathComponents that = (FilePathComponents)other;
            if (Intrinsics.areEqual(this.root, that.root) && Intrinsics.areEqual(this.segments, that.segments)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }
}
