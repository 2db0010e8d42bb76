/*
 * Tests image casting through photoact's grid and the Swipe and Swipe1 pagers. setUp writes two
 * 500-byte images and serves each through NetUtils.startServerAndGetUrl, keeping the URLs in urls
 * by index. It then puts one folder holding both paths into the static contentFragment.al_images,
 * which photoact is opened against. Whether an image reached the TV is judged from tv's fetch log,
 * where a served file appears as status, byte count and URL. tearDown stops tv, clears the static
 * device, destroys DiscoveryManager and empties the folder list, so no test inherits them.
 */
package com.talretix.tv.cast.videos.photos.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.connectsdk.discovery.DiscoveryManager;
import com.talretix.tv.cast.videos.photos.audio.Phone;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.fragments.contentFragment;
import com.talretix.tv.cast.videos.photos.audio.model.Model_images;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import standins.TvStandIn;

import static com.talretix.tv.cast.videos.photos.audio.CastHelpers.connectTv;
import static com.talretix.tv.cast.videos.photos.audio.CastHelpers.lastDialog;
import static org.junit.Assert.*;

/** Image casting: a folder's grid (photoact) opens the pager (Swipe) on the tapped image. */
@RunWith(RobolectricTestRunner.class)
public class SwipeTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder(Environment.getExternalStorageDirectory()); // the phone's storage
    private final TvStandIn tv = new TvStandIn("Living Room TV", "Roku Express");
    /**
     * urls[i] is the served URL of the i-th path in the folder, so pager page i should make tv
     * fetch urls[i].
     */
    private final String[] urls = new String[2];

    @Before public void setUp() throws Exception {
        tv.start();
        Phone.wifi(true);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File f = tmp.newFile(name);
            Files.write(f.toPath(), new byte[500]);
            paths.add(f.getAbsolutePath());
            // paths.size() - 1 is the index of the path just added: 0 for a.jpg, 1 for b.jpg.
            urls[paths.size() - 1] = NetUtils.startServerAndGetUrl(Phone.app(), f.getAbsolutePath());
        }
        Model_images folder = new Model_images();
        folder.setStr_folder("Pics");
        folder.setAl_imagepath(paths);
        // The field is static, so each test installs its own one-folder list.
        contentFragment.al_images = new ArrayList<>(Arrays.asList(folder));
    }

    @After public void tearDown() {
        tv.stop();
        UtilConstants.device = null;
        DiscoveryManager.destroy();
        contentFragment.al_images = new ArrayList<>();
    }

    /** Taps the first image of the folder's grid and opens the screen the grid starts. */
    private Swipe openFirstImage() {
        // value 0 matches the single folder installed in setUp.
        photoact grid = Robolectric.buildActivity(photoact.class, new Intent().putExtra("value", 0)).setup().get();
        ((GridView) grid.findViewById(R.id.gv_folder)).performItemClick(null, 0, 0);
        // Robolectric records the start instead of running it, so the recorded intent builds Swipe
        // with exactly the extras photoact gave it.
        Intent started = Phone.nextStarted();
        assertEquals(Swipe.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Swipe.class, started).setup().get();
    }

    private boolean shown(String url) throws Exception {
        // An entry of "200 500 " plus the URL means the file was served whole: status 200 and the
        // 500 bytes written in setUp.
        return Phone.waitFor(() -> tv.fetches().contains("200 500 " + url), 5000);
    }

    @Test public void openedAndSwipedImagesAreShownOnTv() throws Exception {
        connectTv();
        Swipe s = openFirstImage();
        assertTrue(tv.fetches().toString(), shown(urls[0]));
        assertTrue(tv.requests().stream().anyMatch(r -> r.startsWith("POST /launch/media?") && r.contains("type=image%2F*")));
        ((ViewPager) s.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(tv.fetches().toString(), shown(urls[1]));

        // cast1 turns casting off and cast turns it back on; each change is confirmed by a dialog
        // titled with the device's name.
        s.findViewById(R.id.cast1).performClick();
        assertEquals("Living Room TV|Cast is OFF", lastDialog());
        s.findViewById(R.id.cast).performClick();
        assertEquals("Living Room TV|Cast is ON", lastDialog());
    }

    /** No TV: nothing is cast, and cast on, or a swipe with cast off, asks to connect. */
    @Test public void withoutTvAsksToConnect() throws Exception {
        Swipe s = openFirstImage();
        ViewPager pager = s.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // In the starting cast state, a swipe with no device shows nothing.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        s.findViewById(R.id.cast).performClick();
        assertEquals("Error|Device not Connected", lastDialog());
        s.findViewById(R.id.cast1).performClick();
        pager.setCurrentItem(0);
        // Three dialogs in all, one each from cast, cast1 and the later swipe.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertEquals("Error|Device not Connected", lastDialog());
        // Idles so any delayed send would have reached tv; the count must still be zero.
        Phone.idle(500);
        assertEquals(0, tv.requests().size());
    }

    /** Swipe1, opened on its second image: both cast buttons answer before any swipe. */
    @Test public void swipe1CastButtonsWorkOnOpeningImage() throws Exception {
        connectTv();
        Bundle b = new Bundle();
        // Swipe1 takes the paths in a Bundle under ARRAYLIST and the page to open in "id". Here id
        // is 1, so b.jpg is shown first.
        b.putSerializable("ARRAYLIST", new ArrayList<>(contentFragment.al_images.get(0).getAl_imagepath()));
        Swipe1 s = Robolectric.buildActivity(Swipe1.class, new Intent().putExtra("id", 1).putExtra("BUNDLE", b)).setup().get();
        assertTrue(tv.fetches().toString(), shown(urls[1]));
        s.findViewById(R.id.cast1).performClick();
        assertEquals("Living Room TV|Cast is OFF", lastDialog());
        s.findViewById(R.id.cast).performClick();
        assertEquals("Living Room TV|Cast is ON", lastDialog());
    }
}
