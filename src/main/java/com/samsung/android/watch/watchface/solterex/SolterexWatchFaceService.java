package com.samsung.android.watch.watchface.solterex;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import app.drawable.BaseWatchFaceService;
import app.drawable.CanvasWatchFaceRenderer;
import app.drawable.WatchfaceBase;
import app.edge.setup.EdgeComplications;
import app.edge.setup.FeederFactory;

import androidx.wear.watchface.ComplicationSlot;
import androidx.wear.watchface.ComplicationSlotsManager;
import androidx.wear.watchface.Renderer;
import androidx.wear.watchface.WatchState;
import androidx.wear.watchface.complications.ComplicationSlotBounds;
import androidx.wear.watchface.complications.DefaultComplicationDataSourcePolicy;
import androidx.wear.watchface.complications.data.ComplicationType;
import androidx.wear.watchface.style.CurrentUserStyleRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solterex.watchface.SolterexWatchFace;

/**
 * The watch face service the host starts: the Solterex face for the host's watch state, drawn on
 * a canvas and ticking each second, with the four edge slots and the line slot.
 */
public class SolterexWatchFaceService extends BaseWatchFaceService {
    /** The host's watch face type for a digital face, the default clock. */
    public static final int WATCH_FACE_TYPE_DIGITAL = 0;

    @Override
    public ComplicationSlotsManager createComplicationSlotsManager(CurrentUserStyleRepository styleRepository) {
        List<ComplicationSlot> slots = new ArrayList<>(EdgeComplications.createSlots(this));
        // The line slot starts at the line's bounds as fractions of the 360 face, and the face
        // moves it with the clock type (SolterexWatchFace.applyLinePosition). The line draws its
        // own content, so the host sends it none. It comes after the corners, so where a corner's
        // ring reaches into the line's ends the corner keeps the tap.
        Rect line = SolterexWatchFace.lineBounds;
        slots.add(ComplicationSlot.createRoundRectComplicationSlotBuilder(501, new FeederFactory(501),
                Arrays.asList(ComplicationType.EMPTY), new DefaultComplicationDataSourcePolicy(-1),
                new ComplicationSlotBounds(new RectF(line.left / 360f, line.top / 360f, line.right / 360f,
                        line.bottom / 360f))).build());
        return new ComplicationSlotsManager(slots);
    }

    @Override
    public WatchfaceBase createWatchFace(WatchState watchState) {
        return new SolterexWatchFace(createInstanceContext(watchState), getRenderMode(watchState), null);
    }

    @Override
    public int getWatchFaceType() {
        return WATCH_FACE_TYPE_DIGITAL;
    }

    @Override
    public Renderer createRenderer(WatchfaceBase watchFace, SurfaceHolder holder, WatchState watchState,
            CurrentUserStyleRepository styleRepository) {
        return new CanvasWatchFaceRenderer(this, watchFace, holder, watchState, styleRepository, 1000);
    }
}
