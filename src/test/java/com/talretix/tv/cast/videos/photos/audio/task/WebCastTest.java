package com.talretix.tv.cast.videos.photos.audio.task;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.talretix.tv.cast.videos.photos.audio.MainActivity;
import com.talretix.tv.cast.videos.photos.audio.Phone;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.Splash;
import com.talretix.tv.cast.videos.photos.audio.fragments.contentFragment4;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;
import com.talretix.tv.cast.videos.photos.audio.task.task.DownloadFile;
import com.talretix.tv.cast.videos.photos.audio.task.task.GeneratingDownloadLinks;
import com.talretix.tv.cast.videos.photos.audio.task.utils.Datamodel;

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
import java.util.List;

import io.realm.Realm;

import standins.TvStandIn;
import standins.WebStandIn;

import static com.talretix.tv.cast.videos.photos.audio.CastHelpers.connectTv;
import static com.talretix.tv.cast.videos.photos.audio.CastHelpers.lastDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Splash's feed of web sites, casting a site's video from the Web section, and downloads. */
@RunWith(RobolectricTestRunner.class)
public class WebCastTest {
    private static final String WEB = "http://127.0.0.1:8070/";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final TvStandIn tv = new TvStandIn("Living Room TV", "Roku Express");
    private WebStandIn web;
    private Realm realm;

    @Before public void setUp() throws Exception {
        write("page.html", "<html><title>Clips</title><video src=\"clip.mp4\"></video></html>");
        write("empty.html", "<html><title>Text</title><p>No media here.</p></html>");
        // 4000 zero bytes: the cast test expects the TV to fetch this clip with status 200 and
        // length 4000.
        Files.write(new File(tmp.getRoot(), "clip.mp4").toPath(), new byte[4000]);
        web = new WebStandIn(8070, tmp.getRoot());
        web.start();
        tv.start();
        // %1$s is the format slot where the page URL goes.
        System.setProperty("linkservice.url", WEB + "process/?url=%1$s&type=json");
        Phone.wifi(true);
        Phone.mediaStore();
        Realm.init(Phone.app());
        realm = Realm.getDefaultInstance();
        // createObject inside site writes to Realm, so it must run between begin and commit.
        realm.beginTransaction();
        realm.where(Datamodel.class).findAll().deleteAllFromRealm();
        site("Clips", WEB + "page.html");
        site("Text", WEB + "empty.html");
        realm.commitTransaction();
    }

