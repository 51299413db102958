/*
 * Draws an analog clock whose hour, minute and second hands each have a drop shadow, plus separate
 * always-on-display copies of the hour and minute hands, and keeps the hands turned to live or
 * preview time. onBuild creates the widgets, subscribes to four time keys and sets the first pose.
 * onDestroy undoes each of those steps, so the two must run in pairs. Live updates arrive through
 * onDataChanged, while AlphaController and SecondsSync call back through their Host methods to
 * move the hands. Ambient state decides which set of hands is opaque, either at once through
 * applyModeAlpha or by a crossfade built in animateAlpha.
 */
package app.watchface.analog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.Size;
import android.view.animation.LinearInterpolator;

import com.samsung.android.watch.watchface.widget.FaceWidget;
import com.samsung.android.watch.watchface.widget.ImageWidget;

import app.instance.InstanceContext;
import app.device.BitmapLoader;
import app.device.ScaledBitmapLoader;
import app.mode.ComplicationMode;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataListener;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewTimeSource;
import app.data.TimeSource;
import app.item.BaseItem;
import app.sound.TickPlayer;
import app.sync.AlphaController;
import app.sync.SecondsSync;

import java.util.ArrayList;

/**
 * Acts as the Host for both controllers, which it binds to itself in onBuild and unbinds in
 * onDestroy.
 */
