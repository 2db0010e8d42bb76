/*
 * A single blocking helper: getOJSONFromUrl opens the connection, reads the body line by line and
 * parses it. It always returns a JSONObject and always disconnects.
 */
package com.talretix.tv.cast.videos.photos.audio.task.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON object over HTTP. Blocks, so call it off the main thread.
 */
public class JSONParser {

    /**
     * GETs url and parses the body as a JSON object. A failed fetch (including an HTTP error
     * status) or a body that is not a JSON object gives an empty JSONObject.
     */
    public JSONObject getOJSONFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The body is decoded as UTF-8, whatever charset the server declares.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are put back as newlines. JSON treats them as whitespace, so parsing
                // is unaffected.
                body.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(body.toString());
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "" + e);
            // Callers get an empty object rather than null, so a failed fetch looks like a
            // response with no keys.
            return new JSONObject();
        } finally {
            // The finally block runs after the return value is built, on both the success and the
            // failure path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
