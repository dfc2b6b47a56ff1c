/*
 * Factory that returns a new, empty CollectionItemInfo.Builder from Android's accessibility node
 * info API.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class CollectionItemBuilders {
    public static AccessibilityNodeInfo.CollectionItemInfo.Builder createItemInfoBuilder() {
        return new AccessibilityNodeInfo.CollectionItemInfo.Builder();
    }
}
