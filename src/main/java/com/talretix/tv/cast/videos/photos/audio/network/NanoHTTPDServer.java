/*
 * Embedded HTTP server that sends each request either to a file stream or to an HTML directory
 * browser, both built by HttpServerUtil. The two createResponse overloads wrap NanoHTTPD's
 * fixed-length responses and add Accept-Ranges to every reply, including error replies, so clients
 * know they may send Range requests.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

import android.text.TextUtils;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class NanoHTTPDServer extends NanoHTTPD {

	private static final String TAG = "NanoHTTPDServer";
	public static final String BROWSE_PARAM = "browse";

	public NanoHTTPDServer(int port) {
		super(port);
	}

	/**
	 * Response with byte range header
	 * 
	 * @param status
	 * @param mimeType
	 * @param inputStream
	 * @param availableBytes
	 * @return Response
	 */
	static Response createResponse(NanoHTTPD.Response.Status status, String mimeType,
			InputStream inputStream, long availableBytes) {
		// availableBytes is the exact body length; serveFile passes the slice length for ranged
		// requests.
		Response res = NanoHTTPD.newFixedLengthResponse(status, mimeType,
				inputStream, availableBytes);
		res.addHeader("Accept-Ranges", "bytes"); // Announce that the file
													// server accepts partial
													// content requests
		return res;
	}

	/**
	 * Response with byte range header
	 * 
	 * @param status
	 * @param mimeType
	 * @param messageString
	 * @return Response
	 */
	static Response createResponse(NanoHTTPD.Response.Status status, String mimeType,
			String messageString) {
		Response res = NanoHTTPD.newFixedLengthResponse(status, mimeType,
				messageString);
		res.addHeader("Accept-Ranges", "bytes"); // Announce that the file
													// server accepts partial
													// content requests
		return res;
	}


	static Response getResponse(String msg) {
		return createResponse(NanoHTTPD.Response.Status.OK,
				NanoHTTPD.MIME_PLAINTEXT, msg);
	}

	@Override
	public Response serve(IHTTPSession session) {
		// The root, an empty path or a query string of exactly "browse" (any case) gets the HTML
		// page; every other URI is taken as an absolute file path, e.g. /storage/emulated/0/a.mp4.
		if (!TextUtils.isEmpty(session.getUri())
				&& !session.getUri().equals("/") && !BROWSE_PARAM
						.equalsIgnoreCase(session.getQueryParameterString())) {
			Map<String, String> getHeaders = session.getHeaders();
			Method method = session.getMethod();
			String uri = session.getUri();
			Map<String, String> files = new HashMap<String, String>();

			if (Method.POST.equals(method) || Method.PUT.equals(method)) {
				try {
					// POST and PUT bodies are read before serving; an IO failure is returned with
					// status 200 and its message, and a protocol error with its own status.
					session.parseBody(files);
				} catch (IOException ioe) {
					return getResponse("Internal Error IO Exception: "
							+ ioe.getMessage());
				} catch (ResponseException re) {
					return newFixedLengthResponse(re.getStatus(),
							NanoHTTPD.MIME_PLAINTEXT, re.getMessage());
				}
			}

			Response res = HttpServerUtil.serveFile(uri, getHeaders, new File(
					uri));
			return res;
		} else {
			return newFixedLengthResponse(
					HttpServerUtil.serveFileBrowser(session.getUri()));
		}
	}

}
