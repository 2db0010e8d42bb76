/*
 * Lets the user reach the device list only after the storage read permission is granted. onCreate
 * calls fn_permission. If the permission is already granted, fn_permission opens Devicelist
 * straight away; otherwise it asks the system, and the answer comes back through
 * onRequestPermissionsResult. A grant opens Devicelist. A denial shows a dialog whose yes button
 * runs fn_permission again and whose Exit button closes the activity.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.talretix.tv.cast.videos.photos.audio.R;

public class permission extends Activity {
    /**
     * Request code that links the system's permission answer back to this request;
     * onRequestPermissionsResult ignores any other code.
     */
    public static final int REQUEST_PERMISSIONS = 1;
    boolean boolean_permission;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main5);
        fn_permission();
    }

    private void fn_permission() {
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            Log.e("pass2", "pass");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
        }else {
            Intent in=new Intent(this, Devicelist.class);
            startActivity(in);
            // finish removes this screen from the back stack, so pressing back in Devicelist does
            // not return to the permission screen.
            finish();
            Log.e("pass5", "pass");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // An empty result array, which the system delivers when the request is
                // interrupted, counts as a denial and leads to the dialog.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("pass9", "");
                    Intent in=new Intent(this, Devicelist.class);
                    startActivity(in);
                    finish();
                } else {
                    Log.e("pass8", "pass");
                    poup();
                }
                break;
        }
    }
    public void poup (){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Required");
        builder.setMessage("Please allow permission ")
                .setCancelable(false)
                .setPositiveButton("yes", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Asking again repeats the check, so if the permission was granted in the
                        // meantime the user goes straight to Devicelist.
                        fn_permission();
                        Log.e("pass6","pass");
                    }


                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.e("pass7","pass");
                        finish();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
