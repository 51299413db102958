/*
 * Checks PermissionRequestActivity, which gets its permissions from the "Permissions" extra and
 * requests only the ones not yet held. When all are granted it finishes with RESULT_OK and sends
 * one local "PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST". A denial or a missing extra finishes
 * it canceled with no broadcast. A permission the user fixed as denied is not requested again; a
 * dialog naming it is shown instead, and its positive button finishes canceled. The receiver set
 * up before each test records every broadcast action, so assertResult can count them.
 */
package com.samsung.android.watch.watchface.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String MIC = "android.permission.RECORD_AUDIO";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        // Registered with the local broadcast manager, so only local broadcasts of that action are
        // counted.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST"));
    }

    private PermissionRequestActivity start(boolean withPermissions) {
        Intent intent = new Intent(app, PermissionRequestActivity.class)
                .putExtra("CallingActivityNameId", android.R.string.untitled);
        if (withPermissions) {
            intent.putExtra("Permissions", new String[] {CAMERA, MIC});
        }
        // An activity that finishes in onCreate is not resumed.
        var controller = Robolectric.buildActivity(PermissionRequestActivity.class, intent).create();
        // Without permissions the activity finishes in onCreate, so it is only created; with
        // permissions it goes on to start and resume.
        PermissionRequestActivity activity = (withPermissions ? controller.start().resume() : controller).get();
        // Runs posted work, such as a permission request, a broadcast or finish, before the test
        // inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void assertResult(int resultCode, PermissionRequestActivity activity, int broadcastCount) {
        // Idles again so the finish and any broadcast posted after a result have happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        assertEquals(broadcastCount, broadcasts.size());
    }

    @Test
    public void grantedPermissionsRedirectAtOnce() {
        shadowOf(app).grantPermissions(CAMERA, MIC);
        PermissionRequestActivity activity = start(true);
        // With both permissions already held, nothing is requested.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertResult(Activity.RESULT_OK, activity, 1);
    }

    @Test
    public void asksOnlyForMissingAndRedirectsWhenGranted() {
        shadowOf(app).grantPermissions(CAMERA);
        PermissionRequestActivity activity = start(true);
        // CAMERA is held, so only MIC is requested.
        assertArrayEquals(new String[] {MIC}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(1, new String[] {MIC}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertResult(Activity.RESULT_OK, activity, 1);
    }

    @Test
    public void deniedOrMissingExtraFinishesCanceled() {
        PermissionRequestActivity activity = start(true);
        // A single denial, MIC here, is enough to cancel, and no broadcast is sent.
        activity.onRequestPermissionsResult(1, new String[] {CAMERA, MIC},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertResult(Activity.RESULT_CANCELED, activity, 0);
        // Without the Permissions extra the activity finishes canceled at once.
        assertResult(Activity.RESULT_CANCELED, start(false), 0);
    }

    @Test
    public void deniedForGoodShowsDialogWhoseButtonLeaves() {
        // Marking MIC as user-fixed means it was denied for good, so the activity shows the dialog
        // instead of requesting it.
        app.getPackageManager().updatePermissionFlags(MIC, app.getPackageName(),
                PackageManager.FLAG_PERMISSION_USER_FIXED, PackageManager.FLAG_PERMISSION_USER_FIXED, Process.myUserHandle());
        PermissionRequestActivity activity = start(true);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog message names the permission that was denied for good.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(MIC));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertResult(Activity.RESULT_CANCELED, activity, 0);
    }
}
