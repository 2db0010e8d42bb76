package com.talretix.tv.cast.videos.photos.audio.network;

import android.os.Environment;

import com.talretix.tv.cast.videos.photos.audio.Phone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import fi.iki.elonen.NanoHTTPD;

import static org.junit.Assert.*;

/** The app's own web server, which serves the phone's files to the TV. */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        NanoHTTPD server = ReflectionHelpers.getStaticField(NetUtils.class, "webserver");
        if (server != null) server.stop();
        // Nulled as well as stopped, so no test finds the previous test's stopped server in the
        // field.
        ReflectionHelpers.setStaticField(NetUtils.class, "webserver", null);
    }

    private static HttpURLConnection get(String url, String header, String value) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A null header means a plain GET request.
        if (header != null) c.setRequestProperty(header, value);
        return c;
    }

    private static String body(HttpURLConnection c) throws Exception {
        // For 400 and above, HttpURLConnection throws from getInputStream, so the error stream is
        // read instead; that stream can be null, which leaves the body as "".
        InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /** A folder of the phone's storage, the server's media root. */
    private static File media(String folder) {
        // External storage is the server's media root; every file the server is meant to serve is
        // made inside it.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return dir;
    }

    private File file(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        return f;
    }

    @Test
    public void servesFileAtItsUrl() throws Exception {
        Phone.wifi(true);
        File f = file(media("My Videos"), "clip one.mp4", "0123456789");
        String url = NetUtils.startServerAndGetUrl(Phone.app(), "file://" + f.getAbsolutePath());
        assertTrue(url, url.startsWith("http://127.0.0.1:9000/"));
        HttpURLConnection c = get(url, null, null);
        assertEquals(200, c.getResponseCode());
        assertEquals("video/mp4", c.getContentType());
        assertEquals("0123456789", body(c));
    }

    @Test
    public void rangesAndEtag() throws Exception {
        Phone.wifi(true);
        File f = file(media("Music"), "a.mp3", "0123456789");
        String url = NetUtils.startServerAndGetUrl(Phone.app(), f.getAbsolutePath());

        // Ranges are inclusive, so bytes 2 to 5 of "0123456789" give the 4 bytes "2345".
        HttpURLConnection c = get(url, "Range", "bytes=2-5");
        assertEquals(206, c.getResponseCode());
        assertEquals("bytes 2-5/10", c.getHeaderField("Content-Range"));
        assertEquals("2345", body(c));
        // An open end runs to the last byte, 9.
        c = get(url, "Range", "bytes=7-");
        assertEquals(206, c.getResponseCode());
        assertEquals("bytes 7-9/10", c.getHeaderField("Content-Range"));
        assertEquals("789", body(c));
        // An end past the file is cut to 9.
        c = get(url, "Range", "bytes=2-100");
        assertEquals("bytes 2-9/10", c.getHeaderField("Content-Range"));
        assertEquals("23456789", body(c));
        // A start of 10 equals the length and is refused with 416, with Content-Range "bytes
        // 0-0/10".
        c = get(url, "Range", "bytes=10-");
        assertEquals(416, c.getResponseCode());
        assertEquals("bytes 0-0/10", c.getHeaderField("Content-Range"));

        String etag = get(url, null, null).getHeaderField("ETag");
        assertNotNull(etag);
        // A matching If-None-Match gives 304 with no body, and any other value gives the full 200.
        assertEquals(304, get(url, "If-None-Match", etag).getResponseCode());
        assertEquals(200, get(url, "If-None-Match", "other").getResponseCode());
    }

    @Test
    public void browsingPages() throws Exception {
        Phone.wifi(true);
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        file(root, "top.jpg", "x");
        String base = "http://127.0.0.1:9000";
        // The argument only makes sure the server is running; the returned URL is not used.
        NetUtils.startServerAndGetUrl(Phone.app(), "x");

        String page = body(get(base + "/", null, null));
        assertTrue(page, page.contains("<title>Browsing 127.0.0.1</title>"));
        // Links are absolute: the base followed by the file's absolute path.
        assertTrue(page, page.contains("<a href=\"" + base + new File(root, "top.jpg").getAbsolutePath() + "\""));

        File dir = media("music");
        File song = file(dir, "song.mp3", "x");
        File sub = new File(dir, "sub");
        sub.mkdir();
        // "?browse" asks for a listing; links to sub-folders keep "?browse" and links to files do
        // not.
        page = body(get(base + dir.getAbsolutePath() + "?browse", null, null));
        assertTrue(page, page.contains("href=\"" + base + song.getAbsolutePath() + "\""));
        assertTrue(page, page.contains("href=\"" + base + sub.getAbsolutePath() + "?browse\""));
        File video = file(dir, "v.mp4", "x");
        // Browsing a video file gives a page with a source tag that has the file's URL and type
        // video/mp4.
        page = body(get(base + video.getAbsolutePath() + "?browse", null, null));
        assertTrue(page, page.contains("<source src=\"" + base + video.getAbsolutePath() + "\" type=\"video/mp4\">"));
    }

    @Test
    public void nothingOutsideTheMediaRoot() throws Exception {
        Phone.wifi(true);
        File outside = file(tmp.getRoot(), "private.txt", "secret");
        // A URL is still handed out for the outside file, but fetching it gives 403 with none of
        // its content, and browsing its folder lists nothing from it.
        String url = NetUtils.startServerAndGetUrl(Phone.app(), outside.getAbsolutePath());
        HttpURLConnection c = get(url, null, null);
        assertEquals(403, c.getResponseCode());
        assertFalse(body(c).contains("secret"));
        String page = body(get("http://127.0.0.1:9000" + tmp.getRoot().getAbsolutePath() + "?browse", null, null));
        assertFalse(page, page.contains("private.txt"));
    }

    @Test
    public void unreadableApkHasNoNameOrIcon() throws Exception {
        // Two bytes are far short of a full archive; both calls must return null rather than
        // throw.
        File apk = file(tmp.getRoot(), "partial.apk", "PK");
        assertNull(FileUtil.getAppName(Phone.app(), apk.getPath()));
        assertNull(FileUtil.getFileIcon(Phone.app(), apk.getPath()));
    }
}
