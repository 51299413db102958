// Stand-in for the device platform's SemSystemProperties, which the Android jar lacks: it reads
// a system property through the framework's own SystemProperties.
package android.os;

public final class SemSystemProperties {
    private SemSystemProperties() {
    }

    public static String get(String key) {
        return SystemProperties.get(key);
    }
}
