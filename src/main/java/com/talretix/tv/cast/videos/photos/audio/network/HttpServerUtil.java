/*
 * Builds the two kinds of reply the embedded HTTP server gives. One is an HTML page that lists a
 * directory under external storage or embeds a single media file. The other is a file body with
 * ETag, 304 and byte-range support for players that seek. Every link and media source is an
 * absolute URL made from the Wi-Fi address and port with the absolute file path as the URL path,
 * so follow-up requests come back into serveFile, or, with the browse query, into
 * serveFileBrowser. isInMediaRoot limits both to the external storage directory and what lies
 * below it.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

class HttpServerUtil {
	private static final String TAG = "HttpServerUtil";

	/**
	 * uri is treated as an absolute filesystem path; "/" or a blank uri lists the storage root.
	 */
	static String serveFileBrowser(String uri) {
		// Browse dirs to files
		// serve html formated for navigation
		File root = Environment.getExternalStorageDirectory();
		String dir = "";
		File[] files = null;
		if ("/".equals(uri) || uri.trim().isEmpty()) {
			files = root.listFiles();
		} else {
			dir = uri.trim();
			// listFiles is null for a plain file, an unreadable directory or any path outside the
			// root, so those cases fall through to the media tags below.
			files = isInMediaRoot(new File(dir)) ? new File(dir).listFiles() : null;
		}

		String msg = "<!DOCTYPE html>\n"
				+ "<html lang=\"en-US\">\n"
				+ "<head>\n"
				+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n"
				+ "<title>Browsing " + NetUtils.getIPAddress() + "</title>\n"
				+ "</head>\n"
				+ "<body>\n"
				+ "... up ...<br><br>\n";

		if (files != null) {
			for (File file : files) {
				msg += getHtmlTagLink(file.getAbsolutePath());
			}
		} else if (FileUtil.isVideoFile(dir)) {
			msg += getHtmlTagVideo(dir);
		} else if (FileUtil.isImageFile(dir)) {
			msg += getHtmlTagImg(dir);
		} else if (FileUtil.isAudioFile(dir)) {
			msg += getHtmlTagAudio(dir);
		} else {
			msg += getHtmlTagImg(dir);
		}
		msg += "\n</body>\n</html>\n";
		return msg;
	}

	private static String getHtmlTagLink(String s) {
		// Directories and files that aren't startable get ?browse, which NanoHTTPDServer.serve
		// routes back to the listing; startable files link straight to the stream. The path is
		// HTML-escaped for both the attribute and the link text.
		String startableFileParam = FileUtil.isStartableFile(s) ? ""
				: ("?" + NanoHTTPDServer.BROWSE_PARAM);
		String escaped = TextUtils.htmlEncode(s);
		return "<a href=\""
				+ NetUtils.getIpAndPortUrl(MainApplication.getContext())
				+ escaped
				+ startableFileParam
				+ "\" alt=\"\">"
				+ escaped
				+ "</a>\n<br>";
	}

	private static String getHtmlTagImg(String s) {
		return "<img src=\""
				+ NetUtils.getIpAndPortUrl(MainApplication.getContext())
				+ TextUtils.htmlEncode(s)
				+ "\">\n<br>";
	}

	private static String getHtmlTagVideo(String s) {
		return " <video width=\"320\" height=\"240\" controls>\n" + "  "
				+ "<source src=\""
				+ NetUtils.getIpAndPortUrl(MainApplication.getContext())
				+ TextUtils.htmlEncode(s)
				+ "\" type=\"video/mp4\">\n" + "  "
				+ "Your browser does not support the video tag.\n"
				+ "</video> ";
	}

	private static String getHtmlTagAudio(String s) {
		return " <audio controls>\n" + "  "
				+ "<source src=\""
				+ NetUtils.getIpAndPortUrl(MainApplication.getContext())
				+ TextUtils.htmlEncode(s)
				+ "\">\n" + "</audio> ";
	}

	/** Only the media root (the browser's "/") and what lies below it are listed and served. */
	static boolean isInMediaRoot(File file) {
		try {
			// Canonical paths resolve ".", ".." and symbolic links, so "<root>/Movies/../../x" is
			// compared after resolution.
			String root = Environment.getExternalStorageDirectory().getCanonicalPath();
			String path = file.getCanonicalPath();
			// The separator check keeps a sibling such as "<root>foo" from counting as under root;
			// an IOException denies access.
			return path.equals(root) || path.startsWith(root + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	static NanoHTTPD.Response serveFile(String uri, Map<String, String> headers, File file) {
		Log.d(TAG, "-- Headers ----------------------------------------------");
		for (Map.Entry<String, String> entrySet : headers.entrySet()) {
			Log.d(TAG, " - key, " + entrySet.getKey() + " value "
					+ entrySet.getValue());
		}
		Log.d(TAG, "--------------------------------------------------------");

		NanoHTTPD.Response res = null;
		if (!isInMediaRoot(file)) {
			return NanoHTTPDServer.createResponse(NanoHTTPD.Response.Status.FORBIDDEN,
					NanoHTTPD.MIME_PLAINTEXT, "Forbidden");
		}
		// The type comes from the extension in the request uri, not from the file contents.
		String mime = NanoHTTPD.getMimeTypeForFile(uri);

		try {
			// Get the size of the file
			long fileLen = file.length();

			// ETAG
			String etag = Integer.toHexString((file.getAbsolutePath()
					+ file.lastModified() + "" + fileLen).hashCode());

			long start = -1;
			long end = -1;
			// NanoHTTPD stores header names in lower case, hence the keys "range" and
			// "if-none-match".
			String rangeHeader = headers.get("range");

			// Parsing next pattern: "bytes=[start-end]"
			String btTag = "bytes=";
			if (rangeHeader != null && rangeHeader.startsWith(btTag)) {
				rangeHeader = rangeHeader.substring(btTag.length());
				int minus = rangeHeader.indexOf('-');
				// minus > 0 requires a start offset; a suffix form such as "bytes=-500" is left
				// unparsed, start stays -1, and the whole file is sent.
				if (minus > 0) {
					try {
						start = Long.parseLong(rangeHeader.substring(0, minus));
						try {
							end = Long.parseLong(rangeHeader.substring(minus + 1));
						} catch (NumberFormatException ex) {
							// no valid end offset: serve up to the end of the file
						}
					} catch (NumberFormatException ex) {
						// Bad offset value received in the started HTTP req
						start = 0;
					}
				}
			}

			// Change return code and add the Content-Range header when skipping
			// is requested
			if (rangeHeader != null && start >= 0) {
				// A start at or past the end gets 416 with an empty body, e.g. start 5000 on a
				// 4000-byte file.
				if (start >= fileLen) {
					res = NanoHTTPDServer.createResponse(
							NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE,
							NanoHTTPD.MIME_PLAINTEXT, "");
					res.addHeader("Content-Range", "bytes 0-0/" + fileLen);
					res.addHeader("ETag", etag);
				} else {
					// no end offset given, or one at or past the end of the file
					if (end < 0 || end >= fileLen) {
						// Example: "bytes=100-" on a 1000-byte file leaves end at -1, so end
						// becomes 999 and newLen 900, sent as "bytes 100-999/1000".
						end = fileLen - 1;
					}
					long newLen = end - start + 1;
					// A reversed range such as "bytes=200-100" would give -99, which is clamped to
					// an empty body.
					if (newLen < 0) {
						newLen = 0;
					}
					final long dataLen = newLen;

					FileInputStream fis = new FileInputStream(file) {
						@Override
						public int available() throws IOException {
							// available reports the length of the slice, not the rest of the file.
							return (int) dataLen;
						}
					};
					// skip to the start offset
					fis.skip(start);

					// The stream has already been skipped to start, and newLen limits the body to
					// the requested slice.
					res = NanoHTTPDServer.createResponse(
							NanoHTTPD.Response.Status.PARTIAL_CONTENT, mime,
							fis, newLen);
					res.addHeader("Content-Length", "" + newLen);
					res.addHeader("Content-Range", "bytes " + start + "-" + end
							+ "/" + fileLen);
					res.addHeader("ETag", etag);
					Log.d(TAG, "serveFile --1--: Start:" + start + " End:"
							+ end);
				}
			} else {
				// A conditional GET whose If-None-Match equals the current tag gets 304 without
				// the file being opened; ranged requests never reach this check.
				if (etag.equals(headers.get("if-none-match"))) {
					res = NanoHTTPDServer.createResponse(
							NanoHTTPD.Response.Status.NOT_MODIFIED, mime, "");
					Log.d(TAG, "serveFile --2--: Start:" + start + " End:"
							+ end);
				} else {
					FileInputStream fis = new FileInputStream(file);
					res = NanoHTTPDServer.createResponse(
							NanoHTTPD.Response.Status.OK, mime, fis,
							fileLen);
					res.addHeader("Content-Length", "" + fileLen);
					res.addHeader("ETag", etag);
					Log.d(TAG, "serveFile --3--: Start:" + start + " End:"
							+ end);
				}
			}
		} catch (IOException ioe) {
			// A failure to open or skip the file, including a file that doesn't exist, is reported
			// as 403.
			res = NanoHTTPDServer.createResponse(NanoHTTPD.Response.Status.FORBIDDEN,
					NanoHTTPD.MIME_PLAINTEXT, "Forbidden: Reading file failed");
		}

		return (res == null) ? NanoHTTPDServer.createResponse(NanoHTTPD.Response.Status.NOT_FOUND,
				NanoHTTPD.MIME_PLAINTEXT, "Error 404: File not found") : res;
	}

}
