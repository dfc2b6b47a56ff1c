/*
 * Casts an object to the accessibility services state listener: a non-implementing object throws
 * ClassCastException, and null passes through.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

/**
 * 无障碍类型转换工具类。
 */
public abstract class AccessibilityCasts {

    public static AccessibilityManager.AccessibilityServicesStateChangeListener asAccessibilityListener(Object listener) {
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) listener;
    }
}
