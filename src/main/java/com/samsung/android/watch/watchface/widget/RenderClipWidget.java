package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Path;

/** Clips its children to a path, in its own coordinates, while clipping is on. */
public class RenderClipWidget extends FaceWidget {
    public Path clipPath;
    public boolean clip;

    public RenderClipWidget(Path clipPath) {
        this.clipPath = clipPath;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
        invalidate();
    }

    public void setClipPath(Path clipPath) {
        this.clipPath = clipPath;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (clip && clipPath != null) {
            canvas.clipPath(clipPath);
        }
    }
}
