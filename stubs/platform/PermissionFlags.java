// Stand-in for the device platform's PackageManager.semIsPermissionRevokedByUserFixed, which the
// Android jar lacks: it reads the user-fixed flag that the framework keeps for each permission.
package platform;

import android.content.pm.PackageManager;
import android.os.Process;

public final class PermissionFlags {
    private PermissionFlags() {
    }

    public static boolean semIsPermissionRevokedByUserFixed(PackageManager packageManager, String permission, String packageName) {
        int flags = packageManager.getPermissionFlags(permission, packageName, Process.myUserHandle());
        return (flags & PackageManager.FLAG_PERMISSION_USER_FIXED) != 0;
    }
}