public class FreshWiseTimeAnalogItem extends BaseItem
    implements DataListener, AlphaController.Host, SecondsSync.Host {

    public ImageWidget hourHand;
    public ImageWidget hourHandShadow;
    public ImageWidget hourHandAod;
    public ImageWidget minuteHand;
    public ImageWidget minuteHandShadow;
    public ImageWidget minuteHandAod;
    public ImageWidget secondHand;
    public ImageWidget secondHandShadow;
    public ImageWidget secondPivot;

    /**
     * Live time source, set in onBuild and cleared to null in onDestroy.
     */
    public TimeSource timeSource;
    /**
     * Preview time is used outside NORMAL mode or in preview; it is attached in onBuild and
     * detached in onDestroy.
     */
    public PreviewTimeSource previewTime = null;

    public AlphaController alphaController = new AlphaController();
    /**
     * Created only in NORMAL mode, so each use is guarded by a null check.
     */
    public TickPlayer tickPlayer;
    /**
     * While running, it owns the second hand: updateSecondHand leaves the hand alone, and the
     * controller moves it through rotateSecondHand.
     */
    public SecondsSync secondsSync = new SecondsSync();

    /**
     * @param context instance context
     * @param mode    complication mode
     */
    public FreshWiseTimeAnalogItem(InstanceContext context, ComplicationMode mode) {
        super(context, "FreshWiseTimeAnalogItem", mode);
    }

    @Override
    public void setProgress(float progress) {
        // Treats the progress value as a second count, so it is ignored while secondsSync is
        // running.
        updateSecondHand(progress);
    }

    @Override
    public void onTransition(boolean wasVisible, boolean isVisible, ArrayList<Animator> animations) {
        // A fade is built only when the item becomes visible and the caller supplies a list to
        // collect it; otherwise the alphas snap to the ambient state.
        if (isVisible && animations != null) {
            animateAlpha(animations);
        } else {
            applyModeAlpha();
        }
        // Re-poses the second hand from the current second, then stops the tick sound if ticking
        // is now disabled.
        updateSeconds();
        tickIfNeeded();
    }

    @Override
    public void applyModeAlpha() {
        super.applyModeAlpha();

        // Ambient shows only the AOD hour and minute hands; the second hand, its shadow and its
        // pivot are hidden, so no second is drawn. Non-ambient is the exact reverse.
        if (isAmbient()) {
            hourHand.setAlpha(0);
            hourHandShadow.setAlpha(0);
            hourHandAod.setAlpha(1);
            minuteHand.setAlpha(0);
            minuteHandShadow.setAlpha(0);
            minuteHandAod.setAlpha(1);
            secondHand.setAlpha(0);
            secondHandShadow.setAlpha(0);
            secondPivot.setAlpha(0);
        } else {
            hourHand.setAlpha(1);
            hourHandShadow.setAlpha(1);
            hourHandAod.setAlpha(0);
            minuteHand.setAlpha(1);
            minuteHandShadow.setAlpha(1);
            minuteHandAod.setAlpha(0);
            secondHand.setAlpha(1);
            secondHandShadow.setAlpha(1);
            secondPivot.setAlpha(1);
        }
    }

    @Override
    public void onBuild() {
        alphaController.bind(this);
        secondsSync.bind(this);

        FaceWidget widget = getWidget();
        // The face is 360 by 360; every hand widget is 42 wide and 360 tall, placed at x 159.
        widget.setGeometry(0, 0, 360, 360);

        BitmapLoader loader = new BitmapLoader(context);
        // Scales every loaded bitmap to the 42 by 360 size of the hand widgets.
        ScaledBitmapLoader scaledLoader = new ScaledBitmapLoader(context, new Size(42, 360));

        // HOUR HAND
        hourHandShadow = new ImageWidget();
        // Shadows sit 4 pixels lower than their hand (y 4 versus 0), which offsets them downward.
        hourHandShadow.setGeometry(159, 4, 42, 360);
        hourHandShadow.setImage(scaledLoader.scale(loader.load("Clock_type/Clock3/clock3_hands_hr_shadow.png")));
        // The pivot (21, 180) is the widget centre; with the widget at (159, 0) that is face point
        // (180, 180), the dial centre, so all hands turn about the same point.
        hourHandShadow.setPivot(21, 180);
        widget.add(hourHandShadow);

        hourHand = new ImageWidget();
        hourHand.setGeometry(159, 0, 42, 360);
        hourHand.setImage(scaledLoader.scale(loader.load("Clock_type/Clock3/clock3_hands_hr.png")));
        hourHand.setPivot(21, 180);
        widget.add(hourHand);

        hourHandAod = new ImageWidget();
        // Uses setPosition and setSize rather than setGeometry; the resulting box matches the
        // normal hand. The widget starts hidden until applyModeAlpha or a fade shows it.
        hourHandAod.setPosition(159, 0);
        hourHandAod.setSize(42, 360);
        hourHandAod.setImage(scaledLoader.scale(loader.load("Clock_type/Hands/clock_type_hands_hr_aod_1.png")));
        hourHandAod.setPivot(21, 180);
        hourHandAod.setAlpha(0);
        widget.add(hourHandAod);

        // MINUTE HAND
        minuteHandShadow = new ImageWidget();
        minuteHandShadow.setGeometry(159, 4, 42, 360);
        minuteHandShadow.setImage(scaledLoader.scale(loader.load("Clock_type/Clock3/clock3_hands_min_shadow.png")));
        minuteHandShadow.setPivot(21, 180);
        widget.add(minuteHandShadow);

        minuteHand = new ImageWidget();
        minuteHand.setGeometry(159, 0, 42, 360);
        minuteHand.setImage(scaledLoader.scale(loader.load("Clock_type/Clock3/clock3_hands_min.png")));
        minuteHand.setPivot(21, 180);
        widget.add(minuteHand);

        minuteHandAod = new ImageWidget();
        minuteHandAod.setPosition(159, 0);
        minuteHandAod.setSize(42, 360);
        minuteHandAod.setImage(scaledLoader.scale(loader.load("Clock_type/Hands/clock_type_hands_min_aod_1.png")));
        minuteHandAod.setPivot(21, 180);
        minuteHandAod.setAlpha(0);
        widget.add(minuteHandAod);

        // SECOND HAND
        secondHandShadow = new ImageWidget();
        secondHandShadow.setGeometry(159, 4, 42, 360);
        secondHandShadow.setImage(scaledLoader.scale(loader.load("Clock_type/Clock3/clock3_hands_sec_shadow.png")));
        secondHandShadow.setPivot(21, 180);
        widget.add(secondHandShadow);

        secondHand = new ImageWidget();
        secondHand.setGeometry(159, 0, 42, 360);
        secondHand.setImage(scaledLoader.scale(loader.load("Clock_type/Clock3/clock3_hands_sec.png")));
        secondHand.setPivot(21, 180);
        // Tints only the second hand; its shadow keeps the bitmap colours.
        secondHand.setColor(0xfff03426);
        widget.add(secondHand);

        // SECOND PIVOT
        secondPivot = new ImageWidget();
        secondPivot.setGeometry(159, 0, 42, 360);
        secondPivot.setImage(scaledLoader.scale(loader.load("Clock_type/Clock3/clock3_hands_sec_pivot.png")));
        // No pivot is set and the widget is never rotated, so the cap stays fixed.
        widget.add(secondPivot);

        // ticking
        if (mode == ComplicationMode.NORMAL) {
            tickPlayer = new TickPlayer(context, TickPlayer.TickRate.BPH_24000);
            tickPlayer.prepare();
        }

        // The cast assumes DataManager returns a TimeSource for DataSource.TIME; any other type
        // throws ClassCastException here.
        timeSource = (TimeSource) DataManager.getInstance().getSource(DataSource.TIME);
        DataBinder.bind(timeSource, mode);
        timeSource.addListener(DataKey.SECOND_MILLISECOND, this);
        timeSource.addListener(DataKey.SECOND, this);
        timeSource.addListener(DataKey.MINUTE_SECOND, this);
        // onDestroy removes exactly these four keys, so any key added here must be removed there
        // too.
        timeSource.addListener(DataKey.HOUR_0_11_MINUTE, this);

        previewTime = (PreviewTimeSource) DataManager.getInstance().getSource(DataSource.PREVIEW_TIME);
        previewTime.attach();

        if (mode == ComplicationMode.NORMAL && !isPreview()) {
            // The fractions make the hands sweep between marks: at 3:30:00 the hour value is 3 +
            // 30/60 = 3.5, which setHourRotation turns into 105 degrees.
            setHourRotation(timeSource.getHour() + timeSource.getMinute() / 60f);
            setMinuteRotation(timeSource.getMinute() + timeSource.getSecond() / 60f);
            updateSecondHand(timeSource.getSecond());
        } else {
            setHourRotation(previewTime.getPreviewHour() + previewTime.getPreviewMinute() / 60f);
            setMinuteRotation(previewTime.getPreviewMinute() + previewTime.getPreviewSecond() / 60f);
            updateSecondHand(previewTime.getPreviewSecond());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinding detaches both controllers from this Host, so they no longer call into the
        // torn-down widgets.
        alphaController.bind(null);
        secondsSync.bind(null);

        // Unbinding happens before timeSource is nulled, since both calls use it.
        DataBinder.unbind(timeSource, mode);
        timeSource.removeListener(DataKey.SECOND_MILLISECOND, this);
        timeSource.removeListener(DataKey.SECOND, this);
        timeSource.removeListener(DataKey.MINUTE_SECOND, this);
        timeSource.removeListener(DataKey.HOUR_0_11_MINUTE, this);
        // Time methods dereference these fields, so onBuild must run again before any of them is
        // called.
        timeSource = null;

        previewTime.detach();
        previewTime = null;

        // The player is null only when the item was built outside NORMAL mode.
        if (tickPlayer != null) {
            tickPlayer.release();
            tickPlayer = null;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Keeps the root widget's visibility in step with the item's own flag.
        getWidget().setVisible(visible);
    }

    @Override
    public void refresh(boolean fromAlarm) {
        // During an animation the alpha controller takes over the time. Outside one, the
        // controller is stopped and the hands are set directly from live or preview time.
        if (mode == ComplicationMode.NORMAL && isAnimating()) {
            startSync();
        } else if (mode == ComplicationMode.NORMAL && !isPreview()) {
            stopSync();
            setHourRotation(timeSource.getHour() + timeSource.getMinute() / 60f);
            setMinuteRotation(timeSource.getMinute() + timeSource.getSecond() / 60f);
            updateSecondHand(timeSource.getSecond());
        } else {
            stopSync();
            setHourRotation(previewTime.getPreviewHour() + previewTime.getPreviewMinute() / 60f);
            setMinuteRotation(previewTime.getPreviewMinute() + previewTime.getPreviewSecond() / 60f);
            updateSecondHand(previewTime.getPreviewSecond());
        }
        // Runs after every branch, so the second hand is re-posed from the whole current second
        // and secondsSync restarts if ticking allows.
        updateSeconds();
    }

    @Override
    public void onAmbientChanged(boolean ambient) {
        super.onAmbientChanged(ambient);
        updateSeconds();
        tickIfNeeded();

        // Entering ambient leaves alpha to the transition; leaving it restores the full-opacity
        // hands at once.
        if (!ambient) {
            applyModeAlpha();
        }
    }

    @Override
    public void syncTime() {
        // Unlike refresh, this checks only the preview flag and not the mode.
        if (!isPreview()) {
            setHourRotation(timeSource.getHour() + timeSource.getMinute() / 60f);
            setMinuteRotation(timeSource.getMinute() + timeSource.getSecond() / 60f);
            updateSecondHand(timeSource.getSecond());
        }
    }

    @Override
    public void rotateSecondHand(float sec) {
        // Turns only the second hand and its shadow; the pivot is not rotated.
        secondHand.setOrientation(sec);
        secondHandShadow.setOrientation(sec);
    }

    public final void updateTicker(int sec, int millis) {
        // A tick plays only when a player exists and ticking is enabled.
        if (tickPlayer != null && isTickEnabled()) {
            tickPlayer.tick(sec, millis);
        }
    }

    @Override
    public void onDataChanged(DataEvent event, DataValue value) {
        // Only live NORMAL items react to time events; preview and other modes stay on their
        // preview pose.
        if (mode != ComplicationMode.NORMAL || isPreview()) {
            return;
        }

        // ignore live time updates while the alpha controller is running
        if (alphaController.isRunning()) {
            return;
        }

        // The else-if chain handles one key per event, checked in this order; an event carrying
        // several keys updates only the first match.
        if (event.has(DataKey.SECOND_MILLISECOND)) {
            updateSecondHand(value.getFloat());
        } else if (event.has(DataKey.SECOND)) {
            // The tick also needs milliseconds, which are read from the time source at the moment
            // of the event.
            updateTicker(value.getInt(), timeSource.getMillisecond());
        } else if (event.has(DataKey.MINUTE_SECOND)) {
            setMinuteRotation(value.getFloat());
        } else if (event.has(DataKey.HOUR_0_11_MINUTE)) {
            setHourRotation(value.getFloat());
        }
    }

    public final void animateAlpha(ArrayList<Animator> animations) {
        // fade the hands to match the ambient state
        ValueAnimator animator = ValueAnimator.ofFloat(secondHand.getAlpha(), isAmbient() ? 0 : 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float alpha = (float) animator.getAnimatedValue();
                hourHand.setAlpha(alpha);
                hourHandShadow.setAlpha(alpha);
                // AOD hands get the complement, so the two sets crossfade: at alpha 0.25 the
                // normal hands are a quarter visible and the AOD hands three quarters.
                hourHandAod.setAlpha(1-alpha);
                minuteHand.setAlpha(alpha);
                minuteHandShadow.setAlpha(alpha);
                minuteHandAod.setAlpha(1-alpha);
                secondHand.setAlpha(alpha);
                secondHandShadow.setAlpha(alpha);
                secondPivot.setAlpha(alpha);
            }
        });
        // The animator is only collected here, not started; whoever runs the list starts it.
        animations.add(animator);
    }

    public final void startSync() {
        // Passes both sources and the preview flag so the controller can choose which time to
        // follow.
        alphaController.start(timeSource, previewTime, isPreview());
    }

    public final void stopSync() {
        alphaController.stop();
    }

    public final void tickIfNeeded() {
        // Only stops ticking; a change from disabled to enabled does not start it here.
        if (tickPlayer != null && !isTickEnabled()) {
            tickPlayer.stop();
        }
    }

    public final void setHourRotation(float hour) {
        // 30 degrees per hour, so 12 hours make a full turn and 3.5 gives 105 degrees.
        float angle = hour * 30;
        hourHand.setOrientation(angle);
        hourHandShadow.setOrientation(angle);
        hourHandAod.setOrientation(angle);
    }

    @Override
    public void onHourUpdate(float hour) {
        setHourRotation(hour);
    }

    public final void setMinuteRotation(float minute) {
        // 6 degrees per minute, so 60 minutes make a full turn and 15.5 gives 93 degrees.
        float angle = minute * 6;
        minuteHand.setOrientation(angle);
        minuteHandShadow.setOrientation(angle);
        minuteHandAod.setOrientation(angle);
    }

    @Override
    public void onMinuteUpdate(float minute) {
        setMinuteRotation(minute);
    }

    public final void updateSeconds() {
        // Makes the same live-versus-preview choice as onBuild, using only the second.
        if (mode == ComplicationMode.NORMAL && !isPreview()) {
            setSecondRotation(timeSource.getSecond());
        } else {
            setSecondRotation(previewTime.getPreviewSecond());
        }
    }

    public final void setSecondRotation(float second) {
        // Any running sync is cancelled first, so it cannot move the hand after this explicit
        // pose.
        secondsSync.cancel();

        float angle = second * 6;
        secondHand.setOrientation(angle);
        secondHandShadow.setOrientation(angle);

        // While the alpha controller runs, the hand stays at this pose and secondsSync stays
        // cancelled.
        if (alphaController.isRunning()) {
            return;
        }

        if (isTickEnabled()) {
            // The sync restarts from the pose expressed in milliseconds: second 12.5 becomes
            // 12500.
            secondsSync.start((long) (second * 1000));
        }
    }

    public final void updateSecondHand(float second) {
        // Skipped while secondsSync runs, so raw time updates don't fight the synced sweep.
        if (!secondsSync.isRunning()) {
            setSecondRotation(second);
        }
    }
}
