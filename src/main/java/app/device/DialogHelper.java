package app.device;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import app.drawable.StyleRes;
import androidx.appcompat.app.AlertDialog;
import com.samsung.android.watch.watchface.solterex.R;

/**
 * Shows the dialog that lists the permissions the user turned off for good, naming the activity
 * that needs them. Its one button runs the click listener; cancelling it runs the cancel listener.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static AlertDialog createDialog(Activity activity, int callingActivityNameId, String[] permissions,
            DialogInterface.OnCancelListener cancelListener, DialogInterface.OnClickListener clickListener) {
        PackageManager packageManager = activity.getPackageManager();
        StringBuilder message = new StringBuilder(activity.getString(R.string.permission_dialog_message, activity.getString(callingActivityNameId)));
        for (String permission : permissions) {
            CharSequence label = permission;
            try {
                label = packageManager.getPermissionInfo(permission, 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown permission is listed by its name.
            }
            message.append("\n").append(label);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity, StyleRes.Theme_AppCompat_Dialog_Alert)
                .setMessage(message)
                .setPositiveButton(activity.getString(android.R.string.ok), clickListener)
                .create();
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
