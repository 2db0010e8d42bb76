/*
 * Checks the remote screen in three situations. With a connected device, each button press must
 * appear in tv's request log. With no device, or with no Wi-Fi, a not-connected dialog must
 * appear. With a device lacking media control, the media buttons must do nothing. The connected
 * test connects a ConnectableDevice over loopback and waits for its device-info query before
 * handing it to the screen through the static UtilConstants.device. tearDown clears that field and
 * stops tv when one was started.
 */
package com.talretix.tv.cast.videos.photos.audio.activity;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.talretix.tv.cast.videos.photos.audio.Phone;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standins.TvStandIn;

import static org.junit.Assert.*;

/** The remote: its buttons reach the connected TV. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    /**
     * Created only in buttonsReachTv and null in the other tests, hence the null check in
     * tearDown.
     */
    private TvStandIn tv;

    @After
    public void tearDown() {
        if (tv != null) tv.stop();
        UtilConstants.device = null;
    }

    private List<String> keys() {
        // "POST /keypress/" is 15 characters, so substring(15) leaves just the key name, e.g.
        // "Up".
        return tv.requests().stream().filter(s -> s.startsWith("POST /keypress/"))
                .map(s -> s.substring(15)).collect(Collectors.toList());
    }

    @Test
    public void buttonsReachTv() throws Exception {
        tv = new TvStandIn("Living Room TV", "Roku Express");
        tv.start();
        Phone.wifi(true);
        ConnectableDevice device = new ConnectableDevice("127.0.0.1", "Living Room TV", "Roku Express");
        device.connect();
        // Waits up to 5000 until the connection has queried device info, so the screen gets a
        // device that has already been reached.
        assertTrue(Phone.waitFor(() -> tv.requests().contains("GET /query/device-info"), 5000));
        UtilConstants.device = device;
        remote r = Robolectric.buildActivity(remote.class).setup().get();

        // ids and want are parallel: the nth button must produce the nth key, and the keys must
        // arrive in click order.
        int[] ids = {R.id.upBtn, R.id.downBtn, R.id.leftBtn, R.id.rightBtn, R.id.selectBtn, R.id.homeBtn, R.id.backBtn,
                R.id.play, R.id.fastforward, R.id.backforward, R.id.stop};
        for (int id : ids) assertTrue(r.findViewById(id).performClick());
        List<String> want = Arrays.asList("Up", "Down", "Left", "Right", "Select", "Home", "Back", "Play", "Fwd", "Rev", "Stop");
        // The wait's result is ignored; the assertion below reports the actual keys if they never
        // matched.
        Phone.waitFor(() -> keys().equals(want), 10000);
        assertEquals(want, keys());

        r.findViewById(R.id.refesh).performClick();
        r.findViewById(R.id.info).performClick();
        List<String> sent = Arrays.asList("InstantReplay", "Info");
        Phone.waitFor(() -> keys().containsAll(sent), 10000);
        // Checks both the count, 11 + 2 = 13, and containment. The two extra keys may arrive in
        // either order, but no duplicate or stray key is allowed.
        assertEquals(want.size() + 2, keys().size());
        assertTrue(keys().toString(), keys().containsAll(sent));
        // No dialog appears, so the screen never treated the device as disconnected.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutTvOrWifiShowsNotConnected() throws Exception {
        Phone.wifi(true);
        remote r = Robolectric.buildActivity(remote.class).setup().get();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Device not Connected", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // performClick returns false when a view has no click listener, so without a device the
        // buttons are left unwired.
        assertFalse(r.findViewById(R.id.upBtn).performClick());
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Phone.idle(100);
        assertEquals(Devicelist.class.getName(), Phone.nextStarted().getComponent().getClassName());

        // Second case: a device is set but Wi-Fi is off.
        Phone.wifi(false);
        UtilConstants.device = new ConnectableDevice("127.0.0.1", "Living Room TV", "Roku Express");
        Robolectric.buildActivity(remote.class).setup();
        // A new dialog replaces the first, and the screen clears the static device.
        assertNotSame(d, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(UtilConstants.device);
    }

    /** A TV without media control: play, forward, rewind and stop do nothing rather than crash. */
    @Test
    public void mediaButtonsWithoutMediaControlDoNothing() throws Exception {
        Phone.wifi(true);
        // The anonymous subclass removes only media control and keeps the rest of the device.
        UtilConstants.device = new ConnectableDevice("127.0.0.1", "Living Room TV", "Roku Express") {
            @Override public MediaControl getMediaControl() { return null; }
        };
        remote r = Robolectric.buildActivity(remote.class).setup().get();
        for (int id : new int[]{R.id.play, R.id.fastforward, R.id.backforward, R.id.stop}) {
            // Each click still returns true, so the buttons are wired even though media control is
            // null.
            assertTrue(r.findViewById(id).performClick());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
