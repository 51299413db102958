/*
 * Narrows a permission list to those this app lacks, and checks a grant-result array.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

/**
 * Checks of this app's runtime permissions.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static String[] getMissingPermissions(Context context, String[] permissions) {
        // Keeps the input order, and an empty result means every permission is granted.
        return Arrays.stream(permissions)
                .filter(permission -> context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                .toArray(String[]::new);
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty array counts as all granted, since allMatch holds on no elements.
        return Arrays.stream(grantResults).allMatch(result -> result == PackageManager.PERMISSION_GRANTED);
    }
}
