/*
 * Checks the GalaxyStoreAppInstallPopup activity. launch() starts it with a name resource and a
 * package, and it shows a dialog asking to install. OK opens the store product page for the
 * package in a new task, Cancel only finishes, and an empty package finishes without any dialog.
 * start() takes the intent launch() started and runs a real activity from it. click() presses one
 * dialog button, then checks that the dialog closed and the activity is finishing.
 */
package com.samsung.android.watch.watchface.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalaxyStoreAppInstallPopupTest {
    private static final String PACKAGE = "com.example.clock";
    private final Application app = RuntimeEnvironment.getApplication();

    private GalaxyStoreAppInstallPopup start(String packageName) {
        // android.R.string.untitled resolves to "<Untitled>", which then appears in the dialog
        // message.
        GalaxyStoreAppInstallPopup.launch(app, android.R.string.untitled, packageName);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(GalaxyStoreAppInstallPopup.class, intent).setup().get();
    }

    private GalaxyStoreAppInstallPopup click(int which) {
        GalaxyStoreAppInstallPopup activity = start(PACKAGE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Install <Untitled> from the store?", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.getButton(which).isShown());
        dialog.getButton(which).performClick();
        // Runs the work the click posted before the dialog and activity state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void okOpensTheStorePage() {
        click(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the package name under the samsungapps ProductDetail
        // scheme.
        assertEquals("samsungapps://ProductDetail/" + PACKAGE, store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void cancelOnlyFinishes() {
        click(AlertDialog.BUTTON_NEGATIVE);
        // Cancel starts nothing after the popup.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyPackageFinishesWithoutDialog() {
        // An empty package makes the activity finish without ever building a dialog.
        assertTrue(start("").isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
