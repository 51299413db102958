/*
 * Tests the Solterex config activity, opened on a result XML written beforehand with a background,
 * clock type and clock font. The tests cover the initial candidates and spoken description,
 * candidate changes (preview layer, stored setting and saved file), items hidden by the clock
 * type, complication choice by touch, and when the avatar prompt appears.
 */
package com.samsung.android.watch.watchface.solterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.samsung.android.watch.watchface.watchfacestylizer.stylize.ISelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.drawable.ComplicationKeys;
import app.drawable.config.activity.ConfigView;
import app.drawable.config.item.ConfigItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric gives each test a fresh application, so the files directory and shared preferences
 * start empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SolterexWatchFaceConfigActivityTest {
    private static final String RESULT = "com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService_result.xml";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Same path the config activity reads and writes; JUnit creates a new instance per test, so
     * this field is rebuilt each time.
     */
    private final File result = new File(app.getFilesDir(), "defaultInstance/" + RESULT);

    /**
     * Overwrites the result XML (revision 3 with background, clocktype and clockfont items), then
     * runs the activity through setup, so it opens on these values.
     */
    private SolterexWatchFaceConfigActivity open(String background, String clockType, String font) throws Exception {
        result.getParentFile().mkdirs();
        Files.writeString(result.toPath(), "<Result><XMLRevisionVersion>3</XMLRevisionVersion><Item name=\"background\" value=\"" + background
                + "\"/><Item name=\"clocktype\" value=\"" + clockType + "\"/><Item name=\"clockfont\" value=\"" + font + "\"/></Result>");
        return Robolectric.buildActivity(SolterexWatchFaceConfigActivity.class).setup().get();
    }

    /**
     * Title of the selected candidate in the item's first selection.
     */
    private static String candidate(ConfigItem item) {
        ISelection selection = item.selections[0];
        return selection.getCandidates().get(selection.getIndex()).getTitle();
    }

    /**
     * Ids of the items the view currently shows, in view order, so tests can check which items the
     * conditions hide.
     */
    private static List<String> shownIds(ConfigView view) {
        List<String> ids = new ArrayList<>();
        for (ConfigItem item : view.shownItems()) {
            ids.add(item.id);
        }
        return ids;
    }

    @Test
    public void opensOnTheStoredClockTypeAndFont() throws Exception {
        SolterexWatchFaceConfigActivity activity = open("default_solterex", "Clock_top", "Cute");
        // Item 0 is the clock type and item 1 the font, matching the order in which the assertions
        // read them.
        assertEquals("Clock_top", candidate(activity.configItems.get(0)));
        assertEquals("Cute", candidate(activity.configItems.get(1)));
        // The spoken description joins the item title and the selected candidate's spoken name
        // with a comma.
        assertEquals("Clock type, Digital clock at top", activity.configView.getContentDescription().toString());
    }

    @Test
    public void candidateChangeChangesThePreviewAndTheSavedSettings() throws Exception {
        SolterexWatchFaceConfigActivity activity = open("default_solterex", "Clock_bottom", "Basic");
        // The layer is kept by reference, so the identity check below shows that a new clock layer
        // replaced it.
        Object clock = ((solterex.watchface.SolterexWatchFace) activity.watchface).clockLayer;
        activity.configView.changeCandidate(1);
        assertEquals("Time_sec_bottom", activity.watchface.getSettingValue("clocktype"));
        assertFalse(clock == ((solterex.watchface.SolterexWatchFace) activity.watchface).clockLayer);
        // The file already holds the new value with no looper idle, so the change is written as it
        // is made.
        assertTrue(Files.readString(result.toPath()).contains("value=\"Time_sec_bottom\""));
        // Going 5 steps back from Time_sec_bottom lands on Clock_bottom again.
        activity.configView.changeCandidate(-5);
        assertEquals("Clock_bottom", activity.watchface.getSettingValue("clocktype"));
    }

    @Test
    public void conditionsHideTheFontAndLineItemsForTheClockType() throws Exception {
        SolterexWatchFaceConfigActivity activity = open("default_solterex", "Clock_bottom", "Basic");
        // Clock_bottom shows four items.
        assertEquals(List.of("clocktype", "clockfont", "complications", "complication-line-2"), shownIds(activity.configView));
        // Four steps on reaches a clock type that hides the font and line items.
        activity.configView.changeCandidate(4);
        assertEquals(List.of("clocktype", "complications"), shownIds(activity.configView));
    }

    @Test
    public void choosingAComplicationUpdatesItsDescription() throws Exception {
        SolterexWatchFaceConfigActivity activity = open("default_solterex", "Clock_bottom", "Basic");
        ConfigView view = activity.configView;
        // Set before the tap, so the complication picker's answer is the battery target.
        activity.editorSession.chosenDataSource = ComplicationKeys.getTarget(ComplicationKeys.Type.BATTERY);
        // Moves to index 2, the complications item in the shown list.
        view.moveItem(2);
        // Scales the point (80,80) of a 360-wide layout to the view's width, which lands in the
        // top-left edge slot.
        float x = view.getWidth() * 80 / 360f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, x, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, x, 0));
        // The chosen data source is applied through posted work, so the asserts wait for the
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Top left, Battery", view.descriptions.get("complication-tl-edge"));
        assertEquals("edge_battery", activity.watchface.getSettingValue("complication-tl-edge"));
        assertTrue(view.getContentDescription().toString().contains("Top left, Battery"));
    }

    @Test
    public void avatarPromptRules() throws Exception {
        // With the companion's avatar editing allowed and an avatar background, no prompt is
        // shown, but the "shown" flag is still set.
        SolterexWatchFaceConfigActivity.saveCompanionAvatarEditableStatus(app, true);
        open("avatar_1", "Clock_bottom", "Basic");
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(app.getSharedPreferences("pref_config_activity", 0).getBoolean("pref_key_avatar_popup_shown", false));
        // Clears the flag so the second open can prompt again.
        app.getSharedPreferences("pref_config_activity", 0).edit().putBoolean("pref_key_avatar_popup_shown", false).apply();
        open("default_solterex", "Clock_bottom", "Basic");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getContentDescription());
        // Cancelling the prompt also counts as shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("pref_config_activity", 0).getBoolean("pref_key_avatar_popup_shown", false));
    }
}
