// Stand-in for the web hosts the app reaches, which can't be had here: the feed's host (Splash's
// feed.url), the pages and media it lists, and the link service (GeneratingDownloadLinks'
// linkservice.url, e.g. http://127.0.0.1:PORT/process/?url=%1$s&type=json).
package standins;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP server on 127.0.0.1. GET /process/?url=PAGE&type=json answers like the link service; any
 * other path is a file of the folder given to the constructor (404 when there is none).
 */
public class WebStandIn extends NanoHTTPD {

    private static final String[] MEDIA = {"mp4", "webm", "3gp", "flv", "mp3", "m4a", "ogg"};
    private static final Map<String, String> MIME = new HashMap<String, String>();

    static {
        String[] pairs = {"json", "application/json", "html", "text/html", "htm", "text/html",
                "mp4", "video/mp4", "webm", "video/webm", "3gp", "video/3gpp", "flv", "video/x-flv",
                "mp3", "audio/mpeg", "m4a", "audio/mp4", "ogg", "audio/ogg",
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif"};
        for (int i = 0; i < pairs.length; i += 2) {
            MIME.put(pairs[i], pairs[i + 1]);
        }
    }

    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern META = Pattern.compile("<meta\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_SRC = Pattern.compile("<img\\b[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern LINK = Pattern.compile("\\s(?:src|href)\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    private final File folder;

    /** Serves the files of folder on 127.0.0.1:port once started. */
    public WebStandIn(int port, File folder) {
        super("127.0.0.1", port);
        this.folder = folder;
    }

    @Override
    public Response serve(IHTTPSession session) {
        // getQueryParameterString() can be left over from an earlier request on the same
        // connection, so the log shows the parsed parameters of this one.
        Map<String, List<String>> params = session.getParameters();
        System.out.println("WebStandIn: " + session.getMethod() + " " + session.getUri()
                + (params.isEmpty() ? "" : " " + params));
        if (session.getUri().startsWith("/process")) {
            List<String> url = params.get("url");
            return newFixedLengthResponse(Response.Status.OK, "application/json",
                    process(url == null ? null : url.get(0)));
        }
        File file = new File(folder, session.getUri());
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        try {
            return newFixedLengthResponse(Response.Status.OK, mimeOf(file.getName()),
                    new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "" + e);
        }
    }

    /**
     * The link service's answer for pageUrl: its title, a thumbnail and every video or audio link,
     * or {"error":"no_media_found"} when it has none (also when the page can't be fetched).
     */
    String process(String pageUrl) {
        String html = fetch(pageUrl);
        Set<String> media = new LinkedHashSet<String>();
        Matcher links = LINK.matcher(html);
        while (links.find()) {
            String link = links.group(1).trim();
            if (extensionOf(link) != null) {
                media.add(resolve(pageUrl, link));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        if (media.isEmpty()) {
            answer.put("error", "no_media_found");
            return new JSONObject(answer).toString();
        }
        List<JSONObject> urls = new ArrayList<JSONObject>();
        for (String url : media) {
            String path = new File(pathOf(url)).getName();
            String ext = extensionOf(url);
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("label", path.substring(0, path.length() - ext.length() - 1) + " " + ext);
            entry.put("id", url);
            urls.add(new JSONObject(entry));
        }
        Matcher title = TITLE.matcher(html);
        answer.put("title", title.find() ? title.group(1).trim() : "");
        String thumbnail = ogImage(html);
        answer.put("thumbnail", thumbnail.isEmpty() ? "" : resolve(pageUrl, thumbnail));
        answer.put("urls", new JSONArray(urls));
        return new JSONObject(answer).toString();
    }

    /** content of the first og:image meta tag, else the first img src, else "". */
    private static String ogImage(String html) {
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            String tag = meta.group();
            if (tag.matches("(?is).*\\sproperty\\s*=\\s*[\"']og:image[\"'].*")) {
                Matcher content = Pattern.compile("(?i)\\scontent\\s*=\\s*[\"']([^\"']*)[\"']").matcher(tag);
                if (content.find()) {
                    return content.group(1).trim();
                }
            }
        }
        Matcher img = IMG_SRC.matcher(html);
        return img.find() ? img.group(1).trim() : "";
    }

    /** The media extension link's path ends in (lower case), or null. */
    private static String extensionOf(String link) {
        String path = pathOf(link).toLowerCase(Locale.ROOT);
        for (String ext : MEDIA) {
            if (path.endsWith("." + ext)) {
                return ext;
            }
        }
        return null;
    }

    /** link without its query and fragment. */
    private static String pathOf(String link) {
        return link.split("[?#]", 2)[0];
    }

    private static String resolve(String base, String link) {
        try {
            return new URL(new URL(base), link).toString();
        } catch (IOException e) {
            return link;
        }
    }

    /** The body of url as UTF-8 text, or "" when it can't be fetched. */
    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            System.out.println("WebStandIn: cannot fetch " + url + ": " + e);
            return "";
        }
    }

    private static String mimeOf(String name) {
        String mime = MIME.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        return mime != null ? mime : getMimeTypeForFile(name);
    }
}
