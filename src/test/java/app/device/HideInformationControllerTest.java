/*
 * Checks that a started controller follows a secure setting stored under its KEY: writing 0
 * switches the state from SHOW to HIDE and runs the callback once, and after stop a further write
 * no longer reaches the callback.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HideInformationControllerTest {
    @Test
    public void followsTheSensitiveContentSettingWhileStarted() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        int[] calls = {0};
        HideInformationController controller = new HideInformationController(context, () -> calls[0]++);
        assertEquals(HideInformationController.HideInformationState.SHOW, controller.getState());
        controller.start();
        Settings.Secure.putInt(context.getContentResolver(), HideInformationController.KEY, 0);
        // Setting changes reach the controller through the main looper, so it must be idled before
        // the state is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        assertEquals(HideInformationController.HideInformationState.HIDE, controller.getState());
        controller.stop();
        Settings.Secure.putInt(context.getContentResolver(), HideInformationController.KEY, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Still 1: once stopped, the write of 1 reaches no callback.
        assertEquals(1, calls[0]);
    }
}
