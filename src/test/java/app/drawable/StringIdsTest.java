/*
 * Checks that the drawable package's missed-call plural id equals the edge setup package's id, and
 * that the resource formats a count of three as "3 missed calls".
 */
package app.drawable;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringIdsTest {
    @Test
    public void pinnedPluralIdsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(app.edge.setup.StringIds.pd_missed_call, StringIds.pd_missed_call);
        // The quantity 3 picks the plural form and the trailing 3 fills the count in the text.
        assertEquals("3 missed calls", context.getResources()
                .getQuantityString(app.edge.setup.StringIds.pd_missed_call, 3, 3));
    }
}
