/*
 * Tests whether an object is an AccessibilityNodeInfo.MathInfo instance; null yields false.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class MathInfoChecks {
   public static boolean isMathInfo(Object value) {
      return value instanceof AccessibilityNodeInfo.MathInfo;
   }
}
