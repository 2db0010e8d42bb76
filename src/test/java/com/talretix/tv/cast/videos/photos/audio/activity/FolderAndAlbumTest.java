/*
 * Exercises the video-folder screen and the album screen against a MediaStore filled in setUp.
 * Each file is written under a temporary folder in external storage and registered as a video or
 * audio row. Each test builds a screen with the extras its section sends, reads the visible rows
 * back as lists of texts, taps an item and checks the started intent. With a device set, the
 * intent's path is a URL served by the app, and fetching it must return the tapped file.
 * UtilConstants.device and devicetype are static, so both are reset before and after every test.
 */
package com.talretix.tv.cast.videos.photos.audio.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.talretix.tv.cast.videos.photos.audio.Phone;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.control.controlaudio;
import com.talretix.tv.cast.videos.photos.audio.control.controlvideo;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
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
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A video folder's screen (video) and an album's screen (AlbumSongs), as the sections open them. */
@RunWith(RobolectricTestRunner.class)
public class FolderAndAlbumTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(Environment.getExternalStorageDirectory()); // the phone's storage

    @Before
    public void setUp() throws Exception {
        // A device left from another test would turn the no-TV taps into casts, so each test
        // starts without one.
        UtilConstants.device = null;
        UtilConstants.devicetype = 1;
        Phone.wifi(true);
        Phone.mediaStore();
        // Movies: m1 (newest) and m2; Clips: c. Albums: 7 with Blue and Amber, 8 with Other.
        video(file("Movies", "m2.mp4"), 65000, 1000);
        video(file("Clips", "c.mp4"), 1000, 2000);
        video(file("Movies", "m1.mp4"), 3725000, 3000);
        // Blue goes in before Amber, so the expected Amber-first order shows the screen sorts
        // rather than keeping insertion order. Other, in album 8, must not appear under album 7.
        Phone.song(file("Music", "b.mp3"), "Blue", "Ann", "Road Trip", 7);
        Phone.song(file("Music", "a.mp3"), "Amber", "Bob", "Road Trip", 7);
        Phone.song(file("Music", "o.mp3"), "Other", "Cy", "Chill", 8);
    }

    @After
    public void tearDown() {
        UtilConstants.device = null;
        UtilConstants.devicetype = 1;
    }

    /** A file in sub-folder folder holding its own path. */
    private File file(String folder, String name) throws Exception {
        // With an empty folder, folder + "/" + name is "/r.mp4", which File resolves directly
        // under the root.
        File f = new File(tmp.getRoot(), folder + "/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file's own path becomes its contents, so a test can compare what a served URL
            // returns with the path it expected.
            out.write(f.getPath().getBytes("UTF-8"));
        }
        return f;
    }

    private static void video(File f, long durationMs, long taken) {
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("_display_name", f.getName());
        // The parent directory's name becomes the bucket, which the video screen's foldername
        // extra is matched against.
        v.put("bucket_display_name", f.getParentFile().getName());
        v.put("datetaken", taken);
        v.put("duration", durationMs);
        Phone.app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    private static video videos(String folder) {
        return Robolectric.buildActivity(video.class,
                new Intent(Phone.app(), video.class).putExtra("foldername", folder)).setup().get();
    }

    private static AlbumSongs album(long id, String name) {
        return Robolectric.buildActivity(AlbumSongs.class, new Intent(Phone.app(), AlbumSongs.class)
                .putExtra("albumId", id).putExtra("albumName", name)).setup().get();
    }

    private static List<List<String>> rows(AdapterView<?> av) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < av.getAdapter().getCount(); i++) {
            // Each row is rendered fresh with a null convertView and its texts collected in view
            // order, so a row compares as a list such as [m1.mp4, 01:02:05].
            out.add(Phone.texts(av.getAdapter().getView(i, null, (android.view.ViewGroup) av)));
        }
        return out;
    }

    private static Intent click(Activity a, int listId, int position, Class<?> opens) {
        AdapterView<?> av = (AdapterView<?>) a.findViewById(listId);
        // Goes through the AdapterView's own item-click path with the row's view and id, then
        // idles so any dialog or start posted by the handler has run.
        av.performItemClick(av.getChildAt(position), position, av.getItemIdAtPosition(position));
        Phone.idle(100);
        Intent intent = Phone.nextStarted();
        // A null class means the tap must start nothing.
        if (opens == null) {
            assertNull(intent);
        } else {
            assertEquals(opens.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /** What the app's web server answers for url. */
    private static String get(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void videoFolderListsItsVideosWithDurationsAndCastsOne() throws Exception {
        video screen = videos("Movies");
        assertEquals("Movies", screen.getSupportActionBar().getTitle());
        AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.galleryGridView);
        // Newest first by datetaken, so m1 (3000) comes before m2 (1000). 3725000 ms is 3725 s, or
        // 1 h 2 min 5 s, shown as 01:02:05; 65000 ms is 65 s, shown as 00:01:05.
        assertEquals(Arrays.asList(Arrays.asList("m1.mp4", "01:02:05"), Arrays.asList("m2.mp4", "00:01:05")),
                rows(grid));

        // With a device set, the tap casts instead of asking to connect.
        UtilConstants.device = new ConnectableDevice("127.0.0.1", "Living Room TV", "Roku Express");
        Intent intent = click(screen, R.id.galleryGridView, 0, controlvideo.class);
        assertEquals("m1.mp4", intent.getStringExtra("name"));
        String path = intent.getStringExtra("path");
        // The body equals m1's path, which file wrote into it, so the URL serves that exact file.
        assertEquals(new File(tmp.getRoot(), "Movies/m1.mp4").getPath(), get(path));
        // The first 22 characters are scheme, loopback host, port and trailing slash: 7 + 9 + 5 +
        // 1.
        assertEquals("http://127.0.0.1:9000/", path.substring(0, 22));
    }

    /** A video in a volume root has no bucket name; the folders' screens still open. */
    @Test
    public void videoWithoutBucketNameDoesNotBreakFolders() throws Exception {
        ContentValues v = new ContentValues();
        v.put("_data", file("", "r.mp4").getPath());
        v.put("_display_name", "r.mp4");
        // The bucket is explicitly null and no datetaken is given, unlike the rows from video.
        v.putNull("bucket_display_name");
        v.put("duration", 2000);
        Phone.app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        // The null bucket must not disturb Movies, which still lists exactly m1 and m2. A null
        // foldername lists only r.mp4, whose 2000 ms shows as 00:00:02.
        assertEquals(2, rows((AdapterView<?>) videos("Movies").findViewById(R.id.galleryGridView)).size());
        assertEquals(Arrays.asList(Arrays.asList("r.mp4", "00:00:02")),
                rows((AdapterView<?>) videos(null).findViewById(R.id.galleryGridView)));
    }

    @Test
    public void albumListsItsSongsAndCastsOne() throws Exception {
        AlbumSongs screen = album(7, "Road Trip");
        assertEquals("Road Trip", screen.getSupportActionBar().getTitle());
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.listView);
        // Each row is title then artist. Only album 7's two songs appear, Amber first.
        assertEquals(Arrays.asList(Arrays.asList("Amber", "Bob"), Arrays.asList("Blue", "Ann")), rows(list));

        UtilConstants.device = new ConnectableDevice("127.0.0.1", "Living Room TV", "Roku Express");
        // Position 1 is Blue in the sorted list, though Blue was inserted first.
        Intent intent = click(screen, R.id.listView, 1, controlaudio.class);
        assertEquals("Blue", intent.getStringExtra("name"));
        // The image extra is the album-art URI ending in the album id, 7.
        assertEquals("content://media/external/audio/albumart/7", intent.getStringExtra("image"));
        assertEquals(new File(tmp.getRoot(), "Music/b.mp3").getPath(), get(intent.getStringExtra("path")));
    }

    /** Without a TV a tap opens nothing and asks to connect; AlbumSongs names the device type. */
    @Test
    public void withoutTvTheyAskToConnectOne() {
        click(videos("Movies"), R.id.galleryGridView, 0, null);
        // Device type 1 gets the message with no device name, ending in a space.
        assertDialog("Please connect your device ");

        // Type 8 appends that type's name string to the same message.
        UtilConstants.devicetype = 8;
        click(album(7, "Road Trip"), R.id.listView, 0, null);
        assertDialog("Please connect your device with " + Phone.app().getString(R.string.samsung));
    }

    /** The "Device not connected" dialog with message; its "Device list" button opens Devicelist. */
    private static void assertDialog(String message) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Device not connected", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        // Idles after the click so the start posted by the button is recorded before it is read.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle(100);
        assertEquals(Devicelist.class.getName(), Phone.nextStarted().getComponent().getClassName());
    }
}
