// Stand-in for the Connect SDK (not served): finds TVs by asking the configured hosts for their device info.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.core.TvHttp;
import com.connectsdk.device.ConnectableDevice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hosts to ask are named by the system property tv.discovery.hosts (comma separated; unset
 * means none). Each TV is reported once through onDeviceAdded, on the main thread.
 */
public class DiscoveryManager {
    private static DiscoveryManager instance;

    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    /** TVs found so far, by address. Used on the main thread only. */
    private final Map<String, ConnectableDevice> devices = new LinkedHashMap<>();

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager();
        }
    }

    /** There is no manager before init(Context), nor after destroy(). */
    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DiscoveryManager.init(Context) was not called");
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.onDestroy();
            instance = null;
        }
    }

    /** Every TV here speaks the same protocol, so there are no types to register. */
    public void registerDefaultDeviceTypes() {
    }

    /** The new listener is also told about the TVs already found. */
    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
        for (ConnectableDevice device : new ArrayList<>(devices.values())) {
            TvHttp.onMain(() -> {
                if (listeners.contains(listener)) {
                    listener.onDeviceAdded(this, device);
                }
            });
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    /** Asks every configured host once; a host that does not answer is not a TV. */
    public void start() {
        // Unlike the Connect SDK, which looks for TVs on the local network through the discovery
        // providers that registerDefaultDeviceTypes sets up, this stub only asks the hosts named
        // in tv.discovery.hosts, once per call, and never calls onDeviceUpdated, onDeviceRemoved
        // or onDiscoveryFailed.
        for (String entry : System.getProperty("tv.discovery.hosts", "").split(",")) {
            String host = entry.trim();
            if (host.isEmpty()) {
                continue;
            }
            TvHttp.inBackground(() -> {
                try {
                    String xml = TvHttp.send("GET", host, "query/device-info");
                    String name = tag(xml, "friendly-device-name");
                    String model = tag(xml, "model-name");
                    TvHttp.onMain(() -> found(host, name, model));
                } catch (IOException e) {
                    // no TV at this address
                }
            });
        }
    }

    /** Drops the listeners and the TVs found. */
    public void onDestroy() {
        listeners.clear();
        devices.clear();
    }

    private void found(String host, String name, String model) {
        if (devices.containsKey(host)) {
            return;
        }
        ConnectableDevice device = new ConnectableDevice(host, name, model);
        devices.put(host, device);
        for (DiscoveryManagerListener l : listeners) {
            l.onDeviceAdded(this, device);
        }
    }

    /** Text of the first <name> element, or null. */
    private static String tag(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        if (start < 0 || end < start) {
            return null;
        }
        return xml.substring(start + name.length() + 2, end);
    }
}
