/*
 * Builds the editing screen for a watch face: a scrollable clock-type choice, a scrollable font
 * choice, one touch item holding four corner complication slots, and two line-complication items
 * placed high or low on the face. createWatchface sets up the preview face, and createConfigItems
 * relies on it to read the current settings, preselect candidates and fill the spoken slot
 * positions. onConfigViewReady links clock-type changes to the line slot's screen-reader text and
 * may show the avatar dialog. Touching a slot reaches observeSelection, which opens the
 * complication chooser for the matching slot id and rewrites that slot's spoken description when
 * the chooser returns. A static map from slot id to position id, and a static map of spoken
 * positions, are shared by all of these steps.
 */
package com.samsung.android.watch.watchface.solterex;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.wear.watchface.complications.data.ComplicationData;
import androidx.wear.watchface.editor.ChosenComplicationDataSource;

import com.google.common.util.concurrent.ListenableFuture;
import com.samsung.android.watch.watchface.WatchfaceView;
import com.samsung.android.watch.watchface.watchfacestylizer.stylize.EffectItem;
import com.samsung.android.watch.watchface.watchfacestylizer.stylize.PrivCandidate;
import com.samsung.android.watch.watchface.watchfacestylizer.stylize.PrivSelection;

import app.drawable.WatchfaceBase;
import app.drawable.UpdateListener;
import app.drawable.complication.ComplicationProviderNames;
import app.drawable.EdgeIntents;
import app.drawable.config.Event;
import app.drawable.config.EventObserver;
import app.drawable.config.WatchfaceHolder;
import app.drawable.config.accessibility.ScreenReaderHelper;
import app.drawable.config.activity.BaseConfigActivity;
import app.drawable.config.activity.ConfigView;
import app.drawable.config.item.ConfigCondition;
import app.drawable.config.item.ConfigItem;
import solterex.watchface.SolterexWatchFace;
import app.log.Logger;
import app.mode.ComplicationMode;
import app.stylize.candidate.StyleCandidate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Configuration screen for the Solterex watch face. It offers a clock type, a clock font, four
 * corner complications and a line complication. It keeps the screen-reader text for each
 * complication slot up to date, and it may offer a one-time prompt to edit the avatar from the
 * companion app.
 */
public class SolterexWatchFaceConfigActivity extends BaseConfigActivity implements WatchfaceHolder {
    /**
     * Maps each complication slot id to the position id used both as the setting key and as the
     * screen-reader target; only slots 101 to 104 and 501 are listed, so any other id yields null.
     */
    private static final Map<Integer, String> complicationIdMap = new HashMap<>();
    /**
     * Spoken position of each slot, keyed by slot id. It is static and so shared by every instance
     * of this activity; initComplicationNames fills it from string resources, and the 501 entry is
     * rewritten whenever the clock type changes.
     */
    private static final Map<Integer, String> compDescriptions;
    /**
     * Set when the complication chooser is opened and cleared by resetRunnable two seconds later,
     * so repeated taps within that window open the chooser only once.
     */
    private boolean activityStarted = false;

