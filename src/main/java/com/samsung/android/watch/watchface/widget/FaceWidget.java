package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.device.TreeWriter;
import app.tap.filter.TapFilter;

import java.util.ArrayList;

/**
 * A node of the face's widget tree. Children draw in sibling order (later ones on top) inside
 * their parent's coordinates, moved by the geometry's origin, scaled, turned by the orientation
 * about the pivot, and faded by the alpha.
 */
public class FaceWidget {
    public interface ResourceReadyListener {
        void onResourceReady(FaceWidget widget);
    }

    public final String name;
    public FaceWidget parent;
    public final ArrayList<FaceWidget> children = new ArrayList<>();
    public final ArrayList<ResourceReadyListener> readyListeners = new ArrayList<>();
    public final ArrayList<TapFilter> tapListeners = new ArrayList<>();
    public final Rect geometry = new Rect();
    public float scale = 1f;
    public float alpha = 1f;
    public float orientation;
    public int pivotX, pivotY;
    public boolean visible = true;

    public FaceWidget() {
        this(null);
    }

    public FaceWidget(String name) {
        this.name = name != null ? name : getClass().getSimpleName();
    }

    public void add(FaceWidget child) {
        child.unparent();
        child.parent = this;
        children.add(child);
        invalidate();
    }

    public void unparent() {
        if (parent != null) {
            parent.children.remove(this);
            parent.invalidate();
            parent = null;
        }
    }

    /** Puts this widget just under its sibling, so the sibling draws over it. */
    public void moveBelow(FaceWidget sibling) {
        if (parent != null && sibling.parent == parent && sibling != this) {
            parent.children.remove(this);
            parent.children.add(parent.children.indexOf(sibling), this);
            invalidate();
        }
    }

    public int getSiblingOrder() {
        return parent == null ? 0 : parent.children.indexOf(this);
    }

    public void setSiblingOrder(int order) {
        if (parent != null) {
            parent.children.remove(this);
            parent.children.add(Math.max(0, Math.min(order, parent.children.size())), this);
            invalidate();
        }
    }

    public void setGeometry(int x, int y, int width, int height) {
        geometry.set(x, y, x + width, y + height);
        invalidate();
    }

    public Rect getGeometry() {
        return new Rect(geometry);
    }

    public void setPosition(int x, int y) {
        setGeometry(x, y, geometry.width(), geometry.height());
    }

    public void setSize(int width, int height) {
        setGeometry(geometry.left, geometry.top, width, height);
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public float getScale() {
        return scale;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        invalidate();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setPivot(int x, int y) {
        pivotX = x;
        pivotY = y;
        invalidate();
    }

    /** Turns the widget clockwise by the given degrees about its pivot. */
    public void setOrientation(float degrees) {
        orientation = degrees;
        invalidate();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    public void invalidate() {
        if (parent != null) {
            parent.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        if (!visible || alpha <= 0f) {
            return;
        }
        int save = canvas.save();
        canvas.translate(geometry.left, geometry.top);
        canvas.scale(scale, scale);
        canvas.rotate(orientation, pivotX, pivotY);
        if (alpha < 1f) {
            canvas.saveLayerAlpha(null, Math.round(alpha * 255));
        }
        onDraw(canvas);
        for (FaceWidget child : new ArrayList<>(children)) {
            child.draw(canvas);
        }
        canvas.restoreToCount(save);
    }

    public void onDraw(Canvas canvas) {
    }

    public void addTapListener(TapFilter listener) {
        tapListeners.add(listener);
    }

    /**
     * Offers a tap at (x, y) in the parent's coordinates to the visible children, topmost first,
     * then to this widget's own listeners when the point is inside its geometry.
     *
     * @return true once a listener consumes the tap
     */
    public boolean onTapCommand(int tapType, int x, int y, long time) {
        if (!visible) {
            return false;
        }
        int localX = (int) ((x - geometry.left) / scale);
        int localY = (int) ((y - geometry.top) / scale);
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i).onTapCommand(tapType, localX, localY, time)) {
                return true;
            }
        }
        if (localX < 0 || localY < 0 || localX >= geometry.width() || localY >= geometry.height()) {
            return false;
        }
        for (TapFilter listener : tapListeners) {
            if (listener.isFiltered(tapType, localX, localY, time)) {
                return true;
            }
        }
        return false;
    }

    public boolean isResourceReady() {
        return true;
    }

    /**
     * Whether every widget below this one is ready; this one's own state is isResourceReady, which
     * the face's root widget answers with this.
     */
    public boolean isResourceReadyIncludingChildren() {
        for (FaceWidget child : children) {
            if (!child.isResourceReady() || !child.isResourceReadyIncludingChildren()) {
                return false;
            }
        }
        return true;
    }

    /** Tells the listeners, then the parent, that this widget's resources are loaded. */
    public void onResourceReady() {
        for (ResourceReadyListener listener : new ArrayList<>(readyListeners)) {
            listener.onResourceReady(this);
        }
        if (parent != null) {
            parent.onChildResourceReady();
        }
    }

    public void onChildResourceReady() {
        if (isResourceReadyIncludingChildren()) {
            onResourceReady();
        }
    }

    public void addResourceReadyListener(ResourceReadyListener listener) {
        readyListeners.add(listener);
    }

    public void deleteResourceReadyListener(ResourceReadyListener listener) {
        readyListeners.remove(listener);
    }

    public void dump(TreeWriter writer) {
        writer.println(name + " " + geometry.toShortString() + " visible:" + visible + " alpha:" + alpha
                + " scale:" + scale + (isResourceReady() ? "" : " loading"));
        writer.indent();
        for (FaceWidget child : children) {
            child.dump(writer);
        }
        writer.unindent();
    }
}
