/*
 * Asks the user for the runtime permissions passed in the launching intent and reports success
 * only when none is left missing. onCreate requests the missing ones at once unless
 * semIsPermissionRevokedByUserFixed holds for one of them. In that case onResume runs
 * tryRequestPermission, which builds a dialog through DialogHelper.createDialog instead of the
 * system prompt. A full grant ends in redirect, a denial just finishes, and back, a dialog button
 * or cancel call finishAffinity, which ends this activity and those below it that share its
 * affinity.
 */
package com.samsung.android.watch.watchface.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.device.DialogHelper;
import app.device.PermissionUtils;
import app.log.Logger;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import platform.PermissionFlags;

import java.util.Arrays;

public class PermissionRequestActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String LOG_TAG = "PermissionRequestActivity";
    /**
     * Stays -1 when the intent has no CallingActivityNameId; it is handed to
     * DialogHelper.createDialog as given.
     */
    public int callingActivityNameId;
    public AlertDialog dialog;
    /**
     * Set just before each requestPermissions call. onResume calls tryRequestPermission only while
     * it is false, so the resume that follows onCreate or the system prompt does not request
     * again.
     */
    public boolean mIsAlreadyCheck = false;

    // Dismisses the dialog and leaves the task when a dialog button is pressed.
    public DialogInterface.OnClickListener clickListener = (dialogInterface, which) -> {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        finishAffinity();
    };
    public String[] permissions;

    // Dismisses the dialog and leaves the task when the dialog is cancelled.
    public DialogInterface.OnCancelListener cancelListener = dialogInterface -> {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        finishAffinity();
    };

    /**
     * This is the only path that reports success.
     */
    public final void redirect() {
        Logger.debug(LOG_TAG, "redirect()");
        Intent intent = new Intent("PERMISSION_REQUEST_ACTIVITY_RESULT_BROADCAST");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        setResult(RESULT_OK);
        finish();
    }

    public final void tryRequestPermission() {
        Logger.debug(LOG_TAG, "tryRequestPermission()");
        String[] missingPermissions = PermissionUtils.getMissingPermissions(getApplicationContext(), this.permissions);
        // Nothing is missing, so it reports success without prompting.
        if (missingPermissions.length == 0) {
            redirect();
            return;
        }
        // A single flagged missing permission is enough to choose the dialog over the system
        // prompt.
        boolean revokedByUserFixed = false;
        for (String permission : missingPermissions) {
            if (PermissionFlags.semIsPermissionRevokedByUserFixed(getPackageManager(), permission, getPackageName())) {
                revokedByUserFixed = true;
            }
        }
        if (revokedByUserFixed) {
            Logger.warning(LOG_TAG, "#### isPermissionRevokedByUserFixed");
            // Dismiss an earlier dialog first so that repeated resumes do not stack dialogs.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = DialogHelper.createDialog(this, this.callingActivityNameId, missingPermissions, this.cancelListener, this.clickListener);
            // mIsAlreadyCheck stays false, so the next onResume runs this check again.
            return;
        }
        this.mIsAlreadyCheck = true;
        // Request code 1 is the only code onRequestPermissionsResult handles.
        requestPermissions(missingPermissions, 1);
    }

    @Override
    public void onBackPressed() {
        // Back leaves through finishAffinity, the same way the dialog listeners do.
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        this.permissions = intent.getStringArrayExtra("Permissions");
        intent.getStringExtra("CallingActivity");
        this.callingActivityNameId = intent.getIntExtra("CallingActivityNameId", -1);
        String[] requestedPermissions = this.permissions;
        // Without a Permissions extra there is nothing to ask, so it finishes with the default
        // result.
        if (requestedPermissions == null) {
            Logger.debug(LOG_TAG, "intentMissingPermission is null");
            finish();
            return;
        }
        boolean revokedByUserFixed = false;
        for (String permission : requestedPermissions) {
            if (PermissionFlags.semIsPermissionRevokedByUserFixed(getPackageManager(), permission, getPackageName())) {
                revokedByUserFixed = true;
            }
        }
        Logger.debug(LOG_TAG, "mIsAlreadyCheck : " + this.mIsAlreadyCheck + ", isPermissionRevokedByUserFixed : " + revokedByUserFixed);
        // If a permission is flagged, onCreate stops here with mIsAlreadyCheck still false, and
        // the dialog is left to tryRequestPermission from onResume. This check covers every
        // requested permission, while tryRequestPermission checks only the missing ones.
        if (!revokedByUserFixed) {
            this.mIsAlreadyCheck = true;
            String[] missingPermissions = PermissionUtils.getMissingPermissions(getApplicationContext(), this.permissions);
            if (missingPermissions.length == 0) {
                Logger.debug(LOG_TAG, "missingPermissions.length == 0");
                redirect();
                return;
            }
            Logger.debug(LOG_TAG, "call requestPermissions");
            requestPermissions(missingPermissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            Logger.info(LOG_TAG, "grantResults:" + Arrays.toString(grantResults));
            // An empty grantResults means the request was interrupted. That case and any denial
            // finish with the default result and send no broadcast.
            if (grantResults.length <= 0 || !PermissionUtils.allGranted(grantResults)) {
                finish();
                Logger.info(LOG_TAG, "request was cancelled or denied!!");
                return;
            }
            redirect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(LOG_TAG, "onResume - mIsAlreadyCheck = " + this.mIsAlreadyCheck);
        if (!this.mIsAlreadyCheck) {
            tryRequestPermission();
        }
    }
}
