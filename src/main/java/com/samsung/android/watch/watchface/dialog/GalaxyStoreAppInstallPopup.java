/*
 * Shows an install prompt for another app: launch starts this activity with the app's name
 * resource id and package name as extras, and createLaunchIntent supplies the VIEW intent that
 * opens the store's product page for a package.
 */
package com.samsung.android.watch.watchface.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.install.popup.InstallPopupActivity;

public class GalaxyStoreAppInstallPopup extends InstallPopupActivity {

    public static void launch(Context context, int appNameResId, String packageName) {
        Intent intent = new Intent(context, GalaxyStoreAppInstallPopup.class);
        // NEW_TASK is needed because the given context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("extra_app_name_resource_id", appNameResId);
        intent.putExtra("extra_package_name", packageName);
        context.startActivity(intent);
    }

    @Override
    public Intent createLaunchIntent(String packageName) {
        return new Intent("android.intent.action.VIEW", Uri.parse("samsungapps://ProductDetail/" + packageName));
    }
}
