package com.talretix.tv.cast.videos.photos.audio.network;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.talretix.tv.cast.videos.photos.audio.MainActivity;
import com.talretix.tv.cast.videos.photos.audio.Phone;
import com.talretix.tv.cast.videos.photos.audio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import standins.TvStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The device list: finding a TV on the Wi-Fi and connecting to it. */
@RunWith(RobolectricTestRunner.class)
public class DevicelistTest {
    private TvStandIn tv;
    /**
     * A field rather than a local, because the waitFor lambda in the connect test assigns it.
     */
    private Intent started;

    @After
    public void tearDown() {
        // Null in every test that starts no TV.
        if (tv != null) tv.stop();
        System.clearProperty("tv.discovery.hosts");
        // Destroying it means the next test gets a new DiscoveryManager instead of one that is
        // still searching.
        DiscoveryManager.destroy();
        UtilConstants.device = null;
    }

    /**
     * Kept so a test can drive the activity's later lifecycle, such as destroy, after open
     * returns.
     */
    private ActivityController<Devicelist> controller;

    private Devicelist open(boolean wifi) throws Exception {
        Phone.wifi(wifi);
        controller = Robolectric.buildActivity(Devicelist.class).setup();
        return controller.get();
    }

    @Test
    public void tapFoundTvConnectsAndOpensMain() throws Exception {
        tv = new TvStandIn("Living Room TV", "Roku Express");
        tv.start();
        // Set before the screen opens, so the value is in place when the search begins; tearDown
        // clears it again.
        System.setProperty("tv.discovery.hosts", "127.0.0.1");
        Devicelist a = open(true);
        assertEquals(Phone.SSID, ((TextView) a.findViewById(R.id.wifi)).getText().toString());
        RecyclerView r = a.findViewById(R.id.my_recycler_view);
        // Discovery is asynchronous, so the test polls for up to 10000 ms for the first row
        // instead of checking at once.
        assertTrue(Phone.waitFor(() -> r.getChildCount() > 0, 10000));
        // A row shows the friendly name, then the model.
        assertEquals(Arrays.asList("Living Room TV", "Roku Express"), Phone.texts(r.getChildAt(0)));

        r.getChildAt(0).performClick();
        // started is assigned inside the condition, so the intent that ended the wait is the one
        // checked below.
        assertTrue(Phone.waitFor(() -> (started = Phone.nextStarted()) != null, 10000));
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Living Room TV", started.getStringExtra("pos"));
        assertEquals("Roku Express", started.getStringExtra("model"));
        assertEquals("a", started.getStringExtra("flag"));
        assertEquals("127.0.0.1", UtilConstants.device.getIpAddress());
        assertTrue(a.isFinishing());
        assertEquals(2, tv.requests().stream().filter("GET /query/device-info"::equals).count());
    }

    @Test
    public void deviceIconFollowsModel() {
        // Each case is {model, expected drawable entry, optional friendly name}; the name defaults
        // to "Den". With a null model, the name alone decides: "Fire Stick" gives firestick and
        // "Den" gives unknown.
        String[][] cases = {{"Roku Express", "rokuexpress"}, {"Roku Stick", "rokustick"}, {"Roku", "roku"},
                {"AFTMM FireTV Stick", "firestick"}, {"Chromecast Ultra", "chromecast"}, {"Nexus Player", "chromecast"},
                {"Xbox One", "xbox"}, {"Bravia TV", "tv"}, {"Sonos One", "unknown"},
                {null, "firestick", "Fire Stick"}, {null, "unknown", "Den"}};
        ArrayList<ConnectableDevice> list = new ArrayList<>();
        for (String[] c : cases) list.add(new ConnectableDevice("127.0.0.1", c.length > 2 ? c[2] : "Den", c[0]));
        // The third argument is null: the test binds rows only and never clicks them.
        DeviceAdapter adapter = new DeviceAdapter(Phone.app(), list, null);
        FrameLayout parent = new FrameLayout(Phone.app());
        for (int i = 0; i < cases.length; i++) {
            // A new holder is made for each row, so no state from an earlier bind is reused.
            DeviceAdapter.MyViewHolder h = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(h, i);
            // The failure message names the device name and model, and the check compares the
            // resource entry name of the drawable's source id.
            assertEquals(list.get(i).getFriendlyName() + "/" + cases[i][0], cases[i][1],
                    Phone.app().getResources().getResourceEntryName(shadowOf(h.imgg.getDrawable()).getCreatedFromResId()));
        }
    }

    @Test
    public void skipOpensMainWithoutDevice() throws Exception {
        Devicelist a = open(true);
        a.findViewById(R.id.skip).performClick();
        started = Phone.nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Skip passes no extras at all, not even empty ones.
        assertNull(started.getExtras());
        assertNull(UtilConstants.device);
        assertTrue(a.isFinishing());
        // Skip has torn the search down; closing the screen must not ask for it again.
        controller.destroy();
    }

    @Test
    public void withoutWifiButtonOpensWifiPicker() throws Exception {
        Devicelist a = open(false);
        a.findViewById(R.id.wifii).performClick();
        started = Phone.nextStarted();
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, started.getAction());
        // Back from the picker the list is opened again, in place of this one, to check the Wi-Fi anew.
        shadowOf(a).receiveResult(started, 0, null);
        assertEquals(Devicelist.class.getName(), Phone.nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void networkNameOpensChangeWifiDialog() throws Exception {
        Devicelist a = open(true);
        a.findViewById(R.id.wifi).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(d.getWindow().getDecorView()).contains("Change WiFi"));
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Phone.idle(100);
        assertFalse(d.isShowing());
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, Phone.nextStarted().getAction());
    }

    @Test
    public void noTvAfterTenSecondsShowsInstructions() throws Exception {
        open(true);
        // At 9900 ms no dialog exists yet, and 200 ms later one is showing, so the instructions
        // appear between those two times.
        Phone.idle(9900);
        assertNull(ShadowDialog.getLatestDialog());
        Phone.idle(200);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.dialog_cancel));
    }

    @Test
    public void backShowsExitDialog() throws Exception {
        Devicelist a = open(true);
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.yes));
        // The no button only closes the dialog and leaves the activity running.
        d.findViewById(R.id.no).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
    }
}
