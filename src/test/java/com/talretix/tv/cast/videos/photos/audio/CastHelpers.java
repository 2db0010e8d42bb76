/*
 * Helpers the casting tests share. connectTv builds a device on the loopback address, waits for
 * its ready callback to publish it in UtilConstants.device, and returns it. lastDialog reads the
 * newest dialog's title and message for assertions.
 */
package com.talretix.tv.cast.videos.photos.audio;

import android.app.Dialog;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Shared steps of the casting tests. */
public final class CastHelpers {
    /** Connects the TV on 127.0.0.1 and keeps it in UtilConstants.device, as Devicelist does on a tap. */
    public static ConnectableDevice connectTv() throws Exception {
        ConnectableDevice tv = new ConnectableDevice("127.0.0.1", "Living Room TV", "Roku Express");
        tv.addListener(new ConnectableDeviceListener() {
            // Only onDeviceReady acts; the other callbacks are empty, so a failed connection shows
            // up only as the wait below timing out.
            @Override public void onDeviceReady(ConnectableDevice d) { UtilConstants.device = d; }
            @Override public void onDeviceDisconnected(ConnectableDevice d) { }
            @Override public void onPairingRequired(ConnectableDevice d, DeviceService s, DeviceService.PairingType t) { }
            @Override public void onCapabilityUpdated(ConnectableDevice d, List<String> a, List<String> r) { }
            @Override public void onConnectionFailed(ConnectableDevice d, ServiceCommandError e) { }
        });
        tv.connect();
        // Uses reference equality: it passes only when this very device became ready within 5000
        // ms; otherwise the assertion fails with "TV connected".
        assertTrue("TV connected", Phone.waitFor(() -> UtilConstants.device == tv, 5000));
        return tv;
    }

    /** Title and message of the latest dialog shown, as "title|message". */
    public static String lastDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return text(d, R.id.alertTitle) + "|" + text(d, android.R.id.message);
    }

    /**
     * A missing dialog and a missing view both give "", so with no dialog shown lastDialog returns
     * "|".
     */
    private static String text(Dialog d, int id) {
        TextView v = d == null ? null : (TextView) d.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }
}
