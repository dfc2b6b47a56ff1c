/*
 * Hands out one process-wide Tink monitoring client held in an atomic reference. When the
 * reference is empty, getClient returns the shared no-op client instead, so callers get a usable
 * client whether or not a real one has been stored. The reference is a public field, so a client
 * is set by writing to it directly.
 */
package unnamed;

import com.google.crypto.tink.monitoring.MonitoringClient;

import java.util.concurrent.atomic.AtomicReference;

public final class MonitoringClientHolder {

    public static final MonitoringClientHolder instance = new MonitoringClientHolder();

    public static final NoOpMonitoringClient NO_OP =
            new NoOpMonitoringClient();

    public final AtomicReference<MonitoringClient> client = new AtomicReference<MonitoringClient>();

    public static MonitoringClientHolder getInstance() {
        return instance;
    }

    public MonitoringClient getClient() {
        MonitoringClient c = client.get();
        // A null reference means no client has been stored yet, so the single NO_OP instance
        // stands in.
        return c == null ? NO_OP : c;
    }

    /**
     * A no-op client.
     */
    public static class NoOpMonitoringClient implements MonitoringClient {
        @Override
        public MonitoringClient.Logger O8〇oO8〇88(KeysetInfo keysetInfo, String primitive, String api) {
            // Every keyset, primitive and api string gets the same no-op logger back.
            return KeysetMonitoringUtil.NOOP_LOGGER;
        }
    }
}
