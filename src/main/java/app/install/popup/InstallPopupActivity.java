/*
 * Shows a confirm dialog asking to install an app, given that app's name as a string resource id
 * and its package name as intent extras. On confirm it starts the intent the subclass builds with
 * createLaunchIntent for that package. Any dismissal of the dialog finishes the activity, and
 * missing extras log an error and finish without showing a dialog.
 */
package app.install.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.drawable.DrawableResources;
import app.drawable.StringRes;
import app.drawable.StyleRes;
import app.log.Logger;
import androidx.appcompat.app.AlertDialog;

public abstract class InstallPopupActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // -1 is the default used when the extra is absent, so a resource id of -1 is rejected too.
        int appNameResId = intent.getIntExtra("extra_app_name_resource_id", -1);
        String packageName = intent.getStringExtra("extra_package_name");
        if (appNameResId != -1 && packageName != null && !packageName.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.Theme_AppCompat_Dialog_Alert);

            // The app name is inserted into the popup message through String.format.
            builder.setMessage(String.format(getString(StringRes.popup_meesage_install_app), getString(appNameResId)));
            // Both buttons have empty labels and show only the icons set below.
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Logger.info("AppStoreAppInstallPopup", "ok");
                    Intent launchIntent = createLaunchIntent(packageName);
                    // createLaunchIntent must not return null, because addFlags is called on its
                    // result.
                    startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES));
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Logger.info("AppStoreAppInstallPopup", "cancel");
                }
            });
            builder.setPositiveButtonIcon(getResources().getDrawable(DrawableResources.basic_bottom_button_ic_done_40x40));
            builder.setNegativeButtonIcon(getResources().getDrawable(DrawableResources.basic_bottom_button_ic_cancel_40x40));
            // Closing the dialog by either button or by back ends up here, so the activity does
            // not remain open without its dialog.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    Logger.info("AppStoreAppInstallPopup", "dismissed");
                    finish();
                }
            });
            builder.create().show();

        } else {
            Logger.error("AppStoreAppInstallPopup", "wrong appNameResId[" + appNameResId + "] or packageName[" + packageName + "]");
            finish();
        }
    }

    public abstract Intent createLaunchIntent(String packageName);
}
