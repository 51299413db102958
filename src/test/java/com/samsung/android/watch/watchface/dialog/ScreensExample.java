/*
 * Opens one screen, chosen by -Dscreen, and reports what it does. "popup" opens the Galaxy Store
 * install popup, "config" opens the Solterex config activity, and anything else opens the
 * permission request screen. After the looper idles, it saves a PNG of the newest dialog, or of
 * the activity when there is no dialog. It then answers that dialog or permission request as
 * -Danswer says, idles again, and prints whether the activity is finishing, its result code and
 * any activity it started.
 */
package com.samsung.android.watch.watchface.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.samsung.android.watch.watchface.solterex.SolterexWatchFaceConfigActivity;

import app.drawable.config.activity.ConfigView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The start (see README): opens one screen with the intent given by system properties, answers
 * as told, and prints the result and a screenshot's path. Not a test; surefire runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w225dp-h225dp-round-watch-xhdpi")
public class ScreensExample {
    /**
     * File name of the saved settings; the config screen keeps it under "defaultInstance/" in the
     * app's files directory.
     */
    private static final String RESULT = "com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService_result.xml";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty answer means the positive button, denied permissions and no fixed flags, since
        // only "cancel", "grant" and "fixed" are ever compared.
        String answer = System.getProperty("answer", "");
        // Prints every local broadcast with this action, so the output shows whether the
        // permission screen reported its result this way.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("broadcast: " + intent.getAction());
            }
        }, new IntentFilter("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST"));
        Activity activity;
        if ("popup".equals(System.getProperty("screen"))) {
            // getIdentifier gives 0 when the app has no string of that name, and the next line
            // passes -1 in that case.
            int appName = app.getResources().getIdentifier(System.getProperty("app"), "string", app.getPackageName());
            GalaxyStoreAppInstallPopup.launch(app, appName == 0 ? -1 : appName, System.getProperty("package"));
            // Robolectric records the activity that launch starts instead of running it; building
            // from that recorded intent gives the popup the same extras.
            activity = Robolectric.buildActivity(GalaxyStoreAppInstallPopup.class, shadowOf(app).getNextStartedActivity()).setup().get();
        } else if ("config".equals(System.getProperty("screen"))) {
            // Same place and name the config activity reads and writes, so the "saved:" line shows
            // what the screen stored.
            File result = new File(app.getFilesDir(), "defaultInstance/" + RESULT);
            result.getParentFile().mkdirs();
            if (System.getProperty("result") != null) {
                // Copied before the activity is built, so the screen opens on these settings.
                Files.copy(Paths.get(System.getProperty("result")), result.toPath());
            }
            SolterexWatchFaceConfigActivity config = Robolectric.buildActivity(SolterexWatchFaceConfigActivity.class).setup().get();
            ConfigView view = config.configView;
            // Both -Ditem and -Dscroll default to 0 and are passed through as given.
            view.moveItem(Integer.getInteger("item", 0));
            view.changeCandidate(Integer.getInteger("scroll", 0));
            if (System.getProperty("touch") != null) {
                // Set before the touch, so the editor session hands back this data source as the
                // user's choice.
                config.editorSession.chosenDataSource = ComponentName.unflattenFromString(System.getProperty("chosen", ""));
                String[] xy = System.getProperty("touch").split(",");
                // Touch points are given on a 360-wide scale. On a view 450 px wide (225dp at
                // xhdpi), scale is 1.25, so "80,80" lands at 100,100.
                float scale = view.getWidth() / 360f;
                // A down and an up at the same point and time make a tap.
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, Float.parseFloat(xy[0]) * scale, Float.parseFloat(xy[1]) * scale, 0));
                }
            }
            // Runs the work the tap posted, so the description and the saved file below reflect
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("item: " + view.getContentDescription() + "\nspoken: " + view.descriptions + "\nsaved: " + Files.readString(result.toPath()));
            activity = config;
        } else {
            // Required: with no -Dpermissions, split is called on null.
            String[] permissions = System.getProperty("permissions").split(",");
            // Only with answer "fixed" are the permissions marked user-fixed; otherwise the loop
            // runs over an empty array.
            for (String permission : "fixed".equals(answer) ? permissions : new String[0]) {
                int fixed = PackageManager.FLAG_PERMISSION_USER_FIXED;
                // The mask and the value are both USER_FIXED, so only that one flag changes.
                app.getPackageManager().updatePermissionFlags(permission, app.getPackageName(), fixed, fixed, Process.myUserHandle());
            }
            Intent intent = new Intent(app, PermissionRequestActivity.class).putExtra("Permissions", permissions)
                    .putExtra("CallingActivityNameId", android.R.string.untitled);
            activity = Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
        }
        // Lets posted work, such as showing a dialog, run before the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The screenshot is of the dialog's window when one exists, otherwise of the activity's
        // window.
        View view = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screenshot));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png + (dialog != null ? ", dialog: " + shadowOf(dialog).getMessage() : ""));
        // A dialog that is no longer showing is left alone. "cancel" presses the negative button;
        // any other answer presses the positive one.
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton("cancel".equals(answer) ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
        } else if (shadowOf(activity).getLastRequestedPermission() != null) {
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            System.out.println("asked for: " + Arrays.toString(asked));
            int[] results = new int[asked.length];
            // Every asked permission gets the same answer: granted only for "grant", denied
            // otherwise.
            Arrays.fill(results, "grant".equals(answer) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // The result is delivered with request code 1.
            activity.onRequestPermissionsResult(1, asked, results);
        }
        // Runs what the click or the permission result posted, such as finishing, starting an
        // activity or broadcasting, before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when nothing was started; toUri(0) prints the intent in its intent: form.
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("finishing: " + activity.isFinishing() + ", result: " + shadowOf(activity).getResultCode()
                + ", started: " + (started == null ? null : started.toUri(0)));
    }
}