    @After public void tearDown() {
        web.stop();
        tv.stop();
        System.clearProperty("linkservice.url");
        System.clearProperty("feed.url");
        UtilConstants.device = null;
        DiscoveryManager.destroy();
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(tmp.getRoot(), name).toPath(), text.getBytes("UTF-8"));
    }

    private void site(String title, String link) {
        Datamodel dm = realm.createObject(Datamodel.class);
        dm.setTitle(title);
        // Every site gets the same logo.
        dm.setLogo(WEB + "logo.png");
        dm.setLink(link);
    }

    private List<String> stored() {
        List<String> out = new ArrayList<>();
        for (Datamodel dm : realm.where(Datamodel.class).findAll()) {
            // Title, logo and link are joined with spaces, so a stored row reads like "News n.png
            // n.html".
            out.add(dm.getTitle() + " " + dm.getLogo() + " " + dm.getLink());
        }
        return out;
    }

    @Test public void splashReplacesStoredSitesWithFeedUpToBrokenEntry() throws Exception {
        // Single quotes are replaced by double quotes before writing. Broken has no image, and the
        // test expects only News and Music to be stored: entries stop at the broken one, After is
        // dropped, and Clips and Text are gone.
        write("feed.json", ("[{'android': {'webcast': [{'title': 'News', 'image': 'n.png', 'url': 'n.html'},"
                + "{'title': 'Music', 'image': 'm.png', 'url': 'm.html'}, {'title': 'Broken', 'url': 'b.html'},"
                + "{'title': 'After', 'image': 'a.png', 'url': 'a.html'}], 'notification': []}}]").replace('\'', '"'));
        System.setProperty("feed.url", WEB + "feed.json");
        Robolectric.buildActivity(Splash.class).setup();
        // Splash loads the feed asynchronously, so the test waits up to 5000 ms for News to be
        // stored.
        assertTrue(Phone.waitFor(() -> stored().stream().anyMatch(s -> s.startsWith("News")), 5000));
        assertEquals(Arrays.asList("News n.png n.html", "Music m.png m.html"), stored());
    }

    /** Opens the Web section and returns its list of sites. */
    private ListView sites() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) m.findViewById(R.id.pager)).setCurrentItem(4);
        Phone.idle(100);
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            // The Web section is found by its fragment type, not by the pager's tag.
            if (f instanceof contentFragment4) return f.getView().findViewById(R.id.listView);
        }
        throw new AssertionError("no Web section");
    }

    /** The format picker shown for the tapped site. */
    private ListView picker() throws Exception {
        // The latest dialog must also hold R.id.ListView; an earlier dialog that is still the
        // latest does not count.
        assertTrue(Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ListView) != null, 5000));
        return ShadowDialog.getLatestDialog().findViewById(R.id.ListView);
    }

    @Test public void chosenVideoOfSiteIsCast() throws Exception {
        connectTv();
        ListView sites = sites();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < sites.getCount(); i++) {
            titles.addAll(Phone.texts(sites.getAdapter().getView(i, null, sites)));
        }
        assertEquals(Arrays.asList("Clips", "Text"), titles);
        // The view is null and position 0 is Clips.
        sites.performItemClick(null, 0, 0);
        ListView formats = picker();
        assertEquals("clip mp4", formats.getAdapter().getItem(0));
        formats.performItemClick(null, 0, 0);
        assertTrue(tv.fetches().toString(), Phone.waitFor(() -> tv.fetches().contains("200 4000 " + WEB + "clip.mp4"), 5000));
        assertTrue(tv.requests().stream().anyMatch(r -> r.startsWith("POST /launch/media?") && r.contains("type=video%2F*")));
    }

    /** A page without media gives "Not Found"; choosing a format with no TV asks to connect. */
    @Test public void pageWithoutMediaAndNoTv() throws Exception {
        ListView sites = sites();
        // Position 1 is Text, whose page has no media, so the expected result is the Not Found
        // dialog; lastDialog joins title and message with "|".
        sites.performItemClick(null, 1, 1);
        assertTrue(Phone.waitFor(() -> lastDialog().equals("Not Found|There is no link found in this webpage"), 5000));
        sites.performItemClick(null, 0, 0);
        picker().performItemClick(null, 0, 0);
        // No device is set in this test, so choosing a format asks to connect, and the TV gets no
        // request even after waiting 500 ms.
        assertEquals("Device not connected|Please connect your device", lastDialog());
        Phone.idle(500);
        assertEquals(0, tv.requests().size());
    }

    /** The page address goes to the link service whole, "&" included. */
    @Test public void pageUrlWithAmpersandIsSentWhole() throws Exception {
        // The picker can list the clip only if the whole address, including "&" and everything
        // after it, reached the link service.
        write("tom&jerry.html", "<html><title>Chase</title><video src=\"clip.mp4\"></video></html>");
        GeneratingDownloadLinks.Start(Robolectric.buildActivity(MainActivity.class).setup().get(), WEB + "tom&jerry.html", "Chase");
        assertEquals("clip mp4", picker().getAdapter().getItem(0));
    }

    /** A TV that can't play media: choosing a format closes the picker and sends nothing. */
    @Test public void tvWithoutMediaPlayerIsSentNothing() throws Exception {
        ListView sites = sites();
        // Returns null for every capability.
        UtilConstants.device = new ConnectableDevice("127.0.0.1", "Living Room TV", "Roku Express") {
            @Override public <T> T getCapability(Class<T> capability) { return null; }
        };
        sites.performItemClick(null, 0, 0);
        picker().performItemClick(null, 0, 0);
        // Choosing a format closes the picker even though nothing is sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Phone.idle(500);
        assertEquals(0, tv.requests().size());
    }

    @Test public void downloadIsEnqueuedIntoDownloads() {
        // The title "my.clip 1" becomes the file name "my-clip-1.mp4": the dot and the space each
        // become "-", and the extension is added at the end.
        new DownloadFile().Downloading(Phone.app(), WEB + "clip.mp4", "my.clip 1", ".mp4");
        DownloadManager dm = (DownloadManager) Phone.app().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request r = shadowOf(dm).getRequest(DownloadFile.downloadID);
        assertEquals(WEB + "clip.mp4", shadowOf(r).getUri().toString());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(new File(dir, "my-clip-1.mp4").getPath(), shadowOf(r).getDestination().getPath());
    }
}
