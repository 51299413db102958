/*
 * Extracts a zip stream entry by entry into a directory, creating parent folders as needed and
 * refusing any entry whose canonical path falls outside that directory. Closing the ZipInputStream
 * at the end also closes the stream passed in.
 */
package app.io.util;

import app.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Utilities for working with zip files.
 */
public class ZipUtils {

    /**
     * Extract files from a zip stream into the given directory.
     */
    public static void unzip(InputStream zipStream, File dir) throws IOException {
        Logger.info("ZipUtil", "unzip");
        try (ZipInputStream zin = new ZipInputStream(zipStream)) {
            byte[] buf = new byte[100 * 1024];
            for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                final String path = entry.getName();
                Logger.verbose("ZipUtil", () -> "--- unzip entry: " + path);

                File f = new File(dir, entry.getName());
                // Reject entries that would be written outside the target directory
                String dirPath = dir.getCanonicalPath();
                String entryPath = f.getCanonicalPath();
                // With dir /data/x, the entry ../y resolves to /data/y and is rejected; adding the
                // separator keeps /data/xy from passing the prefix check.
                if (!entryPath.equals(dirPath) && !entryPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("Entry is outside of the target directory: " + path);
                }
                File dirGoal = entry.isDirectory() ? f : f.getParentFile();
                // The target folder must already exist or be created, otherwise extraction stops
                // with an exception.
                if (dirGoal != null && !(dirGoal.isDirectory() || dirGoal.mkdirs())) {
                    throw new FileNotFoundException("Failed to ensure directory: " + dirGoal.getAbsolutePath());
                }
                if (entry.isDirectory()) {
                    continue;
                }
                // An existing file is overwritten; zin returns -1 at the end of the current entry,
                // and the 100 KiB buffer is reused for every entry.
                try (FileOutputStream fout = new FileOutputStream(f)) {
                    for (int len; (len = zin.read(buf)) != -1;) {
                        fout.write(buf, 0, len);
                    }
                    fout.flush();
                }
            }
        }
    }
}