    // Allows the complication chooser to be opened again.
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            activityStarted = false;
        }
    };
    /**
     * Bound to the main looper, so resetRunnable runs on the same thread as the selection observer
     * that reads and writes activityStarted.
     */
    private Handler resetHandler = new Handler(Looper.getMainLooper());

    static {
        complicationIdMap.put(101, "complication-tl-edge");
        complicationIdMap.put(102, "complication-tr-edge");
        complicationIdMap.put(103, "complication-bl-edge");
        complicationIdMap.put(104, "complication-br-edge");
        complicationIdMap.put(501, "complication-line");
        // Left empty here because its texts come from string resources, which need a Context.
        compDescriptions = new HashMap<>();
    }

    /**
     * Tests only whether the key has been written, not its value, so a stored false also returns
     * true.
     */
    public static boolean hasCompanionAvatarEditableStatus(Context context) {
        return context.getSharedPreferences("pref_config_activity", Context.MODE_PRIVATE).contains("pref_key_companion_avatar_editable_status");
    }

    /**
     * Stores the flag that isCompanionAvatarEditable reads in onConfigViewReady when it decides
     * whether the avatar dialog may appear.
     */
    public static void saveCompanionAvatarEditableStatus(Context context, boolean status) {
        // apply() writes asynchronously, and the in-memory preferences change at once.
        SharedPreferences.Editor pref = context.getSharedPreferences("pref_config_activity", Context.MODE_PRIVATE).edit();
        pref.putBoolean("pref_key_companion_avatar_editable_status", status);
        pref.apply();
    }

    /**
     * Sets the spoken description of line slot 501 from a clock-type id. The two bottom types map
     * to 0 and 1 and give the bottom text; the two top types map to 2 and 3 and give the top text.
     * For example, Time_sec_top gives 3 and the top text. Any other value, such as Clock_analog,
     * maps to -1 and leaves the previous entry in place, or no entry if none was set yet.
     */
    private void changeLineComp(String clockType) {
        Logger.log("SolterexWatchFaceConfigActivity", "changeLineComp() -> Clocktype: " + clockType);
        int c;
        switch (clockType) {
            case "Time_sec_bottom":
                c = 1;
                break;
            case "Clock_bottom":
                c = 0;
                break;
            case "Time_sec_top":
                c = 3;
                break;
            case "Clock_top":
                c = 2;
                break;
            default:
                c = -1;
                break;
        }
        if (c == 0 || c == 1) {
            compDescriptions.put(501, getString(R.string.comp_position_bottom));
        } else if (c == 2 || c == 3) {
            compDescriptions.put(501, getString(R.string.comp_position_top));
        }
    }

    /**
     * Fills the resource's format string with a single empty argument; the two seconds variants of
     * the clock-type titles go through here.
     */
    private String getFormattedString(int stringId) {
        return String.format(getString(stringId), "");
    }

    /**
     * Fills the four corner descriptions, then the line description from the clock type currently
     * stored in the watch face, so the watch face must already exist.
     */
    private void initComplicationNames() {
        compDescriptions.put(101, getString(R.string.comp_position_top_left));
        compDescriptions.put(102, getString(R.string.comp_position_top_right));
        compDescriptions.put(103, getString(R.string.comp_position_bottom_left));
        compDescriptions.put(104, getString(R.string.comp_position_bottom_right));
        changeLineComp(this.watchface.getSettingValue("clocktype"));
    }

    /**
     * Stays false until setAvatarPopupShown(true) has run, and onConfigViewReady offers the avatar
     * dialog only while it is false.
     */
    private boolean isAvatarPopupShown() {
        return getSharedPreferences("pref_config_activity", Context.MODE_PRIVATE).getBoolean("pref_key_avatar_popup_shown", false);
    }

    /**
     * Defaults to false when the key is absent, so the avatar dialog is not offered before
     * saveCompanionAvatarEditableStatus has stored true.
     */
    private boolean isCompanionAvatarEditable() {
        return getSharedPreferences("pref_config_activity", Context.MODE_PRIVATE).getBoolean("pref_key_companion_avatar_editable_status", false);
    }

    /**
     * Written when the user dismisses the avatar dialog or when the background is not a default
     * one; isAvatarPopupShown reads it back.
     */
    public void setAvatarPopupShown(boolean status) {
        SharedPreferences.Editor pref = getSharedPreferences("pref_config_activity", Context.MODE_PRIVATE).edit();
        pref.putBoolean("pref_key_avatar_popup_shown", status);
        pref.apply();
    }

    /**
     * Builds and sets the screen-reader text for one slot from three parts: the slot text the
     * watch face reports, a provider name and the slot's spoken position. The provider name is
     * looked up from the provider id stored under the slot's position id only when the slot text
     * is null or empty; otherwise null is passed. For example, slot 101 reads the setting stored
     * under complication-tl-edge. Callers here pass only the five mapped ids.
     */
    public void setCandidateScreenReader(int slotId) {
        String compName;
        String selPosId = complicationIdMap.get(slotId);
        String pname = this.watchface.getSlotText(slotId);
        String providerId = this.watchface.getSettingValue(selPosId);
        if (pname == null || pname.isEmpty()) {
            compName = ComplicationProviderNames.getName(getApplicationContext(), providerId);
        } else {
            compName = null;
        }
        String pcompDesc = compDescriptions.get(slotId);
        String compNameScreenReaderDesc = ScreenReaderHelper.buildDescription(pname, compName, pcompDesc);
        this.configView.setScreenReaderDescription(selPosId, compNameScreenReaderDesc);
        Logger.log("SolterexWatchFaceConfigActivity", "setCandidateScreenReader: selectionPositionId = [" + selPosId + "], publicComplicationName = [" + pname + "], compNameScreenReaderDesc = [" + compNameScreenReaderDesc + "]");
    }

    /**
     * Asks whether to add an avatar from the companion app. The positive button sends a request to
     * the companion helper and closes this screen without setting the shown flag. The negative
     * button sets that flag, so the dialog is not offered again.
     */
    private void showCompanionAvatarDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert);
        alertBuilder.setMessage(getString(R.string.avatar_add_from_companion));
        DialogInterface.OnClickListener onPositiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.log("SolterexWatchFaceConfigActivity", "Positive Button clicked");
                View tutorialView = SolterexWatchFaceConfigActivity.this.findViewById(R.id.tutorialView);
                // The tutorial overlay is hidden before the request is sent and the activity
                // finishes.
                if (tutorialView.getVisibility() == View.VISIBLE) {
                    Logger.log("SolterexWatchFaceConfigActivity", "tutorial view is shown, hide it before finishing activity!!");
                    tutorialView.setVisibility(View.INVISIBLE);
                }
                Bundle extras = new Bundle();
                extras.putString("msgId", "watchface_companion_customization_request");
                extras.putString("packageName", SolterexWatchFaceConfigActivity.this.getPackageName());
                extras.putString("className", SolterexWatchFaceConfigActivity.this.getPackageName() + ".SolterexWatchFaceService");
                // The request goes to the companion-helper service as a foreground service start.
                // It names this package's SolterexWatchFaceService as the target class.
                extras.putInt("result", 1);
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.samsung.android.watch.watchface.companionhelper", "com.samsung.android.watch.watchface.companionhelper.WatchfaceConfigMessageService"));
                intent.putExtras(extras);
                SolterexWatchFaceConfigActivity.this.getApplicationContext().startForegroundService(intent);
                SolterexWatchFaceConfigActivity.this.finish();
            }
        };
        // Both buttons get empty text labels and show only icons; their spoken labels are set in
        // the show listener below.
        alertBuilder.setPositiveButton("", onPositiveClickListener);
        DialogInterface.OnClickListener onNegativeClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.log("SolterexWatchFaceConfigActivity", "Negative Button clicked");
                SolterexWatchFaceConfigActivity.this.setAvatarPopupShown(true);
            }
        };
        alertBuilder.setNegativeButton("", onNegativeClickListener);
        alertBuilder.setPositiveButtonIcon(getResources().getDrawable(R.drawable.basic_bottom_button_ic_show_on_divice));
        alertBuilder.setNegativeButtonIcon(getResources().getDrawable(R.drawable.basic_bottom_button_ic_cancel_40x40));
        final AlertDialog alertDialog = alertBuilder.create();
        // AlertDialog buttons are available only after the dialog is shown, so their content
        // descriptions are set in onShow and not on the builder.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setContentDescription(SolterexWatchFaceConfigActivity.this.getResources().getString(R.string.screen_reader_ok));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setContentDescription(SolterexWatchFaceConfigActivity.this.getResources().getString(R.string.screen_reader_cancel));
            }
        });
        alertDialog.show();
    }

    /**
     * Builds the five config items in screen order: clock type, clock font, the four-corner
     * complication item, the upper line item and the lower line item. super runs first, and the
     * slot descriptions are filled before any item is built because they read the current clock
     * type from the watch face.
     */
    @Override
    public void createConfigItems() {
        super.createConfigItems();
        initComplicationNames();
        // Five clock-type candidates; the two seconds variants take their titles through
        // getFormattedString.
        ArrayList<StyleCandidate> candidates = new ArrayList<>();
        candidates.add(new PrivCandidate.Builder("Clock_bottom", getString(R.string.digital_clock_at_bottom)).build());
        candidates.add(new PrivCandidate.Builder("Time_sec_bottom", getFormattedString(R.string.ps_digital_clock_at_bottom_with_seconds)).build());
        candidates.add(new PrivCandidate.Builder("Clock_top", getString(R.string.digital_clock_at_top)).build());
        candidates.add(new PrivCandidate.Builder("Time_sec_top", getFormattedString(R.string.ps_digital_clock_at_top_with_seconds)).build());
        candidates.add(new PrivCandidate.Builder("Clock_analog", getString(R.string.analog_clock)).build());
        PrivSelection clockTypeSelection = new PrivSelection.Builder("clocktype", getString(R.string.clock_type), candidates).build();
        // Preselects the stored clock type by comparing it with each candidate's title. If nothing
        // matches, idx stays 0 and the first candidate is selected; if the stored value matches
        // the fourth title, idx becomes 3.
        int idx = 0;
        String clocktype = this.watchface.getSettingValue("clocktype");
        for (int i = 0; i < clockTypeSelection.getCandidates().size(); i++) {
            if (clockTypeSelection.getCandidates().get(i).getTitle().equals(clocktype)) {
                idx = i;
                break;
            }
        }
        clockTypeSelection.setIndex(idx);
        ConfigItem.Builder configItemBuilder = new ConfigItem.Builder(clockTypeSelection);
        configItemBuilder.setId("clocktype");
        configItemBuilder.setTitle(getString(R.string.clock_type));
        // Only the background effect darkens; the focus and overlay effects use no effect type and
        // only supply drawables.
        configItemBuilder.setFocusEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_NONE, R.drawable.focus_dial_01));
        configItemBuilder.setOverlayEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_NONE, R.drawable.dummy));
        configItemBuilder.setBackgroundEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_GETTING_DARKER, R.drawable.focus_dial_myphoto_edit_dim));
        // The clock type changes by scrolling through candidates, unlike the complication items
        // below, which change by touch.
        configItemBuilder.setChangeMode(ConfigItem.ChangeMode.CHANGE_CANDIDATE_BY_SCROLL);
        ConfigItem clockTypeItem = configItemBuilder.build();
        configItems.add(clockTypeItem);
        ArrayList<StyleCandidate> fontCandidates = new ArrayList<>();
        fontCandidates.add(new PrivCandidate.Builder("Basic", getString(R.string.font_name_sans_serif_font)).build());
        fontCandidates.add(new PrivCandidate.Builder("Simple", getString(R.string.font_name_thin_font)).build());
        fontCandidates.add(new PrivCandidate.Builder("Active", getString(R.string.font_name_multi_line_font)).build());
        fontCandidates.add(new PrivCandidate.Builder("Cute", getString(R.string.font_name_bubble_font)).build());
        PrivSelection selection = new PrivSelection.Builder("clockfont", getString(R.string.clock_font), fontCandidates).build();
        // The font index comes from two lookups on the watch face: first the setting index for
        // clockfont, then the candidate index for that setting index.
        selection.setIndex(this.watchface.getCandidateIndex(this.watchface.getSettingIndex("clockfont")));
        // The font item carries clocktype conditions for Time_sec_bottom, Time_sec_top and
        // Clock_analog; Clock_bottom and Clock_top are not among them.
        ArrayList<ConfigCondition> slotInfos = new ArrayList<>();
        slotInfos.add(new ConfigCondition("clocktype", "clocktype", "Time_sec_bottom"));
        slotInfos.add(new ConfigCondition("clocktype", "clocktype", "Time_sec_top"));
        slotInfos.add(new ConfigCondition("clocktype", "clocktype", "Clock_analog"));
        ConfigItem.Builder clockFontItemBuilder = new ConfigItem.Builder(selection);
        clockFontItemBuilder.setId("clockfont");
        clockFontItemBuilder.setTitle(getString(R.string.clock_font));
        clockFontItemBuilder.setConditions(slotInfos);
        clockFontItemBuilder.setFocusEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_NONE, R.drawable.focus_dial_01));
        clockFontItemBuilder.setOverlayEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_NONE, R.drawable.dummy));
        clockFontItemBuilder.setBackgroundEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_GETTING_DARKER, R.drawable.focus_dial_myphoto_edit_dim));
        clockFontItemBuilder.setChangeMode(ConfigItem.ChangeMode.CHANGE_CANDIDATE_BY_SCROLL);
        ConfigItem clockFontItem = clockFontItemBuilder.build();
        configItems.add(clockFontItem);
        // Each corner slot is a selection with one enabled candidate whose id, title and tag are
        // all its position id, together with a 160 by 160 touch bound.
        PrivCandidate.Builder topLeftCandidateBuilder = new PrivCandidate.Builder("complication-tl-edge", "complication-tl-edge");
        topLeftCandidateBuilder.setEnabled(true);
        topLeftCandidateBuilder.setTag("complication-tl-edge");
        topLeftCandidateBuilder.addResIds(R.drawable.dummy);
        ArrayList<StyleCandidate> complicationStyleCandidates = new ArrayList<>();
        complicationStyleCandidates.add(topLeftCandidateBuilder.build());
        PrivSelection.Builder topLeftSelectionBuilder = new PrivSelection.Builder("complication-tl-edge", "Complication Top Left", complicationStyleCandidates);
        // The corner bounds split a 360 by 360 area into four 160-pixel squares with a 40-pixel
        // gap from 160 to 200 on each axis: top left starts at 0,0, top right at 200,0, bottom
        // left at 0,200 and bottom right at 200,200.
        topLeftSelectionBuilder.setBounds(new Rect(0, 0, 160, 160));
        PrivSelection topLeftSelection = topLeftSelectionBuilder.build();
        topLeftSelection.setIndex(0);
        // The same candidate list is emptied and refilled for each corner.
        complicationStyleCandidates.clear();
        PrivCandidate.Builder topRightCandidateBuilder = new PrivCandidate.Builder("complication-tr-edge", "complication-tr-edge");
        topRightCandidateBuilder.setEnabled(true);
        topRightCandidateBuilder.setTag("complication-tr-edge");
        topRightCandidateBuilder.addResIds(R.drawable.dummy);
        complicationStyleCandidates.add(topRightCandidateBuilder.build());
        PrivSelection.Builder topRightSelectionBuilder = new PrivSelection.Builder("complication-tr-edge", "Complication Top Right", complicationStyleCandidates);
        topRightSelectionBuilder.setBounds(new Rect(200, 0, 360, 160));
        PrivSelection topRightSelection = topRightSelectionBuilder.build();
        topRightSelection.setIndex(0);
        complicationStyleCandidates.clear();
        PrivCandidate.Builder bottomLeftCandidateBuilder = new PrivCandidate.Builder("complication-bl-edge", "complication-bl-edge");
        bottomLeftCandidateBuilder.setEnabled(true);
        bottomLeftCandidateBuilder.setTag("complication-bl-edge");
        bottomLeftCandidateBuilder.addResIds(R.drawable.dummy);
        complicationStyleCandidates.add(bottomLeftCandidateBuilder.build());
        PrivSelection.Builder bottomLeftSelectionBuilder = new PrivSelection.Builder("complication-bl-edge", "Complication Bottom Left", complicationStyleCandidates);
        bottomLeftSelectionBuilder.setBounds(new Rect(0, 200, 160, 360));
        PrivSelection bottomLeftSelection = bottomLeftSelectionBuilder.build();
        bottomLeftSelection.setIndex(0);
        complicationStyleCandidates.clear();
        PrivCandidate.Builder bottomRightCandidateBuilder = new PrivCandidate.Builder("complication-br-edge", "complication-br-edge");
        bottomRightCandidateBuilder.setEnabled(true);
        bottomRightCandidateBuilder.setTag("complication-br-edge");
        bottomRightCandidateBuilder.addResIds(R.drawable.dummy);
        complicationStyleCandidates.add(bottomRightCandidateBuilder.build());
        PrivSelection.Builder bottomRightSelectionBuilder = new PrivSelection.Builder("complication-br-edge", "Complication Bottom Right", complicationStyleCandidates);
        bottomRightSelectionBuilder.setBounds(new Rect(200, 200, 360, 360));
        PrivSelection bottomRightSelection = bottomRightSelectionBuilder.build();
        bottomRightSelection.setIndex(0);
        // All four corner selections go into one item, so the complications item offers four touch
        // targets.
        ConfigItem.Builder complicationItemBuilder = new ConfigItem.Builder(topLeftSelection, topRightSelection, bottomLeftSelection, bottomRightSelection);
        complicationItemBuilder.setId("complications");
        complicationItemBuilder.setTitle(getString(R.string.complication));
        complicationItemBuilder.setFocusEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_NONE, R.drawable.focus_color_modular_digital_all));
        complicationItemBuilder.setOverlayEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_NONE, R.drawable.watch_customize_modular_digital_all));
        complicationItemBuilder.setBackgroundEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_GETTING_DARKER, R.drawable.customize_edit_ic_settings_all));
        complicationItemBuilder.setChangeMode(ConfigItem.ChangeMode.CHANGE_CANDIDATE_BY_TOUCH);
        ConfigItem complicationItem = complicationItemBuilder.build();
        configItems.add(complicationItem);
        // Two items share the selection id complication-line, and so slot 501, but differ in
        // bounds, drawables, item id and conditions. The upper one spans 105,47 to 257,87 and the
        // lower one 105,275 to 257,315; each is 152 by 40.
        ArrayList<StyleCandidate> topLineCandidates = new ArrayList<>();
        PrivCandidate.Builder topLineCandidateBuilder = new PrivCandidate.Builder("complication-line", "Complication Line");
        topLineCandidateBuilder.setEnabled(true);
        topLineCandidateBuilder.setTag("complication-line");
        topLineCandidateBuilder.addResIds(R.drawable.focus_general_dummy);
        topLineCandidates.add(topLineCandidateBuilder.build());
        PrivSelection.Builder topLineSelectionBuilder = new PrivSelection.Builder("complication-line", "Complication Line", topLineCandidates);
        topLineSelectionBuilder.setBounds(new Rect(105, 47, 257, 87));
        PrivSelection topLineSelection = topLineSelectionBuilder.build();
        topLineSelection.setIndex(0);
        ArrayList<ConfigCondition> topLineSlotInfos = new ArrayList<>();
        // The upper line item lists the bottom clock types, with and without date, plus the two
        // analog types.
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "bottom_clock"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Clock_bottom"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Time_sec_bottom"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Simple_time_bottom"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Active_time_bottom"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Cute_time_bottom"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "bottom_clock_date"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Time_sec_date_bottom"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Simple_time_date_bottom"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Active_time_date_bottom"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Cute_time_date_bottom"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "simple_analog"));
        topLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Clock_analog"));
        ConfigItem.Builder topLineItemBuilder = new ConfigItem.Builder(topLineSelection);
        topLineItemBuilder.setId("complication-line");
        topLineItemBuilder.setTitle(getString(R.string.complication));
        topLineItemBuilder.setConditions(topLineSlotInfos);
        topLineItemBuilder.setFocusEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_NONE, R.drawable.line_comp_top_focus_edge));
        topLineItemBuilder.setOverlayEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_NONE, R.drawable.line_comp_top_all_edge));
        topLineItemBuilder.setBackgroundEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_GETTING_DARKER, R.drawable.line_comp_top_bg_edge));
        topLineItemBuilder.setChangeMode(ConfigItem.ChangeMode.CHANGE_CANDIDATE_BY_TOUCH);
        ConfigItem topLineItem = topLineItemBuilder.build();
        configItems.add(topLineItem);
        ArrayList<StyleCandidate> bottomLineCandidates = new ArrayList<>();
        PrivCandidate.Builder bottomLineCandidateBuilder = new PrivCandidate.Builder("complication-line", "Complication Line");
        bottomLineCandidateBuilder.setEnabled(true);
        bottomLineCandidateBuilder.setTag("complication-line");
        bottomLineCandidateBuilder.addResIds(R.drawable.focus_general_dummy);
        bottomLineCandidates.add(bottomLineCandidateBuilder.build());
        PrivSelection.Builder bottomLineSelectionBuilder = new PrivSelection.Builder("complication-line", "Complication Line", bottomLineCandidates);
        bottomLineSelectionBuilder.setBounds(new Rect(105, 275, 257, 315));
        PrivSelection bottomLineSelection = bottomLineSelectionBuilder.build();
        bottomLineSelection.setIndex(0);
        ArrayList<ConfigCondition> bottomLineSlotInfos = new ArrayList<>();
        // The lower line item lists the matching top clock types plus the same two analog types,
        // so both line items list simple_analog and Clock_analog.
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "top_clock"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Clock_top"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Time_sec_top"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Simple_time_top"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Active_time_top"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Cute_time_top"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "top_clock_date"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Time_sec_date_top"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Simple_time_date_top"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Active_time_date_top"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Cute_time_date_top"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "simple_analog"));
        bottomLineSlotInfos.add(new ConfigCondition("clocktype", "clocktype", "Clock_analog"));
        ConfigItem.Builder bottomLineItemBuilder = new ConfigItem.Builder(bottomLineSelection);
        // The item id differs from the upper item's, while the selection id stays
        // complication-line, which observeSelection maps to slot 501.
        bottomLineItemBuilder.setId("complication-line-2");
        bottomLineItemBuilder.setTitle(getString(R.string.complication));
        bottomLineItemBuilder.setConditions(bottomLineSlotInfos);
        bottomLineItemBuilder.setFocusEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_NONE, R.drawable.line_comp_bottom_focus_edge));
        bottomLineItemBuilder.setOverlayEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_NONE, R.drawable.line_comp_bottom_all_edge));
        bottomLineItemBuilder.setBackgroundEffect(new EffectItem(-1, EffectItem.EffectType.EFFECT_GETTING_DARKER, R.drawable.line_comp_bottom_bg_edge));
        bottomLineItemBuilder.setChangeMode(ConfigItem.ChangeMode.CHANGE_CANDIDATE_BY_TOUCH);
        ConfigItem bottomLineItem = bottomLineItemBuilder.build();
        configItems.add(bottomLineItem);
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public void updateConfigItems() {
        super.updateConfigItems();
    }

    /**
     * Returns the preview view that createWatchface attached the watch face to.
     */
    @Override
    public WatchfaceView getWatchfaceView() {
        return this.watchfaceView;
    }

    /**
     * Sets a listener on configView and writes screen-reader texts through it, so configView must
     * already exist. All five slots then get their first descriptions. The avatar dialog is
     * considered only when it has not been marked shown and the companion flag is true. It appears
     * only when the background setting starts with default_; otherwise the shown flag is set, so
     * this check is skipped from then on.
     */
    @Override
    public void onConfigViewReady() {
        super.onConfigViewReady();
        this.configView.setOnCandidateChangedListener(new ConfigView.OnCandidateChangedListener() {
            @Override
            public void onCandidateChanged(String optionId, String selectedCandidateId) {
                if ("clocktype".equals(optionId)) {
                    // changeLineComp must update compDescriptions before setCandidateScreenReader
                    // reads the 501 entry; in the other order, the spoken text would use the
                    // previous position.
                    SolterexWatchFaceConfigActivity.this.changeLineComp(selectedCandidateId);
                    SolterexWatchFaceConfigActivity.this.setCandidateScreenReader(501);
                }
            }
        });
        setCandidateScreenReader(101);
        setCandidateScreenReader(102);
        setCandidateScreenReader(103);
        setCandidateScreenReader(104);
        setCandidateScreenReader(501);
        boolean isAvatarPopupShown = isAvatarPopupShown();
        boolean isAvatarEditable = isCompanionAvatarEditable();
        Logger.log("SolterexWatchFaceConfigActivity", "isAvatarPopupShown:" + isAvatarPopupShown + " isCompanionAvatarEditable:" + isAvatarEditable);
        if (!isAvatarPopupShown && isAvatarEditable) {
            if (watchface.getSettingValue("background").startsWith("default_")) {
                showCompanionAvatarDialog();
            } else {
                setAvatarPopupShown(true);
            }
        }
    }

    /**
     * Forwards each changed slot to the watch face one entry at a time, keyed by slot id.
     */
    @Override
    public void onComplicationDataChanged(Map<Integer, ComplicationData> map) {
        for (Map.Entry<Integer, ComplicationData> item : map.entrySet()) {
            Integer key = item.getKey();
            ComplicationData data = item.getValue();
            Logger.log("SolterexWatchFaceConfigActivity", "key:" + key + " data:" + data.toString());
            this.watchface.onComplicationDataChanged(key, data);
        }
    }

    @Override
    public WatchfaceBase getWatchface() {
        return this.watchface;
    }

    /**
     * Calls super first, then builds the watch face in customization mode, creates it, marks it
     * circular and attaches it to the preview view. Its update listener invalidates that view, so
     * each requested update redraws the preview. createConfigItems and the screen-reader methods
     * read settings from the watchface field set here.
     */
    @Override
    public void createWatchface() {
        super.createWatchface();
        this.watchface = new SolterexWatchFace(getWatchfaceContext(), ComplicationMode.CUSTOMIZATION, new UpdateListener() {
            @Override
            public void onUpdateRequested() {
                Logger.log("SolterexWatchFaceConfigActivity", "onNeedToUpdate");
                watchfaceView.invalidate();
            }
        });
        watchface.create();
        watchface.setCircular(true);
        this.watchfaceView.setWatchface(this.watchface);
    }

    /**
     * Turns a selection event into a complication chooser call. The position id maps to a slot id,
     * where 0 means the selection is not a complication; for example, complication-br-edge gives
     * 104. activityStarted blocks a second chooser for two seconds. When the chooser's future
     * completes, its listener runs on the main executor, skips a null result or slot id 0, and
     * writes the new provider and spoken description for that slot.
     */
    @Override
    public void observeSelection() {
        this.viewModel.getSelectionEvent().observe(this, new EventObserver<String>() {
            @Override
            public void onChanged(Event<String> event) {
                String selectionId = event.getContent();
                Logger.log("SolterexWatchFaceConfigActivity", "onChanged:" + selectionId);
                if (selectionId != null) {
                    Logger.log("SolterexWatchFaceConfigActivity", "string:" + selectionId);
                    int selectedComplicationId = 0;
                    if (selectionId.equals("complication-tl-edge")) {
                        selectedComplicationId = 101;
                    } else if (selectionId.equals("complication-tr-edge")) {
                        selectedComplicationId = 102;
                    } else if (selectionId.equals("complication-bl-edge")) {
                        selectedComplicationId = 103;
                    } else if (selectionId.equals("complication-br-edge")) {
                        selectedComplicationId = 104;
                    } else if (selectionId.equals("complication-line")) {
                        selectedComplicationId = 501;
                    }
                    if (selectedComplicationId != 0) {
                        if (activityStarted) {
                            Logger.log("SolterexWatchFaceConfigActivity", "startActivity already called!! ignored!!");
                            return;
                        }
                        activityStarted = true;
                        // The flag is cleared by this timer after 2000 milliseconds, not when the
                        // chooser returns.
                        resetHandler.postDelayed(resetRunnable, 2000);
                        Bundle args = getChooserExtras(selectedComplicationId);
                        // Whenever getChooserExtras returns a bundle, the provider id currently
                        // stored for the tapped position is added to it.
                        if (args != null) {
                            args.putString("com.samsung.android.watch.watchface.SELECTED_PROVIDER_ID", watchface.getSettingValue(selectionId));
                        }
                        final ListenableFuture<ChosenComplicationDataSource> chooserFuture = editorSession.listenableOpenComplicationDataSourceChooser(selectedComplicationId);
                        chooserFuture.addListener(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ChosenComplicationDataSource complicationDataSource = chooserFuture.get();
                                    if (complicationDataSource == null) {
                                        Logger.log("SolterexWatchFaceConfigActivity", "chosenComplicationDataSource is null!!");
                                        return;
                                    }
                                    int complicationSlotId = complicationDataSource.getComplicationSlotId();
                                    Logger.log("SolterexWatchFaceConfigActivity", "complicationSlotId:" + complicationSlotId);
                                    if (complicationSlotId != 0) {
                                        String selectionPositionId = complicationIdMap.get(complicationSlotId);
                                        String publicComplicationName = ScreenReaderHelper.getPublicComplicationName(complicationDataSource, watchface, complicationSlotId);
                                        String chosenProviderId = EdgeIntents.toProviderId(complicationDataSource.getComplicationDataSourceInfo());
                                        String providerId = chosenProviderId;
                                        // A null chosen provider id is stored as none.
                                        if (providerId == null) {
                                            providerId = "none";
                                        }
                                        String providerName = null;
                                        // The provider name is looked up when a provider was
                                        // chosen or when there is no public name. With a public
                                        // name and no chosen provider, it stays null and the
                                        // description uses only the public name and the position.
                                        if (chosenProviderId != null || publicComplicationName == null) {
                                            providerName = ComplicationProviderNames.getName(getApplicationContext(), providerId);
                                        }
                                        String compNameScreenReaderDesc = ScreenReaderHelper.buildDescription(publicComplicationName, providerName, compDescriptions.get(complicationSlotId));
                                        ScreenReaderHelper.setComplicationPositionData(watchface, configView, providerId, selectionPositionId, compNameScreenReaderDesc);
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, getMainExecutor());
                    }
                }
            }
        });
    }

    /**
     * Delegates to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Logs before the base class runs, so the entry comes before any work done in super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log("SolterexWatchFaceConfigActivity", "onCreate");
        super.onCreate(savedInstanceState);
    }

    /**
     * Saves nothing beyond what the base class saves.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Logs the start before the base class handles it.
     */
    @Override
    public void onStart() {
        Logger.log("SolterexWatchFaceConfigActivity", "onStart");
        super.onStart();
    }

    /**
     * Logs the stop before the base class handles it.
     */
    @Override
    public void onStop() {
        Logger.log("SolterexWatchFaceConfigActivity", "onStop");
        super.onStop();
    }
}
