/*
 * Drives the app's launch path under Robolectric. It resolves the launcher activity to Splash,
 * checks Splash's device-specific theme and images and its timed hand-off to the permission
 * screen, then exercises that screen's grant and deny branches. Started activities are read back
 * one at a time through Phone.nextStarted, so each assertion consumes the next recorded intent,
 * and an extra start would shift what later assertions see. The static UtilConstants.devicetype
 * and the feed.url system property outlive a test, so setUp and tearDown put both back.
 */
package com.talretix.tv.cast.videos.photos.audio;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;
import com.talretix.tv.cast.videos.photos.audio.network.permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start of the app: splash, then the storage permission screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The one permission requested. answer reports results in this same order, so a single-element
     * results array lines up with it.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // Set before any activity is built and cleared in tearDown, so one test's value never
        // reaches the next.
        System.setProperty("feed.url", "http://127.0.0.1:9/feed");
    }

    @After
    public void tearDown() {
        System.clearProperty("feed.url");
        // Restores the device type, which splashThemedForDeviceOpensPermissionAfterDelay changes
        // to 2.
        UtilConstants.devicetype = 1;
    }

    /** The system hands the user's answer to the activity that asked. */
    private static void answer(Activity a, int result) {
        // Names and results are parallel arrays under the framework's permission-result extra
        // keys; index 0 of each describes READ_EXTERNAL_STORAGE.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // Delivers the answer under the request code the permission screen asked with, so its
        // result handling runs as if the user had chosen in the system prompt.
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:",
                permission.REQUEST_PERMISSIONS, Activity.RESULT_OK, data);
    }

    @Test
    public void splashThemedForDeviceOpensPermissionAfterDelay() {
        UtilConstants.devicetype = 2; // xbox
        // Resolves the launcher activity from the manifest instead of naming Splash, so the next
        // assertion fails if another activity becomes the launcher.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(Phone.app().getPackageName());
        launch.setClassName(Phone.app(), Phone.app().getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();

        // With devicetype 2, Splash must use the AppThemexboxa theme and show the ii icon over the
        // i background.
        assertEquals(R.style.AppThemexboxa, (int) shadowOf(splash).callGetThemeResId());
        ImageView icon = splash.findViewById(R.id.imggg);
        assertEquals(R.drawable.ii, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.i, shadowOf(splash.findViewById(R.id.layot11).getBackground()).getCreatedFromResId());

        // MainApplication made the asset Cabin-Regular.otf the "normal" font.
        assertNotNull(((Map<?, ?>) ReflectionHelpers.getStaticField(Typeface.class, "sSystemFontMap")).get("normal"));

        // The two idle calls bracket the delay. Nothing has started after 4900, and the permission
        // screen has started after 200 more, so the delay is above 4900 and at most 5100.
        Phone.idle(4900);
        assertNull(Phone.nextStarted());
        Phone.idle(200);
        assertEquals(permission.class.getName(), Phone.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionGrantedOpensDeviceList() {
        // First branch: storage is already granted, so the screen skips the prompt, goes straight
        // to Devicelist and finishes itself.
        Phone.grantStorage();
        Activity already = Robolectric.buildActivity(permission.class).setup().get();
        assertEquals(Devicelist.class.getName(), Phone.nextStarted().getComponent().getClassName());
        assertTrue(already.isFinishing());

        // Second branch: storage is denied at launch, so the screen must request it, which
        // Robolectric records as an ACTION_REQUEST_PERMISSIONS start.
        shadowOf(Phone.app()).denyPermissions(STORAGE);
        Activity asked = Robolectric.buildActivity(permission.class).setup().get();
        ShadowActivity.PermissionsRequest req = shadowOf(asked).getLastRequestedPermission();
        assertEquals(permission.REQUEST_PERMISSIONS, req.requestCode);
        assertArrayEquals(STORAGE, req.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Phone.nextStarted().getAction());
        // Granted before the answer arrives, so the app's permission state agrees with the GRANTED
        // result delivered next.
        Phone.grantStorage();
        answer(asked, PackageManager.PERMISSION_GRANTED);
        assertEquals(Devicelist.class.getName(), Phone.nextStarted().getComponent().getClassName());
        assertTrue(asked.isFinishing());
    }

    @Test
    public void permissionDeniedAsksAgainOrExits() {
        Activity a = Robolectric.buildActivity(permission.class).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Phone.nextStarted().getAction());
        // A denial must show the "Permission Required" dialog and start nothing until the user
        // picks.
        answer(a, PackageManager.PERMISSION_DENIED);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(Phone.texts(d.getWindow().getDecorView()).contains("Permission Required"));
        assertNull(Phone.nextStarted());

        // The positive button asks again: a new request intent follows and the activity stays
        // open.
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Phone.idle(100);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Phone.nextStarted().getAction());
        assertFalse(a.isFinishing());

        // After a second denial, the negative button finishes the activity without starting
        // anything.
        answer(a, PackageManager.PERMISSION_DENIED);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Phone.idle(100);
        assertTrue(a.isFinishing());
        assertNull(Phone.nextStarted());
    }
}
