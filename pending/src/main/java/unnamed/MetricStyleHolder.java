/*
 * Returns the Notification.MetricStyle class object through one static accessor.
 */
package unnamed;

import android.app.Notification;

/**
 * MetricStyle 类型的持有类。
 */
public abstract class MetricStyleHolder {

    public static Class metricStyleClass() {
        return Notification.MetricStyle.class;
    }
}
