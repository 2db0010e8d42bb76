// Stand-in for the Connect SDK (not served): one TV found on the network, driven over its HTTP protocol.
package com.connectsdk.device;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.core.TvHttp;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TV at ipAddress. Commands are sent on the background thread; listeners are called on the
 * main thread. The capabilities are KeyControl, MediaControl and MediaPlayer.
 */
public class ConnectableDevice {
    private final String ipAddress;
    private final String friendlyName;
    private final String modelName;
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final Controls controls = new Controls();

    public ConnectableDevice(String ipAddress, String friendlyName, String modelName) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public void addListener(ConnectableDeviceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks the TV for its device info: onDeviceReady when it answers, onConnectionFailed
     * otherwise.
     */
    public void connect() {
        // Connecting here is a single device-info GET, so onPairingRequired and
        // onCapabilityUpdated are never called. In the Connect SDK, connecting goes through the
        // device's services, which can ask for pairing.
        TvHttp.inBackground(() -> {
            try {
                TvHttp.send("GET", ipAddress, "query/device-info");
                TvHttp.onMain(() -> {
                    for (ConnectableDeviceListener l : listeners) {
                        l.onDeviceReady(this);
                    }
                });
            } catch (IOException e) {
                ServiceCommandError error = new ServiceCommandError("Cannot connect to " + ipAddress, e);
                TvHttp.onMain(() -> {
                    for (ConnectableDeviceListener l : listeners) {
                        l.onConnectionFailed(this, error);
                    }
                });
            }
        });
    }

    /** The protocol keeps no connection, so this only tells the listeners. */
    public void disconnect() {
        TvHttp.onMain(() -> {
            for (ConnectableDeviceListener l : listeners) {
                l.onDeviceDisconnected(this);
            }
        });
    }

    /** The capability, or null when this TV does not have it. */
    public <T> T getCapability(Class<T> capability) {
        return capability.isInstance(controls) ? capability.cast(controls) : null;
    }

    public MediaControl getMediaControl() {
        return controls;
    }

    /**
     * POSTs path to the TV; a null listener is allowed. result is what onSuccess receives.
     */
    private <T> void post(String path, T result, ResponseListener<T> listener) {
        TvHttp.inBackground(() -> {
            try {
                TvHttp.send("POST", ipAddress, path);
                if (listener != null) {
                    TvHttp.onMain(() -> listener.onSuccess(result));
                }
            } catch (IOException e) {
                ServiceCommandError error = new ServiceCommandError("POST /" + path + " failed on " + ipAddress, e);
                if (listener != null) {
                    TvHttp.onMain(() -> listener.onError(error));
                }
            }
        });
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private class Controls implements KeyControl, MediaControl, MediaPlayer {
        private void key(String key, ResponseListener<Object> listener) {
            post("keypress/" + key, null, listener);
        }

        @Override public void up(ResponseListener<Object> listener) { key("Up", listener); }
        @Override public void down(ResponseListener<Object> listener) { key("Down", listener); }
        @Override public void left(ResponseListener<Object> listener) { key("Left", listener); }
        @Override public void right(ResponseListener<Object> listener) { key("Right", listener); }
        @Override public void ok(ResponseListener<Object> listener) { key("Select", listener); }
        @Override public void back(ResponseListener<Object> listener) { key("Back", listener); }
        @Override public void home(ResponseListener<Object> listener) { key("Home", listener); }
        @Override public void play(ResponseListener<Object> listener) { key("Play", listener); }
        @Override public void fastForward(ResponseListener<Object> listener) { key("Fwd", listener); }
        @Override public void rewind(ResponseListener<Object> listener) { key("Rev", listener); }
        @Override public void stop(ResponseListener<Object> listener) { key("Stop", listener); }

        @Override
        public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
            launch(mediaInfo, listener);
        }

        @Override
        public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
            launch(mediaInfo, listener);
        }

        /** The TV fetches the URL itself; closing the session POSTs /exit. */
        private void launch(MediaInfo info, LaunchListener listener) {
            String path = "launch/media?url=" + encode(info.getUrl()) + "&type=" + encode(info.getMimeType())
                    + "&title=" + encode(info.getTitle());
            LaunchSession session = l -> post("exit", null, l);
            post(path, new MediaLaunchObject(session, this, null), listener);
        }
    }
}
