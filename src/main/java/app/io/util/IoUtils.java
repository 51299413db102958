/*
 * Small helpers for copying streams and turning a null File array into an empty one.
 */
package app.io.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
    public static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        // Reads 8 KiB chunks until read returns -1; neither stream is flushed or closed here.
        for (int read; (read = is.read(buffer)) >= 0; ) {
            os.write(buffer, 0, read);
        }
    }

    public static File[] nullToEmpty(File[] files) {
        return files == null ? new File[0] : files;
    }

}
