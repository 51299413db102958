// Obfuscated name of androidx.core's ActivityCompat; c_2 is its permission-result callback.
package c.i.d;

import androidx.core.app.ActivityCompat;

public final class a {
    private a() {
    }

    public interface c_2 extends ActivityCompat.OnRequestPermissionsResultCallback {
    }
}
