/*
 * Tracks whether the device has an internet-capable network and exposes the result as a Boolean
 * state flow, running registered callbacks when connectivity returns. init registers a system
 * network callback once, and that callback keeps a lock-guarded set of matching networks. Only the
 * set turning non-empty or empty changes the state, through setConnected. init then seeds the
 * state from the active network, and until init runs the flow stays false.
 */
package unnamed;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class NetworkMonitor {
    /**
     * Volatile so that the unlocked first check in init sees another thread's finished setup; it
     * is set at the end of init once a ConnectivityManager was obtained.
     */
    public static volatile boolean initialized;

    public static final NetworkMonitor instance = new NetworkMonitor();

    /**
     * Starts false and stays false until init seeds it or a callback reports a network.
     */
    public static final MutableStateFlow<Boolean> connectedState = FlowUtils.createStateFlow(Boolean.FALSE);

    public static final StateFlow<Boolean> connectedFlow = FlowConverters.asStateFlow(connectedState);

    /**
     * Copy-on-write so setConnected can iterate while other threads add listeners; each pass sees
     * a snapshot, so a listener added mid-notification waits for the next transition.
     */
    public static final CopyOnWriteArrayList<Function0<?>> listeners = new CopyOnWriteArrayList<>();

    /**
     * Insertion-ordered set of networks reported available; the callbacks read and change it only
     * while holding lock.
     */
    public static final Set<Network> networks = new LinkedHashSet<>();

    public static final Object lock = new Object();

    public static final Set<Network> getNetworks() {
        return networks;
    }

    public static final void updateConnected(NetworkMonitor monitor, boolean isConnected) {
        monitor.setConnected(isConnected);
    }

    public static final Object getLock() {
        return lock;
    }

    public final StateFlow<Boolean> getConnectedFlow() {
        return connectedFlow;
    }

    // 12 is NET_CAPABILITY_INTERNET; any failure while querying counts as offline.
    public final boolean isInternetAvailable(ConnectivityManager connectivityManager) {
        Network network;
        try {
            network = connectivityManager.getActiveNetwork();
        } catch (Throwable e) {
            network = null;
        }
        if (network == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities;
        try {
            networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        } catch (Throwable e) {
            networkCapabilities = null;
        }
        if (networkCapabilities == null) {
            return false;
        }
        return networkCapabilities.hasCapability(12);
    }

    public final void addListener(Function0<?> listener) {
        listeners.addIfAbsent(listener);
    }

    public final void init(final Application context) {
        // Double-checked: the unlocked read skips the monitor after setup, and the recheck inside
        // synchronized stops two racing callers from registering two callbacks.
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (initialized) {
                return;
            }
            ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
            // Returning here leaves initialized false, so a later init call tries again.
            if (connectivityManager == null) {
                AppLogger.INSTANCE.warn("NetworkMonitor", "NetworkMonitor.init 拿不到 ConnectivityManager");
                return;
            }
            // Tracks the set of networks with internet capability; transitions between empty and non-empty flip the state.
            final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    Pair pair;
                    // The transition flag and the count are computed under lock, while logging and
                    // setConnected run after it is released. Example: with the set empty, A
                    // arrives, wasEmpty is true and the size is 1, so the state turns connected; B
                    // then arrives, wasEmpty is false and nothing changes.
                    synchronized (NetworkMonitor.getLock()) {
                        boolean wasEmpty = NetworkMonitor.getNetworks().isEmpty();
                        NetworkMonitor.getNetworks().add(network);
                        pair = new Pair<>(wasEmpty && !NetworkMonitor.getNetworks().isEmpty(), NetworkMonitor.getNetworks().size());
                    }
                    boolean z = ((Boolean) pair.getFirst()).booleanValue();
                    int iIntValue = ((Number) pair.getSecond()).intValue();
                    AppLogger.INSTANCE.info("NetworkMonitor", "NetworkMonitor onAvailable network=" + network + " count=" + iIntValue);
                    if (z) {
                        NetworkMonitor.updateConnected(NetworkMonitor.instance, true);
                    }
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    Pair lostEvent;
                    synchronized (NetworkMonitor.getLock()) {
                        // Losing A while B remains leaves size 1, so nothing changes; losing B
                        // then empties the set and the state turns disconnected. A loss reported
                        // while the set is already empty yields false.
                        boolean isEmpty = NetworkMonitor.getNetworks().isEmpty();
                        NetworkMonitor.getNetworks().remove(network);
                        lostEvent = new Pair<>(!isEmpty && NetworkMonitor.getNetworks().isEmpty(), NetworkMonitor.getNetworks().size());
                    }
                    boolean zBooleanValue = ((Boolean) lostEvent.getFirst()).booleanValue();
                    int iIntValue = ((Number) lostEvent.getSecond()).intValue();
                    AppLogger.INSTANCE.warn("NetworkMonitor", "NetworkMonitor onLost network=" + network + " remain=" + iIntValue);
                    if (zBooleanValue) {
                        NetworkMonitor.updateConnected(NetworkMonitor.instance, false);
                    }
                }
            };
            NetworkRequest networkRequest = new NetworkRequest.Builder().addCapability(12).build();
            Throwable registerError;
            try {
                // A registration failure is only logged; init still seeds the state and sets
                // initialized, so later calls do not retry.
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
                registerError = null;
            } catch (Throwable e) {
                registerError = e;
            }
            if (registerError != null) {
                AppLogger.INSTANCE.error("NetworkMonitor", "NetworkMonitor.registerNetworkCallback 失败", registerError);
            }
            // Writes the flow directly instead of going through setConnected, so seeding never
            // runs listeners.
            connectedState.setValue(Boolean.valueOf(instance.isInternetAvailable(connectivityManager)));
            initialized = true;
        }
    }

    // Listeners are only notified on a transition from disconnected to connected.
    public final void setConnected(boolean isConnected) {
        boolean wasConnected = connectedState.getValue().booleanValue();
        connectedState.setValue(Boolean.valueOf(isConnected));
        if (isConnected && !wasConnected) {
            // Listeners run in registration order; a Throwable from one is caught and logged so
            // the remaining listeners still run.
            for (Function0<?> l : listeners) {
                Throwable listenerError;
                try {
                    l.invoke();
                    listenerError = null;
                } catch (Throwable e) {
                    listenerError = e;
                }
                if (listenerError != null) {
                    AppLogger.INSTANCE.error("NetworkMonitor", "NetworkMonitor listener 抛异常", listenerError);
                }
            }
        }
    }
}
