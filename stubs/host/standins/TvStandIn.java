// Stand-in for the TV (a device): answers the TV protocol on 127.0.0.1:8060 for runs and tests.
package standins;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TV named name of model model. It records every request it gets ("METHOD /uri?query") and,
 * for POST /launch/media, fetches the given url itself before answering and records
 * "status bytes url" (status -1 when it could not be fetched). Only local URLs are fetched.
 * start() and stop() come from NanoHTTPD (start() serves on daemon threads).
 */
public class TvStandIn extends NanoHTTPD {
    private final String name;
    private final String model;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> fetches = new CopyOnWriteArrayList<>();

    public TvStandIn(String name, String model) {
        super("127.0.0.1", 8060);
        this.name = name;
        this.model = model;
    }

    /** Requests received so far, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Results of the media fetches so far, oldest first. */
    public List<String> fetches() {
        return new ArrayList<>(fetches);
    }

    @Override
    public Response serve(IHTTPSession session) {
        Method method = session.getMethod();
        String uri = session.getUri();
        // NanoHTTPD keeps the last query string on a kept-alive connection; the parameters are per request.
        String query = session.getParameters().isEmpty() ? null : session.getQueryParameterString();
        System.out.println("TV " + method + " " + uri + " " + (query == null ? "" : query));
        requests.add(method + " " + uri + (query == null || query.isEmpty() ? "" : "?" + query));

        // Only the friendly name and model name are sent back here, whereas a real TV's
        // device-info answer carries many more fields.
        if (Method.GET.equals(method) && uri.equals("/query/device-info")) {
            return newFixedLengthResponse(Response.Status.OK, "text/xml",
                    "<device-info><friendly-device-name>" + name + "</friendly-device-name><model-name>"
                            + model + "</model-name></device-info>");
        }
        if (Method.POST.equals(method)
                && (uri.startsWith("/keypress/") || uri.startsWith("/launch/") || uri.equals("/exit"))) {
            if (uri.equals("/launch/media")) {
                List<String> url = session.getParameters().get("url");
                fetch(url == null ? null : url.get(0));
            }
            return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "");
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
    }

    /** GETs url and reads the whole body, as a TV playing it would. */
    private void fetch(String url) {
        int status = -1;
        long bytes = 0;
        try {
            URL u = new URL(url);
            // A non-local URL is not fetched and is recorded with status -1 and 0 bytes, whereas a
            // real TV would fetch media from any host it can reach.
            if (!isLocal(u.getHost())) {
                throw new IOException("not a local address");
            }
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            status = c.getResponseCode();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes += n;
                }
                in.close();
            }
            c.disconnect();
        } catch (IOException e) {
            System.out.println("TV fetch failed: " + url + " " + e);
        }
        fetches.add(status + " " + bytes + " " + url);
    }

    /** Runs and tests may only reach this machine. */
    private static boolean isLocal(String host) {
        return host.equals("localhost") || host.startsWith("127.") || host.equals("0.0.0.0");
    }
}
