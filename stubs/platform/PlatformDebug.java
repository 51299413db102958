// Stand-in for the device platform's Debug.semIsProductDev, which the Android jar lacks: a build
// counts as a development build when it is not a user build.
package platform;

import android.os.Build;

public final class PlatformDebug {
    private PlatformDebug() {
    }

    public static boolean semIsProductDev() {
        return !"user".equals(Build.TYPE);
    }
}
