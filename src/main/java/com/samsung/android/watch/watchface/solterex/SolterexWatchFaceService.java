package com.samsung.android.watch.watchface.solterex;

import android.view.SurfaceHolder;

import app.drawable.BaseWatchFaceService;
import app.drawable.CanvasWatchFaceRenderer;
import app.drawable.WatchfaceBase;
import app.edge.setup.EdgeComplications;

import c.b0.e.b0;
import c.b0.e.p0;
import c.b0.e.q;
import c.b0.e.w0.a;

import solterex.watchface.SolterexWatchFace;

/**
 * The watch face service the host starts: the Solterex face for the host's watch state, drawn on
 * a canvas and ticking each second, with the four edge slots.
 */
public class SolterexWatchFaceService extends BaseWatchFaceService {
    /** The host's watch face type for a digital face, the default clock. */
    public static final int WATCH_FACE_TYPE_DIGITAL = 0;

    @Override
    public q createComplicationSlotsManager(a styleRepository) {
        return new q(EdgeComplications.createSlots(this));
    }

    @Override
    public WatchfaceBase createWatchFace(p0 params) {
        return new SolterexWatchFace(createStyleManager(params), getRenderMode(params), null);
    }

    @Override
    public int getRenderFlags() {
        return WATCH_FACE_TYPE_DIGITAL;
    }

    @Override
    public b0 createRenderer(WatchfaceBase watchFace, SurfaceHolder holder, p0 params, a styleRepository) {
        return new CanvasWatchFaceRenderer(this, watchFace, holder, params, styleRepository, 1000);
    }
}
