/*
 * Static helper that builds an AccessibilityNodeInfo.SelectionPosition from a node and an int
 * offset through the public constructor.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class SelectionPositionKt {
    public static final AccessibilityNodeInfo.SelectionPosition createSelectionPosition(AccessibilityNodeInfo accessibilityNodeInfo, int i) {
        return new AccessibilityNodeInfo.SelectionPosition(accessibilityNodeInfo, i);
    }
}
