package com.samsung.android.watch.watchface.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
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

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The start (see README): opens one screen with the intent given by system properties, answers
 * as told, and prints the result and a screenshot's path. Not a test; surefire runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w225dp-h225dp-round-watch-xhdpi")
public class ScreensExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String answer = System.getProperty("answer", "");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("broadcast: " + intent.getAction());
            }
        }, new IntentFilter("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST"));
        Activity activity;
        if ("popup".equals(System.getProperty("screen"))) {
            int appName = app.getResources().getIdentifier(System.getProperty("app"), "string", app.getPackageName());
            GalaxyStoreAppInstallPopup.launch(app, appName == 0 ? -1 : appName, System.getProperty("package"));
            activity = Robolectric.buildActivity(GalaxyStoreAppInstallPopup.class, shadowOf(app).getNextStartedActivity()).setup().get();
        } else {
            String[] permissions = System.getProperty("permissions").split(",");
            for (String permission : "fixed".equals(answer) ? permissions : new String[0]) {
                int fixed = PackageManager.FLAG_PERMISSION_USER_FIXED;
                app.getPackageManager().updatePermissionFlags(permission, app.getPackageName(), fixed, fixed, Process.myUserHandle());
            }
            Intent intent = new Intent(app, PermissionRequestActivity.class).putExtra("Permissions", permissions)
                    .putExtra("CallingActivityNameId", android.R.string.untitled);
            activity = Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View view = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screenshot));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png + (dialog != null ? ", dialog: " + shadowOf(dialog).getMessage() : ""));
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton("cancel".equals(answer) ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
        } else if (shadowOf(activity).getLastRequestedPermission() != null) {
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            System.out.println("asked for: " + Arrays.toString(asked));
            int[] results = new int[asked.length];
            Arrays.fill(results, "grant".equals(answer) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            activity.onRequestPermissionsResult(1, asked, results);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("finishing: " + activity.isFinishing() + ", result: " + shadowOf(activity).getResultCode()
                + ", started: " + (started == null ? null : started.toUri(0)));
    }
}
