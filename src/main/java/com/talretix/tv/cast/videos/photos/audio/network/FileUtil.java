/*
 * Static helpers for files on device storage: reading the label and icon of an apk that isn't
 * installed, renaming, recursive deletion, finding the public Downloads directory, and classifying
 * names by extension. The is*File checks lowercase the name and test whether an extension string
 * occurs anywhere in it, so "song.mp3.bak" counts as audio. getMimeType and isStartableFile
 * combine those checks in a fixed order. The MediaStore helpers first turn a content Uri into a
 * row id through getFileId, then look up the video thumbnail path for that id. The only shared
 * state is the two column arrays used as query projections.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.net.URLConnection;

public class FileUtil {
	private static final String TAG = "FileUtil";
	public static final String DIR_UP = "...";

	/**
	 * Get app name from its apk file
	 * 
	 * @param context
	 *            Activity context
	 * @param apkFilePath
	 *            path to the apk file
	 * @return app name if exists, else null
	 */
	public static String getAppName(Context context, String apkFilePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, 0);
		// getPackageArchiveInfo yields null when the path doesn't parse as an apk, so the caller
		// gets null rather than an exception.
		if (info == null) {
			return null;
		}
		// loadLabel and loadIcon read resources from sourceDir and publicSourceDir, so pointing
		// both at the archive lets them resolve from an apk that isn't installed.
		info.applicationInfo.sourceDir = apkFilePath;
		info.applicationInfo.publicSourceDir = apkFilePath;
		String appName = (String) info.applicationInfo.loadLabel(pm);
		return appName;
	}

	/**
	 * Get app icon from its apk file
	 * 
	 * @param context
	 *            Activity context
	 * @param apkFilePath
	 *            path to the apk file
	 * @return Drawable, or null if the file is no readable apk
	 */
	public static Drawable getFileIcon(Context context, String apkFilePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, 0);
		if (info == null) {
			return null;
		}
		info.applicationInfo.sourceDir = apkFilePath;
		info.applicationInfo.publicSourceDir = apkFilePath;
		Drawable drawable = info.applicationInfo.loadIcon(pm);
		Bitmap bitmap;
		// A BitmapDrawable hands over its bitmap directly; any other drawable is drawn onto a new
		// 80x80 ARGB canvas, so both cases end up as a bitmap.
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, 80, 80);
			drawable.draw(new Canvas(bitmap));
		}
		// Scaling again to 80x80 gives every returned icon the same pixel size, e.g. a 192x192
		// launcher bitmap comes back as 80x80.
		Drawable icon = new BitmapDrawable(context.getResources(),
				Bitmap.createScaledBitmap(bitmap, 80, 80, true));
		return icon;
	}

	/**
	 * Moves oldPath to newPath with File.renameTo and logs both paths and the outcome; every
	 * failure surfaces as false with no reason given.
	 */
	public static boolean renameFile(String oldPath, String newPath) {
		Log.d(TAG, "***** Old Path= " + oldPath);
		File from = new File(oldPath);

		Log.d(TAG, "***** New Path= " + newPath);
		File to = new File(newPath);

		boolean success = from.renameTo(to);

		Log.d(TAG, "***** success= " + success);
		return success;
	}

	/**
	 * Get download dir /Download/folder
	 * 
	 * @param folder
	 * @return full path to directory
	 */
	public static String getDownloadDir(String folder) {
		File directory;
		// A null or whitespace-only folder yields the public Downloads directory itself; otherwise
		// folder is appended, e.g. "casts" becomes <Downloads>/casts.
		if (folder == null || "".equals(folder.trim()))
			directory = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		else
			directory = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					folder);

		Log.d(TAG, "directory=" + directory);

		// check & create if it does not exist
		if (!directory.exists()) {
			// If not exist create the directory
			Log.d(TAG, "dir not existing -> creating : " + directory.toString());
			directory = new File("" + directory);
			// mkdirs also creates missing parents; the path string is returned whether or not the
			// directory now exists.
			directory.mkdirs();
		}
		return directory.toString();
	}

	/**
	 * Deletes file, and if directory recursively.
	 * 
	 * @param f
	 *            the file to delete.
	 * @return true the file was deleted
	 */
	public static boolean delete(File f) {
		if (f == null)
			return false;
		// Children are deleted first because File.delete refuses a non-empty directory; listFiles
		// is null for an unreadable directory, and then only the final delete is attempted.
		if (f.isDirectory() && f.listFiles() != null) {
			for (File c : f.listFiles())
				delete(c);
		}
		// Only the result for f itself is returned; a child that couldn't be removed shows up as
		// false here because the directory stays non-empty.
		return f.delete();
	}

	/**
	 * Guess the mimetype from file name
	 * 
	 * @param fileName
	 * @return video, audio, image, application/pdf or text mimetype
	 */
	public static String getMimeType(String fileName) {
		String fileType = "text/*";
		if (isVideoFile(fileName)) {
			fileType = "video/*";
		} else if (isAudioFile(fileName)) {
			fileType = "audio/*";
		} else if (isImageFile(fileName)) {
			fileType = "image/*";
		} else if (isPdfFile(fileName)) {
			fileType = "application/pdf";
		}
		return fileType;
	}

	/**
	 * Test if the file is an Android application
	 * 
	 * @param fileName
	 * @return true if file is an apk
	 */
	public static boolean isApkFile(String fileName) {
		// Every is*File check rejects null first and uses contains rather than endsWith, so ".apk"
		// anywhere in the name matches, e.g. "app.apk.txt".
		return fileName != null && fileName.toLowerCase().contains(".apk");
	}

	/**
	 * Test if the file is a pdf
	 * 
	 * @param fileName
	 * @return true if the file is a pdf
	 */
	public static boolean isPdfFile(String fileName) {
		return fileName != null && fileName.toLowerCase().contains(".pdf");
	}

	/**
	 * Test if the file is a text
	 * 
	 * @param fileName
	 * @return true if the file is a text
	 */
	public static boolean isTextFile(String fileName) {
		return fileName != null
				&& (fileName.toLowerCase().contains(".txt") || fileName
						.toLowerCase().contains(".log"));
	}

	/**
	 * Test if the file is an image
	 * 
	 * @param fileName
	 * @return true if the file is a image
	 */
	public static boolean isImageFile(String fileName) {
		return fileName != null
				&& (fileName.toLowerCase().contains(".jpg")
						|| fileName.toLowerCase().contains(".jpeg")
						|| fileName.toLowerCase().contains(".png") || fileName
						.toLowerCase().contains(".gif"));
	}

	/**
	 * Test if the file is a compressed one
	 * 
	 * @param fileName
	 * @return true if the file is a compressed one
	 */
	public static boolean isCompessedFile(String fileName) {
		return fileName != null && (fileName.toLowerCase().contains(".zip")
				|| fileName.toLowerCase().contains(".gz") || fileName
				.toLowerCase().contains(".tar")
				|| fileName.toLowerCase().contains(".7z") || fileName
						.toLowerCase().contains(".bz2"));

	}

	/**
	 * Test if the file is an audio
	 * 
	 * @param fileName
	 * @return true if the file is an audio
	 */

	public static boolean isAudioFile(String fileName) {
		return fileName != null && (fileName.toLowerCase().contains(".mp3")
				|| fileName.toLowerCase().contains(".mpeg3")
				|| fileName.toLowerCase().contains(".aiff")
				|| fileName.toLowerCase().contains(".webm")
				|| fileName.toLowerCase().contains(".3gp")
				|| fileName.toLowerCase().contains(".m4a")
				|| fileName.toLowerCase().contains(".m4p")
				|| fileName.toLowerCase().contains(".wav")
				|| fileName.toLowerCase().contains(".wma") || fileName
				.toLowerCase().contains(".aac"));
	}

	/**
	 * Test if the file is an video
	 * 
	 * @param fileName
	 * @return true if the file is a video one
	 */
	public static boolean isVideoFile(String fileName) {
		return fileName != null && (fileName.toLowerCase().contains(".mkv")
				|| fileName.toLowerCase().contains(".ogg")
				|| fileName.toLowerCase().contains(".avi")
				|| fileName.toLowerCase().contains(".mpeg")
				|| fileName.toLowerCase().contains(".mpg")
				|| fileName.toLowerCase().contains(".mov")
				|| fileName.toLowerCase().contains(".3gp")
				|| fileName.toLowerCase().contains(".wmv")
				|| fileName.toLowerCase().contains(".mp4")
				|| fileName.toLowerCase().contains(".m4p") || fileName
				.toLowerCase().contains(".m4v"));
	}

	/**
	 * Test if the file can be opened
	 * 
	 * @param fileName
	 * @return true if the file is not an apk and is an image, video, audio, pdf
	 *         or text
	 */
	public static boolean isStartableFile(String fileName) {
		// The apk test overrides all the others, so "setup.apk.mp4" isn't startable even though it
		// matches video.
		return !isApkFile(fileName)
				&& (isImageFile(fileName) || isVideoFile(fileName)
						|| isAudioFile(fileName) || isPdfFile(fileName) || isTextFile(fileName));
	}

	/**
	 * Unlike getMimeType, this uses the JDK's name-to-type table, so results are exact types such
	 * as image/png rather than wildcards.
	 */
	public static String getMimeTypeGuess(String filename) {
		String mime = URLConnection.guessContentTypeFromName(filename);
		Log.d(TAG, "mime=" + mime);
		// Unknown extensions, for which guessContentTypeFromName returns null, fall back to the
		// generic binary type.
		return mime == null ? "application/octet-stream" : mime;
	}

	/**
	 * Projection for the thumbnail query: only the thumbnail's file path.
	 */
	private static String thumbColumns[] = { MediaStore.Video.Thumbnails.DATA };

	/**
	 * Projection for getFileId: only the row id.
	 */
	private static String mediaColumns[] = { MediaStore.Video.Media._ID };

	/**
	 * Turns a local media Uri into the file path of its micro video thumbnail, or null when none
	 * is recorded.
	 */
	public static String getThumbnailPathForLocalFile(Activity activity,
			Uri fileUri) {

		long fileId = getFileId(activity, fileUri);

		// The returned bitmap is discarded; the call makes MediaStore generate the micro thumbnail
		// if it is missing, so the query below can find its row.
		MediaStore.Video.Thumbnails.getThumbnail(activity.getContentResolver(),
				fileId, MediaStore.Video.Thumbnails.MICRO_KIND, null);

		// Selects thumbnail rows whose VIDEO_ID equals the id; when fileUri had no row, fileId is
		// 0.
		Cursor thumbCursor = activity.managedQuery(
				MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
				MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null,
				null);

		// Only the first matching row is used; with no match the method returns null.
		if (thumbCursor.moveToFirst()) {
			String thumbPath = thumbCursor.getString(thumbCursor
					.getColumnIndex(MediaStore.Video.Thumbnails.DATA));

			return thumbPath;
		}

		return null;
	}

	/**
	 * Queries fileUri for its _ID column and returns the first row's id, or 0 when the cursor is
	 * empty; getThumbnailPathForLocalFile uses this value as the video id.
	 */
	public static long getFileId(Activity activity, Uri fileUri) {
		Cursor cursor = activity.managedQuery(fileUri, mediaColumns, null,
				null, null);

		if (cursor.moveToFirst()) {
			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
			int fileId = cursor.getInt(columnIndex);

			return fileId;
		}

		return 0;
	}

}
