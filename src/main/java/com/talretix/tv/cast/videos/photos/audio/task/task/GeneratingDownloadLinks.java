/*
 * Turns a web page address into a list of media links and casts the link the user picks to the
 * connected TV. Start shows a progress dialog and runs GetUrls, which fetches a JSON reply from a
 * link service in the background. onPostExecute then either shows a Not Found alert or passes the
 * reply to GenerateUI, which lists each link's label in a dialog. Picking a row sends that link to
 * playVideo when UtilConstants.device is set. The context, both dialogs and the playback session
 * are held in static fields, so Start must run first, and each call replaces what the previous one
 * stored.
 */
package com.talretix.tv.cast.videos.photos.audio.task.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.PlaylistControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;
import com.talretix.tv.cast.videos.photos.audio.task.constants.iConstants;
import com.talretix.tv.cast.videos.photos.audio.task.utils.JSONParser;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneratingDownloadLinks implements iConstants {

    private static ConnectableDevice mTv;
    private static LaunchSession launchSession;
    public static ProgressDialog pd;
    public static Context Mcontext;
    public static Dialog dialog;
    static int error=1;
    private static MediaControl mMediaControl;
    private static PlaylistControl mPlaylistControl;
    private static MediaPlayer mediaPlayer;
    private static Timer refreshTimer;
    private String URL_VIDEO_MP4 = "";
    static boolean isPlaying,isPlayingImage;
    /**
     * Must be called on the UI thread, because it shows a dialog and starts an AsyncTask. The
     * context is kept in Mcontext for the dialogs that GetUrls and GenerateUI build later, so it
     * must be able to show windows, as an Activity can.
     */
    public static void Start(final Context context, String video_url, final String videoName) {

        Mcontext = context;
        // A lookup runs only while error is 1; otherwise only a debug line is logged.
        if(error==1) {


        {

            // onPostExecute dismisses whichever dialog pd holds when the reply arrives.
            pd = new ProgressDialog(context);
            pd.setMessage("Generating links");

                pd.show();

              // The service address comes from the linkservice.url system property when that is
              // set, and from the built-in address otherwise. Uri.encode escapes characters such
              // as ? and & so that the page URL stays a single query value.
              Log.e("url",""+video_url);
                // The page URL, encoded as a query value, fills the %1$s slot and the service is
                // asked for a JSON reply.
                new GetUrls().execute(String.format(
                        System.getProperty("linkservice.url", "https://www.saveitoffline.com/process/?url=%1$s&type=json"),

                        Uri.encode(video_url)));

            }}
        else
            Log.d("disable", "We cannot allow to download videos form this website.");

    }

    /**
     * Fetches the link service reply off the UI thread and handles it back on the UI thread; only
     * the first URL passed to execute is used.
     */
    public static class GetUrls extends AsyncTask<String, Void, JSONObject> {
        /** Json parser to get data from that given url */

        private JSONParser FJson;
        public GetUrls() {
            FJson = new JSONParser();
        }
        @Override
        protected JSONObject doInBackground(String... url) {

            // Whatever JSONParser returns for the address goes unchanged to onPostExecute.
            return FJson.getOJSONFromUrl(url[0]);

        }
        @Override
        protected void onPostExecute(JSONObject aru) {
            // The progress dialog is closed before any outcome is shown, so it disappears on both
            // the Not Found path and the link list path.
            pd.dismiss();


            // errorMsg starts empty, so a reply without an error key makes getString throw, is
            // caught, and falls through to GenerateUI.
            String errorMsg = "";
            try {
                errorMsg = aru.getString("error");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Matching is by substring, so an error value of no_media_found, or any value
            // containing miss, shows the Not Found alert instead of the list.
            if (errorMsg.contains("no_media_found")||errorMsg.contains("miss")) {


                AlertDialog.Builder builder = new AlertDialog.Builder(Mcontext);
                builder.setTitle("Not Found");
                builder.setMessage("There is no link found in this webpage")
                        .setCancelable(false)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();

                            }


                        });
                AlertDialog alert = builder.create();
                alert.show();

            } else {

                try {
                    // A reply missing "thumbnail", "title" or "urls" throws here and shows Not Found.
                    GenerateUI(aru);
                } catch (JSONException e) {
                    e.printStackTrace();
                    new AlertDialog.Builder(Mcontext).setTitle("Not Found")
                            .setMessage("There is no link found in this webpage").setPositiveButton("ok", null).show();
                }


            }
        }
    }

    /**
     * The dialog is kept in the static dialog field so the Cancel view and the row click handler
     * can dismiss it. An urls entry without a string label also throws here, from the label loop,
     * and leads to the same Not Found alert.
     */
    public static void GenerateUI( JSONObject json) throws JSONException {
        String videoThumbUrl = json.getString("thumbnail");
        final String videoTitle = json.getString("title");
        final JSONArray urls = json.getJSONArray("urls");
        dialog = new Dialog(Mcontext,R.style.URLDialog);
        dialog.setContentView(R.layout.download_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView header = (TextView) dialog.findViewById(R.id.text);
        TextView txtVideoTitle = (TextView) dialog.findViewById(R.id.text);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.stop_casting_stop);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        final ListView LvUrlsList = (ListView) dialog.findViewById(R.id.ListView);
        // urlsArr is filled in the same order as urls, so one list position indexes both the shown
        // label and the JSON entry that the click reads.
        String[] urlsArr = new String[urls.length()];
        header.setText(videoTitle);
        if (videoThumbUrl.equals("")) {

        }
        for (int i = 0; i < urls.length(); i++) {

            String tmpTxt = urls.getJSONObject(i).getString("label");

            // Only the shown text changes: a label such as 128k (audio - no video) webm is listed
            // as 128k mp3, while the click handler still reads the original label from urls.
            if(tmpTxt.contains("(audio - no video) webm"))
            {tmpTxt= tmpTxt.replace("(audio - no video) webm","mp3");

            }

            urlsArr[i] = tmpTxt;}
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Mcontext,
                android.R.layout.simple_list_item_1, urlsArr);
        LvUrlsList.setAdapter(adapter);
        LvUrlsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The entry is looked up again in urls by position, so its id field, not the
                    // displayed text, is what gets played.
                    JSONObject json = urls.getJSONObject(position);

                    final String suffix = json.getString("label");

                    // These format checks only log the label and do not change what is sent to the
                    // TV.
                    if(suffix.contains(" mp4") )
                    {
                        Log.e("url",""+json.getString("label"));
                    }
                    else if(suffix.contains(" mp3") )
                    {
                        Log.e("url",""+json.getString("label"));
                    }
                    else if(suffix.contains(" 360p - webm") )
                    {
                        Log.e("url",""+json.getString("label"));
                    }
                    else if(suffix.contains(" webm") )
                    {
                        Log.e("url",""+json.getString("label"));
                    }
                    else if(suffix.contains(" webm") )
                    {
                        Log.e("url",""+json.getString("label"));
                    }
                    else if(suffix.contains(" 3gp") )
                    {
                        Log.e("url",""+json.getString("label"));
                    }
                    else if(suffix.contains(" flv") )
                    {
                        Log.e("url",""+json.getString("label"));
                    }

                    // UtilConstants.device holds the connected TV. When it is null, the link
                    // dialog closes and an alert asks the user to connect a device first.
                    if(UtilConstants.device!=null) {
                        // The entry's id value is passed as the media URL, together with the title
                        // from the reply.
                        playVideo(json.getString("id"), videoTitle);

                            dialog.dismiss();
                    }
                    else {

                        dialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(Mcontext);
                        builder.setTitle("Device not connected");
                        builder.setMessage("Please connect your device")
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        arg0.dismiss();

                                    }


                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }


    private static void playVideo(String url, String title) {

        MediaInfo mediaInfo = new MediaInfo.Builder(url,
                "video/*")

                .setTitle(title)
                .setDescription("Blender Open Movie Project")

                .build();
        // The device is read again here rather than passed in, so playback goes to whatever device
        // UtilConstants holds at this moment.
        mTv = UtilConstants.device;
        if (mTv == null) {
            mediaPlayer = null;
        } else {
            mediaPlayer = mTv.getCapability(MediaPlayer.class);
        }
        // A device without media playback is sent nothing.
        if (mediaPlayer == null) {
            return;
        }
        // The false argument asks for playback without looping.
        mediaPlayer.playMedia(mediaInfo, false, new MediaPlayer.LaunchListener() {


            @Override
            public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                // The session and controls are kept in static fields so that stopMediaSession can
                // tell a session is active and end it.
                launchSession = object.launchSession;
                mMediaControl = object.mediaControl;
                mPlaylistControl = object.playlistControl;
                isPlaying = true;
            }

            @Override
            public void onError(ServiceCommandError error) {
                Log.e("Error", "Error playing video", error);
                // A failed launch also clears any session stored by an earlier successful play,
                // because stopMediaSession acts whenever launchSession is set.
                stopMediaSession();

            }
        });
    }
    /**
     * Does nothing when no launch session is stored. Otherwise it drops the session, stops the
     * refresh timer and clears both playing flags, leaving mMediaControl and mPlaylistControl as
     * they were.
     */
    private static void stopMediaSession() {
        if (launchSession != null) {
            launchSession = null;
            stopUpdating();
            isPlayingImage = false;
            isPlaying = false;

        }
    }
    /**
     * Returns at once when no timer is set. Otherwise it cancels the timer and clears the field,
     * so a later call also returns at once.
     */
    private static void stopUpdating() {
        if (refreshTimer == null)
            return;

        refreshTimer.cancel();
        refreshTimer = null;
    }
}
