/*
 * Checks that unzipping a stream creates the nested folders its entries need. It also checks that
 * an entry whose path leads outside the target folder makes the call throw IOException without
 * writing that file.
 */
package app.io.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Arguments must come in name and text pairs. Each text is written UTF-8 encoded as its
     * entry's content in an in-memory zip.
     */
    private static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void extractsFilesIntoNestedDirectories() throws IOException {
        File dir = folder.newFolder("out");
        ZipUtils.unzip(new ByteArrayInputStream(zip("a/b/c.txt", "hello", "top.txt", "x")), dir);
        assertEquals("hello", Files.readString(new File(dir, "a/b/c.txt").toPath()));
        assertEquals("x", Files.readString(new File(dir, "top.txt").toPath()));
    }

    @Test
    public void rejectsEntriesOutsideTheTarget() throws IOException {
        File dir = folder.newFolder("out");
        // This sibling folder exists so that "../out2/evil.txt" would land in a real folder
        // outside "out" if the entry were not rejected.
        folder.newFolder("out2");
        assertThrows(IOException.class,
                () -> ZipUtils.unzip(new ByteArrayInputStream(zip("../out2/evil.txt", "x")), dir));
        assertFalse(new File(folder.getRoot(), "out2/evil.txt").exists());
        // The target folder is still a directory after the failed call.
        assertTrue(dir.isDirectory());
    }
}
