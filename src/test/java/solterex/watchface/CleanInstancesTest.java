/*
 * Checks which directories under the files dir CleanInstances removes. The test creates files in
 * two wfId- directories and in one other directory. It then runs the cleaner for the customization
 * instance defaultInstance, which removes nothing, and for the normal instance wfId-1, which
 * removes only wfId-2.
 */
package solterex.watchface;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.instance.InstanceContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class CleanInstancesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Set<String> files() {
        return new TreeSet<>(Arrays.asList(app.getFilesDir().list()));
    }

    @Test
    public void removesOtherInstancesDirsUnlessDefault() throws Exception {
        for (String name : new String[] {"wfId-1/a", "wfId-2/b/c", "other/d"}) {
            File file = new File(app.getFilesDir(), name);
            // createNewFile makes no directories, so the parents are created first.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        new CleanInstances(new InstanceContext(app, "defaultInstance", InstanceContext.InstanceType.CUSTOMIZATION)).run();
        // Run for the default customization instance, the cleaner keeps every directory.
        assertEquals(Set.of("other", "wfId-1", "wfId-2"), files());
        new CleanInstances(new InstanceContext(app, "wfId-1", InstanceContext.InstanceType.NORMAL)).run();
        // Only the other instance's wfId- directory goes; the unrelated directory and the
        // instance's own stay.
        assertEquals(Set.of("other", "wfId-1"), files());
    }
}
