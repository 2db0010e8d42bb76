/*
 * Drives each page of the main screen's pager under Robolectric against files made in a temporary
 * folder on the emulated external storage, then checks the rows each page shows and the intent a
 * tap starts. setUp resets the static device state in UtilConstants, turns Wi-Fi on, installs the
 * media store and initializes Realm before every test, and tearDown clears the device again so it
 * can't leak into the next test. The helpers build MainActivity, swipe to a page, read adapter
 * rows, click a row and take the next started intent. Each test follows the same order: make
 * files, index them, open the page, click, then check.
 */
package com.talretix.tv.cast.videos.photos.audio.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.talretix.tv.cast.videos.photos.audio.MainActivity;
import com.talretix.tv.cast.videos.photos.audio.Phone;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.activity.AlbumSongs;
import com.talretix.tv.cast.videos.photos.audio.activity.Swipe;
import com.talretix.tv.cast.videos.photos.audio.activity.photoact;
import com.talretix.tv.cast.videos.photos.audio.activity.video;
import com.talretix.tv.cast.videos.photos.audio.control.controlaudio;
import com.talretix.tv.cast.videos.photos.audio.model.Model_images;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;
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
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import io.realm.Realm;

import standins.MediaStoreStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sections of the main screen, driven inside MainActivity as the pager makes them. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(Environment.getExternalStorageDirectory()); // the phone's storage

    @Before
    public void setUp() throws Exception {
        // Static and shared by every test; null means no TV is connected, which is why
        // songWithoutTvAsksToConnectOne needs no setup of its own.
        UtilConstants.device = null;
        UtilConstants.devicetype = 1;
        Phone.wifi(true);
        Phone.mediaStore();
        // Realm must be initialized before MainActivity is built and before any test calls
        // Realm.getDefaultInstance.
        Realm.init(Phone.app());
    }

    @After
    public void tearDown() {
        // Tests that connect a TV leave it in this static field, so it is cleared once the test
        // ends.
        UtilConstants.device = null;
    }

    /** A file named name in sub-folder folder holding its own path, modified at seconds s. */
    private File file(String folder, String name, long s) throws Exception {
        // The path is a sub-folder of the temp root, and that sub-folder does not exist yet, so
        // mkdirs must run before the stream is opened or FileOutputStream throws.
        File f = new File(tmp.getRoot(), folder + "/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Each file holds its own path, so a test that fetches the file back over HTTP can
            // compare the body with getPath().
            out.write(f.getPath().getBytes("UTF-8"));
        }
        // setLastModified takes milliseconds, so s = 3000 becomes 3,000,000; the photo test relies
        // on b (3000) being newer than a (1000).
        f.setLastModified(s * 1000);
        return f;
    }

    private MainActivity main() {
        // These are the same pos, model and flag extras that DevicelistTest expects the device
        // list to send after connecting.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent(Phone.app(), MainActivity.class)
                .putExtra("pos", "Living Room TV").putExtra("model", "Roku Express").putExtra("flag", "a"))
                .setup().get();
        Phone.idle(100);
        return a;
    }

    /** Swipes to page i and returns its fragment's view. */
    private static View page(MainActivity a, int i) {
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(i);
        Phone.idle(100);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<index>"; if the
        // swipe made no fragment, findFragmentByTag returns null and getView throws.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }

    private static AdapterView<?> list(View root, int id) {
        return (AdapterView<?>) root.findViewById(id);
    }

    /** The texts of each row the list's adapter makes. */
    private static List<List<String>> rows(AdapterView<?> av) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < av.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a new row for every position, including rows
            // not laid out on screen, so the whole list is read and not only the visible children.
            out.add(Phone.texts(av.getAdapter().getView(i, null, (android.view.ViewGroup) av)));
        }
        return out;
    }

    private static void click(AdapterView<?> av, int position) {
        // getChildAt is null for a row that was never laid out, but performItemClick still passes
        // the position and id to the listener.
        av.performItemClick(av.getChildAt(position), position, av.getItemIdAtPosition(position));
        Phone.idle(100);
    }

    /** The intent the app just started, checked to open cls. */
    private static Intent started(Class<? extends Activity> cls) {
        // Throws a NullPointerException if the app started nothing; the next line then checks
        // which activity the intent names.
        Intent intent = Phone.nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void photoFoldersOpenTheirImagesAndTheSwipeScreen() throws Exception {
        // Camera gets a (time 1000) and b (time 3000), so b is its newest image; Shots holds only
        // c.
        File a = file("Camera", "a.jpg", 1000), b = file("Camera", "b.jpg", 3000), c = file("Shots", "c.png", 2000);
        Phone.addMedia(tmp.getRoot());
        AdapterView<?> folders = list(page(main(), 0), R.id.gv_folder);

        assertEquals(2, folders.getAdapter().getCount());
        // Reads the static list that the photos page fills, one entry per folder, with Camera at
        // index 0.
        Model_images camera = contentFragment.al_images.get(0);
        assertEquals("Camera", camera.getStr_folder());
        // The thumbnail is the newest image, b, and the path list runs newest first: b, then a.
        assertEquals(b.getPath(), camera.getThumb());
        assertEquals(Arrays.asList(b.getPath(), a.getPath()), camera.getAl_imagepath());
        assertEquals("Shots", contentFragment.al_images.get(1).getStr_folder());
        assertEquals(Arrays.asList(c.getPath()), contentFragment.al_images.get(1).getAl_imagepath());

        click(folders, 0);
        // Robolectric does not launch the started intent, so the grid is built from it by hand.
        photoact grid = Robolectric.buildActivity(photoact.class, started(photoact.class)).setup().get();
        assertEquals("Camera", grid.getSupportActionBar().getTitle());
        AdapterView<?> images = (AdapterView<?>) grid.findViewById(R.id.gv_folder);
        assertEquals(2, images.getAdapter().getCount());

        // Position 1 of Camera's grid is a.jpg, because the grid keeps the newest-first order b,
        // a.
        click(images, 1);
        Intent intent = started(Swipe.class);
        // The tapped index travels as "value" and the whole path list travels as a serializable
        // "ARRAYLIST" inside the "BUNDLE" extra; Swipe then opens on that same index.
        assertEquals(1, intent.getIntExtra("value", -1));
        assertEquals(Arrays.asList(b.getPath(), a.getPath()),
                intent.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST"));
        Swipe swipe = Robolectric.buildActivity(Swipe.class, intent).setup().get();
        ViewPager pager = (ViewPager) swipe.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void videoFoldersOpenTheFolder() throws Exception {
        file("Movies", "m.mp4", 1000);
        file("Clips", "c.mp4", 2000);
        file("Movies", "n.mp4", 3000);
        Phone.addMedia(tmp.getRoot());
        AdapterView<?> folders = list(page(main(), 1), R.id.listView);

        // The first file made was in Movies, yet the rows come back as Clips then Movies, one text
        // each, so position 1 is Movies.
        assertEquals(Arrays.asList(Arrays.asList("Clips"), Arrays.asList("Movies")), rows(folders));
        click(folders, 1);
        assertEquals("Movies", started(video.class).getStringExtra("foldername"));
    }

    @Test
    public void songsSortedByTitleOpenTheAudioControlWithTheServedFile() throws Exception {
        // The last argument turns up later as the album id: 7 for Road Trip and 8 for Chill.
        Phone.song(file("Music", "z.mp3", 1), "Zebra", "Ann", "Road Trip", 7);
        File alpha = file("Music", "a.mp3", 1);
        Phone.song(alpha, "Alpha", "Bob", "Chill", 8);
        Phone.song(file("Music", "m.mp3", 1), "Mango", "Cy", "Road Trip", 7);
        // With a device set, the tap goes straight to the audio control; without one, it shows the
        // dialog tested below.
        UtilConstants.device = new ConnectableDevice("127.0.0.1", "Living Room TV", "Roku Express");
        AdapterView<?> songs = list(page(main(), 2), R.id.list_view);

        // The rows are in title order, Alpha, Mango, Zebra, whatever order the songs were added
        // in, and each row shows title then artist.
        assertEquals(Arrays.asList(Arrays.asList("Alpha", "Bob"), Arrays.asList("Mango", "Cy"),
                Arrays.asList("Zebra", "Ann")), rows(songs));
        click(songs, 0);
        Intent intent = started(controlaudio.class);
        assertEquals("Alpha", intent.getStringExtra("name"));
        // The image extra is the album-art URI for Alpha's album id 8.
        assertEquals("content://media/external/audio/albumart/8", intent.getStringExtra("image"));
        // The path extra is a URL; fetching it returns the file's own content, which is its path,
        // so this shows the served file is alpha.
        assertEquals(alpha.getPath(), get(intent.getStringExtra("path")));
    }

    /** What the app's web server answers for url. */
    static String get(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body throws NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void songWithoutTvAsksToConnectOne() throws Exception {
        Phone.song(file("Music", "a.mp3", 1), "Alpha", "Bob", "Chill", 8);
        click(list(page(main(), 2), R.id.list_view), 0);

        // With no TV connected, the tap starts nothing and only shows the dialog.
        assertEquals(null, Phone.nextStarted());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected text ends with a space, and the comparison is exact.
        assertEquals("Please connect your device ",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The positive button is what opens the device list.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle(100);
        started(Devicelist.class);
    }

    /** The media store, keeping each cursor it gives out for the songs. */
    public static class SongCursors extends MediaStoreStandIn {
        /**
         * Static, because Robolectric creates the provider instance itself; the test clears it
         * first so cursors left from earlier tests don't count.
         */
        static final List<Cursor> given = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            Cursor c = super.query(uri, p, s, a, o);
            // Only audio queries are recorded; every other URI is passed through unchanged.
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) given.add(c);
            return c;
        }
    }

    @Test
    public void songListClosesItsCursor() throws Exception {
        // Registers this provider for the "media" authority, taking the place of the one installed
        // in setUp for this test only.
        Robolectric.setupContentProvider(SongCursors.class, "media");
        SongCursors.given.clear();
        Phone.song(file("Music", "a.mp3", 1), "Alpha", "Bob", "Chill", 8);
        assertEquals(1, list(page(main(), 2), R.id.list_view).getAdapter().getCount());
        // Without this check, an empty list would let the loop below pass without checking
        // anything.
        assertFalse(SongCursors.given.isEmpty());
        for (Cursor c : SongCursors.given) assertTrue(c.isClosed());
    }

    @Test
    public void albumsOpenTheirSongs() throws Exception {
        Phone.song(file("Music", "z.mp3", 1), "Zebra", "Ann", "Road Trip", 7);
        Phone.song(file("Music", "a.mp3", 1), "Alpha", "Bob", "Chill", 8);
        AdapterView<?> albums = list(page(main(), 3), R.id.gridView);

        // The albums appear as Chill then Road Trip, so position 1 is Road Trip, whose id is 7.
        assertEquals(Arrays.asList(Arrays.asList("Chill"), Arrays.asList("Road Trip")), rows(albums));
        click(albums, 1);
        Intent intent = started(AlbumSongs.class);
        assertEquals(7L, intent.getLongExtra("albumId", -1));
        assertEquals("Road Trip", intent.getStringExtra("albumName"));
    }

    /** Only the Photos section has an item: every other section shows its empty text. */
    @Test
    public void emptySectionsShowTheirEmptyText() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Deleting the stored sites leaves the Web section empty; Realm allows writes only inside
        // a transaction.
        realm.where(Datamodel.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        file("Camera", "a.jpg", 1);
        Phone.addMedia(tmp.getRoot());
        MainActivity a = main();

        // Pages 0 to 4: R.id.np is hidden only on page 0, the one page with an item (the single
        // Camera image).
        for (int i = 0; i < 5; i++) {
            assertEquals("page " + i, i == 0 ? View.GONE : View.VISIBLE, page(a, i).findViewById(R.id.np).getVisibility());
        }
    }
}
