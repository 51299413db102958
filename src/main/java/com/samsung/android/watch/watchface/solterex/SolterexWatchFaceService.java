package com.samsung.android.watch.watchface.solterex;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import app.drawable.BaseWatchFaceService;
import app.drawable.CanvasWatchFaceRenderer;
import app.drawable.WatchfaceBase;
import app.edge.setup.EdgeComplications;
import app.edge.setup.FeederFactory;

import c.b0.e.b0;
import c.b0.e.o;
import c.b0.e.p0;
import c.b0.e.q;
import c.b0.e.s0.e_2;
import c.b0.e.s0.g_2;
import c.b0.e.s0.h.c_2;
import c.b0.e.w0.a;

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
    public q createComplicationSlotsManager(a styleRepository) {
        List<o> slots = new ArrayList<>(EdgeComplications.createSlots(this));
        // The line slot starts at the line's bounds as fractions of the 360 face, and the face
        // moves it with the clock type (SolterexWatchFace.applyLinePosition). The line draws its
        // own content, so the host sends it none. It comes after the corners, so where a corner's
        // ring reaches into the line's ends the corner keeps the tap.
        Rect line = SolterexWatchFace.lineBounds;
        slots.add(o.b(501, new FeederFactory(501), Arrays.asList(c_2.EMPTY), new g_2(-1),
                new e_2(new RectF(line.left / 360f, line.top / 360f, line.right / 360f, line.bottom / 360f))).a());
        return new q(slots);
    }

    @Override
    public WatchfaceBase createWatchFace(p0 params) {
        return new SolterexWatchFace(createInstanceContext(params), getRenderMode(params), null);
    }

    @Override
    public int getWatchFaceType() {
        return WATCH_FACE_TYPE_DIGITAL;
    }

    @Override
    public b0 createRenderer(WatchfaceBase watchFace, SurfaceHolder holder, p0 params, a styleRepository) {
        return new CanvasWatchFaceRenderer(this, watchFace, holder, params, styleRepository, 1000);
    }
}
