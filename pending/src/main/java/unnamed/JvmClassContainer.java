/*
 * Wraps a Java Class as a Kotlin ClassBasedDeclarationContainer whose string form notes that
 * Kotlin reflection is unavailable.
 */
package unnamed;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public final class JvmClassContainer implements ClassBasedDeclarationContainer {
   public final Class jClass;
   public final String moduleName;

   public JvmClassContainer(Class jClass, String moduleName) {
      this.jClass = jClass;
      this.moduleName = moduleName;
   }

   @Override
   public Class getJClass() {
      return this.jClass;
   }

   @Override
   public boolean equals(Object other) {
      // Only the wrapped class is compared, so containers that differ only in moduleName are
      // equal, which matches hashCode.
      return other instanceof JvmClassContainer && AreEqualKt.areEqual(this.getJClass(), ((JvmClassContainer) other).getJClass());
   }

   @Override
   public int hashCode() {
      return this.getJClass().hashCode();
   }

   @Override
   public String toString() {
      return this.getJClass().toString() + " (Kotlin reflection is not available)";
   }
}
