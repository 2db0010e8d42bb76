/*
 * Plays a served media file on tv through the video and audio control screens and checks that
 * their buttons send the expected requests. open writes a 3000-byte file, serves it with
 * NetUtils.startServerAndGetUrl, returns its URL through a one-element array and builds the screen
 * with the lists' extras. playsAndControls waits for the fetch and the launch request, then for
 * the screen's public testResponse field to be set. It then clicks each button in turn, expecting
 * that button's request before the next click. Static device state, devicetype and
 * DiscoveryManager are reset after each test.
 */
package com.talretix.tv.cast.videos.photos.audio.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.connectsdk.discovery.DiscoveryManager;
import com.talretix.tv.cast.videos.photos.audio.Phone;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.network.NetUtils;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import standins.TvStandIn;

import static com.talretix.tv.cast.videos.photos.audio.CastHelpers.connectTv;
import static com.talretix.tv.cast.videos.photos.audio.CastHelpers.lastDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The video and audio control screens, opened as the Videos and Songs lists open them. */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder(Environment.getExternalStorageDirectory()); // the phone's storage
    private final TvStandIn tv = new TvStandIn("Living Room TV", "Roku Express");

    @Before public void setUp() throws Exception {
        tv.start();
    }

    @After public void tearDown() {
        tv.stop();
        UtilConstants.device = null;
        UtilConstants.devicetype = 1;
        DiscoveryManager.destroy();
    }

    /** Serves a media file as the lists do and opens the screen with their extras. */
    private <T extends Activity> T open(Class<T> screen, String file, String[] url) throws Exception {
        File f = tmp.newFile(file);
        Files.write(f.toPath(), new byte[3000]);
        // url acts as an out-parameter, so callers can match the served URL in tv's fetch log.
        url[0] = NetUtils.startServerAndGetUrl(Phone.app(), f.getAbsolutePath());
        Intent i = new Intent(Phone.app(), screen).putExtra("path", url[0]).putExtra("name", file).putExtra("image", "1");
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** The screen sends the file to the TV, which fetches it; each button's key reaches the TV, stop ends it. */
    private void playsAndControls(Class<? extends Activity> screen, String file, String type, Object... presses) throws Exception {
        Phone.wifi(true);
        connectTv();
        String[] url = new String[1];
        Activity a = open(screen, file, url);
        // An entry of "200 3000 " plus the URL means the launch made tv fetch the whole 3000-byte
        // file.
        assertTrue(tv.fetches().toString(), Phone.waitFor(() -> tv.fetches().contains("200 3000 " + url[0]), 5000));
        // The launch query carries the URL-encoded MIME type and the file name as title, e.g.
        // type=video%2F*&title=clip.mp4.
        assertTrue(tv.requests().toString(), tv.requests().stream().anyMatch(r -> r.startsWith("POST /launch/media?url=")
                && r.contains("type=" + type + "&title=" + file)));
        // Launched: the screen now holds the TV's media control.
        assertTrue(Phone.waitFor(() -> a.getClass().getField("testResponse").get(a) != null, 5000));
        // presses alternates a view id and the request path it should produce: index i is an id
        // and i + 1 its path. An odd length would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < presses.length; i += 2) {
            String request = "POST " + presses[i + 1];
            a.findViewById((Integer) presses[i]).performClick();
            // Awaited before the next click, so a missing request fails with its own text as the
            // message.
            assertTrue(request, Phone.waitFor(() -> tv.requests().contains(request), 5000));
        }
        // The last press is stop, which must end the screen.
        assertTrue(a.isFinishing());
    }

    @Test public void videoIsPlayedOnTvAndControlled() throws Exception {
        // Play, forward and rewind send keypresses, while stop sends /exit.
        playsAndControls(controlvideo.class, "clip.mp4", "video%2F*", R.id.play, "/keypress/Play",
                R.id.fastforward, "/keypress/Fwd", R.id.backforward, "/keypress/Rev", R.id.stop, "/exit");
    }

    @Test public void audioIsPlayedOnTvAndControlled() throws Exception {
        playsAndControls(controlaudio.class, "song.mp3", "audio%2Fmp3", R.id.play, "/keypress/Play", R.id.stop, "/exit");
    }

    /** Without Wi-Fi nothing is sent; a button drops the device and offers to connect. */
    @Test public void withoutWifiButtonsAskToConnect() throws Exception {
        Phone.wifi(false);
        // connectTv sets the device even without Wi-Fi; the first click then clears it.
        connectTv();
        controlvideo v = open(controlvideo.class, "clip.mp4", new String[1]);
        v.findViewById(R.id.play).performClick();
        assertEquals("|Device not Connected", lastDialog());
        assertNull(UtilConstants.device);
        // Connects again because the previous click set UtilConstants.device to null.
        connectTv();
        controlaudio a = open(controlaudio.class, "song.mp3", new String[1]);
        a.findViewById(R.id.stop).performClick();
        assertEquals("|Device not Connected", lastDialog());
        assertNull(UtilConstants.device);
        Phone.idle(500);
        // Only the GET /query requests made while connecting may reach tv: no launch, keypress or
        // exit.
        assertTrue(tv.requests().toString(), tv.requests().stream().allMatch(r -> r.startsWith("GET /query")));
    }

    /** Samsung (type 8) gets its own play button and backdrop (the two were swapped). */
    @Test public void samsungImages() throws Exception {
        // Set before either screen is built; tearDown restores 1.
        UtilConstants.devicetype = 8;
        for (Activity a : new Activity[]{open(controlvideo.class, "clip.mp4", new String[1]),
                open(controlaudio.class, "song.mp3", new String[1])}) {
            assertEquals(R.drawable.cisamsung, shadowOf(((ImageView) a.findViewById(R.id.play)).getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.cbsamsung, shadowOf(((ImageView) a.findViewById(R.id.cb)).getDrawable()).getCreatedFromResId());
        }
    }
}
