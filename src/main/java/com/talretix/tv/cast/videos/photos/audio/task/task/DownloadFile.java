/*
 * Hands a file download to the system DownloadManager, which saves the file in the public
 * Downloads folder under a cleaned-up name.
 */
package com.talretix.tv.cast.videos.photos.audio.task.task;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.talretix.tv.cast.videos.photos.audio.task.constants.iConstants;

public class DownloadFile implements iConstants {

    /**
     * Both static fields are overwritten by each Downloading call, so they hold only the manager
     * and the id of the most recent download.
     */
    public static DownloadManager downloadManager;
    public static long downloadID;

    private static String mBaseFolderPath;
    public void Downloading(Context context, String url, String fileName, String extension) {


        // Spaces and dots in the name become hyphens before the extension is appended, so the
        // extension keeps its dot. For example, My clip.v2 with .mp4 gives My-clip-v2.mp4.
        fileName = fileName.replace(" ", "-").replace(".", "-") + extension;
        Log.e("url",""+url);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadID = downloadManager.enqueue(request);
    }
}
