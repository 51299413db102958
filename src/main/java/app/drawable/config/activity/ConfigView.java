package app.drawable.config.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.watch.watchface.watchfacestylizer.stylize.EffectItem;
import com.samsung.android.watch.watchface.watchfacestylizer.stylize.ISelection;

import app.drawable.WatchfaceBase;
import app.drawable.config.Event;
import app.drawable.config.WatchfaceHolder;
import app.drawable.config.item.ConfigItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The config screen's items over the preview, one page at a time: a horizontal swipe moves to the
 * next or previous shown item, a scroll (the bezel) changes a scroll item's candidate, which the
 * previewed face shows and saves at once, and a touch in a touch item's selection posts that
 * selection. The item's images, its candidates' images, title and candidate are drawn, and the
 * item is spoken as its description.
 */
public class ConfigView extends View {
    public interface OnCandidateChangedListener {
        void onCandidateChanged(String optionId, String selectedCandidateId);
    }

    public List<ConfigItem> items = new ArrayList<>();
    public BaseConfigActivity.ViewModel viewModel;
    public ConfigItem current;
    public final Map<String, String> descriptions = new HashMap<>();
    private OnCandidateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;

    public ConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        setFocusable(true);
    }

    public void setItems(List<ConfigItem> items, BaseConfigActivity.ViewModel viewModel) {
        this.items = items;
        this.viewModel = viewModel;
        current = items.get(0);
        update();
    }

    public void setOnCandidateChangedListener(OnCandidateChangedListener listener) {
        this.listener = listener;
    }

    public void setScreenReaderDescription(String selectionPositionId, String description) {
        descriptions.put(selectionPositionId, description);
        update();
    }

    private WatchfaceBase watchface() {
        return ((WatchfaceHolder) getContext()).getWatchface();
    }

    /** The shown items: those no condition hides. */
    public List<ConfigItem> shownItems() {
        List<ConfigItem> shown = new ArrayList<>();
        for (ConfigItem item : items) {
            if (!item.isHidden(items)) {
                shown.add(item);
            }
        }
        return shown;
    }

    /** Moves by steps among the shown items, staying on the first or last one. */
    public void moveItem(int steps) {
        List<ConfigItem> shown = shownItems();
        int index = Math.max(0, Math.min(shown.size() - 1, shown.indexOf(current) + steps));
        current = shown.get(index);
        update();
    }

    /** Moves a scroll item's selection by steps among its candidates, staying on the first or last one. */
    public void changeCandidate(int steps) {
        ISelection selection = current.selections[0];
        int index = Math.max(0, Math.min(selection.getCandidates().size() - 1, selection.getIndex() + steps));
        if (current.changeMode != ConfigItem.ChangeMode.CHANGE_CANDIDATE_BY_SCROLL || index == selection.getIndex()) {
            return;
        }
        selection.setIndex(index);
        String candidate = selection.getCandidates().get(index).getTitle();
        watchface().onSamplerEntry(selection.getName(), candidate);
        if (listener != null) {
            listener.onCandidateChanged(selection.getName(), candidate);
        }
        update();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_SCROLL) {
            return super.onGenericMotionEvent(event);
        }
        changeCandidate(event.getAxisValue(MotionEvent.AXIS_SCROLL) > 0 ? -1 : 1);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > getWidth() / 4f) {
            moveItem(event.getX() < downX ? 1 : -1);
        } else if (event.getAction() == MotionEvent.ACTION_UP && current.changeMode == ConfigItem.ChangeMode.CHANGE_CANDIDATE_BY_TOUCH) {
            // Bounds are in the face's own size.
            float scale = (float) watchface().naturalSize.getWidth() / getWidth();
            for (ISelection selection : current.selections) {
                if (selection.getBounds().contains((int) (event.getX() * scale), (int) (event.getY() * scale))) {
                    viewModel.selectionEvent.setValue(new Event<>(selection.getName()));
                }
            }
        }
        return true;
    }

    /** Speaks the item's title and candidate, or its positions' descriptions, and redraws. */
    private void update() {
        StringBuilder text = new StringBuilder(current.title);
        for (ISelection selection : current.selections) {
            String description = current.changeMode == ConfigItem.ChangeMode.CHANGE_CANDIDATE_BY_SCROLL
                    ? selection.getCandidates().get(selection.getIndex()).getDisplayName()
                    : descriptions.get(selection.getName());
            text.append(", ").append(description);
        }
        setContentDescription(text);
        invalidate();
    }

    private void draw(Canvas canvas, EffectItem effect) {
        if (effect.type == EffectItem.EffectType.EFFECT_GETTING_DARKER) {
            canvas.drawColor(0x80000000);
        }
        Drawable image = getContext().getDrawable(effect.resId);
        image.setBounds(0, 0, getWidth(), getHeight());
        image.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, current.backgroundEffect);
        draw(canvas, current.overlayEffect);
        draw(canvas, current.focusEffect);
        // Candidates' images sit in their selections' bounds, which are in the face's own size.
        float scale = (float) getWidth() / watchface().naturalSize.getWidth();
        canvas.save();
        canvas.scale(scale, scale);
        for (ISelection selection : current.selections) {
            Bitmap image = selection.getCandidates().get(selection.getIndex()).getBitmap(getContext());
            if (image != null) {
                canvas.drawBitmap(image, null, selection.getBounds(), null);
            }
        }
        canvas.restore();
        paint.setTextSize(getHeight() / 14f);
        canvas.drawText(current.title, getWidth() / 2f, getHeight() / 6f, paint);
        if (current.changeMode == ConfigItem.ChangeMode.CHANGE_CANDIDATE_BY_SCROLL) {
            ISelection selection = current.selections[0];
            canvas.drawText(selection.getCandidates().get(selection.getIndex()).getDisplayName(), getWidth() / 2f,
                    getHeight() * 0.9f, paint);
        }
    }
}
