/*
 * Hosts one watch face instance: a root widget holds the face items, and changes in display mode,
 * visibility, preview and lock state are passed on to those items and to the DataManager. Ambient
 * animations are played as one set, and when a set finishes normally the offload layout is
 * refreshed. After construction, create() builds the face and, for NORMAL instances only, sets up
 * the handler, broadcast receiver, hide-information controller and wake lock; destroy() releases
 * them in the same mode. Static fields track the registered headless instances, the current
 * interactive instance and whether the current id is the default one. Drawing scales and centres
 * the natural layout into the native size and, on circular screens, paints over the area outside
 * the inscribed circle.
 */
package app.drawable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import platform.PlatformDebug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Size;

import androidx.lifecycle.Observer;
import androidx.wear.watchface.CanvasComplication;
import androidx.wear.watchface.ComplicationSlot;
import androidx.wear.watchface.ComplicationSlotsManager;
import androidx.wear.watchface.ContentDescriptionLabel;
import androidx.wear.watchface.TapEvent;
import androidx.wear.watchface.WatchFace;
import androidx.wear.watchface.complications.ComplicationSlotBounds;
import androidx.wear.watchface.complications.data.ComplicationData;
import androidx.wear.watchface.style.UserStyleSetting.ComplicationSlotsUserStyleSetting.ComplicationSlotOverlay;
import androidx.wear.watchface.style.UserStyleSetting.ComplicationSlotsUserStyleSetting.ComplicationSlotsOption;
import androidx.wear.watchface.style.UserStyleSetting.Option;

import com.samsung.android.watch.watchface.widget.FaceWidget;

import com.google.common.collect.Iterables;
import kotlin.Pair;

import app.resultxml.ComplicationStyle;
import app.resultxml.ConfigRegistry;
import app.resultxml.ConfigSource;
import app.resultxml.SettingsXmlData;
import app.data.DataManager;
import app.instance.InstanceContext;
import app.instance.InstanceLogger;
import app.instance.InstanceState;
import app.item.BaseItem;
import app.log.Logger;
import app.mode.ComplicationMode;
import app.device.ChangeListener;
import app.device.DumpPrinter;
import app.device.HideInformationController;
import app.device.TreeWriter;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base class of a watch face.
 *
 * It owns the root widget and the face items, forwards the instance state changes
 * to the face items and runs the ambient animations.
 * You can set the sampler of your watch face.
 */
public abstract class WatchfaceBase implements WatchFace.TapListener, InstanceState.StateListener {
    private static final String TAG = "Watchface";
    /**
     * Message codes for the main-looper handler built in create(); destroy() removes pending
     * messages of each code so that none runs after teardown.
     */
    private static final int MESSAGE_LOCALE_CHANGED = 1;
    private static final int MESSAGE_LOCK_CHANGED = 2;
    private static final int MESSAGE_UNLOCK_CHANGED = 3;
    private static final int MESSAGE_LOCK_STATE_CHECK = 4;
    private static final int MESSAGE_UPDATE_OFFLOAD_LAYOUT = 5;

    /**
     * For ANDROIDX_HEADLESS instances, create() adds to this list and destroy() removes from it;
     * destroy() clears the ConfigRegistry once the list becomes empty.
     */
    public static final ArrayList<WatchfaceBase> instances = new ArrayList<>();
    /**
     * Records a headless reload requested before a headless instance exists; the next headless
     * create() consumes it and calls reloadHeadless, and destroy() of a headless instance also
     * clears it.
     */
    public static boolean headlessPending = false;

    /**
     * Set by create() and reset by destroy() of a NORMAL instance, so it refers to the most
     * recently created interactive face, or null after that face is destroyed.
     */
    public static WatchfaceBase interactiveInstance = null;

    /**
     * Shared by all instances; onInstanceIdChanged sets it when the id equals "defaultInstance"
     * and clears it when a later id differs.
     */
    public static boolean defaultInstance = false;

    public static WatchfaceBase getInstance() {
        // Returns the first entry of instances, or null when the list is empty, because
        // Iterables.getFirst returns the given default for an empty iterable.
        return Iterables.getFirst(instances, null);
    }

    public static WatchfaceBase getInteractiveInstance() {
        return interactiveInstance;
    }

    public static boolean isDefaultInstance() {
        return defaultInstance;
    }

    public static void setHeadlessPending() {
        headlessPending = true;
    }

    // Override this and return a sampler resource
    public SettingsXmlData getSampler() {
        return null;
    }

    // Apply data to your watch face. The data is in the sampler resource
    // Please override onSamplerEntry method.
    public void applySampleData(int samplerId_) {
        SettingsXmlData sampler = getSampler();
        if (sampler == null) {
            return;
        }

        List<Map<String, String>> previewList = sampler.getPreviews();
        // The id indexes the preview list; for a sampler with three previews, ids 0 to 2 are
        // applied entry by entry, while 3 or -1 only logs an error.
        if (samplerId_ >= 0 && samplerId_ < previewList.size()) {
            for (Map.Entry<String, String> e : previewList.get(samplerId_).entrySet()) {
                // Each key and value of the chosen preview map is handed to the onSamplerEntry
                // hook, in the map's iteration order.
                onSamplerEntry(e.getKey(), e.getValue());
            }
        } else {
            Logger.error(TAG, "wrong samplerId:" + samplerId_);
        }
    }

    /**
     * Hook called by applySampleData once per entry of the selected preview; it does nothing by
     * default.
     */
    public void onSamplerEntry(final String key_, final String value_) {}

    // Override this to provide the config source of your watch face
    public ConfigSource getConfigSource() {
        return null;
    }

    public String getSettingValue(final String key_) {
        return null;
    }

    /**
     * Asks the companion helper to save the current configuration.
     */
    public void requestSaveConfig() {
        // Stays empty when the package lookup fails, so no request is sent in that case.
        String configClass = "";

        // read the config class name from the meta-data
        try {
            ApplicationInfo appInfo =
                environment.getPackageManager().getApplicationInfo(
                    environment.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                // Bundle.getString yields null for a missing key, and the check below treats null
                // the same as an empty class name: no request.
                configClass = metaData.getString("com.samsung.android.watch.watchface");
            }
        } catch (PackageManager.NameNotFoundException e_) {
            e_.printStackTrace();
        }

        if (configClass != null && !configClass.isEmpty()) {
            // call companion helper
            Bundle data = new Bundle();
            data.putString("msgId", "watchface_modify_saved_request");
            data.putString("packageName", environment.getPackageName());
            // The class name is the package name joined to the meta-data value with a dot, e.g.
            // package p and value Config give p.Config.
            data.putString("className", environment.getPackageName() + "." + configClass);
            // The whole current configuration travels as XML produced by the config source.
            data.putString("resultXml", getConfigSource().toXml());

            int favoriteId = environment.parseFavoriteId();
            // Only a positive favourite id is added; zero or a negative value leaves the key out
            // of the bundle.
            if (favoriteId > 0) {
                data.putInt("favoriteId", favoriteId);
            }

            Intent intent = new Intent();
            // An explicit component is set, so the intent addresses the companion helper's message
            // service directly rather than being resolved by action.
            intent.setComponent(new ComponentName("com.samsung.android.watch.watchface.companionhelper",
                    "com.samsung.android.watch.watchface.companionhelper.WatchfaceConfigMessageService"));
            intent.putExtras(data);
            // The bundle is delivered as the intent's extras to a service started in the
            // foreground.
            environment.startForegroundService(intent);
        }
    }

    /**
     * Used by the constructor when no update listener is given, so invalidate() always has a
     * listener to call; redraw requests are only logged.
     */
    public static final class DummyUpdateListener implements UpdateListener {
        @Override
        public void onUpdateRequested() {
            Logger.info("Watchface", "DummyUpdateListener gets onUpdateRequested!!");
        }
    }

    /**
     * Receives the slot list each time notifySlotsChanged runs, which setSlots triggers.
     */
    public interface SlotsListener {
        void onSlotsChanged(ArrayList<Pair<Integer, ContentDescriptionLabel>> slots_);
    }

    /**
     * Top of the widget tree; it turns repeated invalidations into one update request until the
     * next draw, and forwards readiness only when its children are ready too.
     */
    public static final class RootWidget extends FaceWidget {
        public boolean dirty = false;
        public UpdateListener listener;

        public RootWidget(UpdateListener listener) {
            super("RootWidget");
            this.listener = listener;
        }

        public boolean isDirty() {
            return dirty;
        }

        @Override
        public final void invalidate() {
            // The dirty flag merges requests: a second invalidate before onDraw clears the flag
            // sends nothing, so the listener is called once per pending frame.
            if (!dirty) {
                dirty = true;
                listener.onUpdateRequested();
            }
        }

        @Override
        public void onChildResourceReady() {
            Logger.info("Watchface", "isResourceReadyIncludingChildren: " + isResourceReadyIncludingChildren());

            // The widget's own onResourceReady runs only once isResourceReadyIncludingChildren
            // reports the whole subtree ready.
            if (isResourceReadyIncludingChildren()) {
                onResourceReady();
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Clearing the flag on draw re-arms invalidate(), so the next change after a frame
            // requests another update.
            dirty = false;
        }

        @Override
        public boolean isResourceReady() {
            // Readiness is taken from isResourceReadyIncludingChildren rather than from this
            // widget alone.
            return isResourceReadyIncludingChildren();
        }

        public void setListener(UpdateListener listener_) {
            listener = listener_;
            // A request that is already pending is replayed to the new listener, so it is not lost
            // when the listener changes between invalidate and draw.
            if (dirty) {
                listener.onUpdateRequested();
            }
        }
    }
    // end class RootWidget

    public Size nativeSize = null;
    /**
     * Size in which the layout is arranged; onSizeChanged scales it into nativeSize, which stays
     * null until the first size change.
     */
    public final Size naturalSize;
    /**
     * Chooses the path taken in create() and destroy(): NORMAL gets receivers, handler and wake
     * lock, while ANDROIDX_HEADLESS is tracked in instances.
     */
    public final ComplicationMode type;
    public final RootWidget rootWidget;

    public final InstanceContext environment;
    public final InstanceState stateManager;
    public final InstanceLogger logger;

    /**
     * Slot ids paired with their content labels, passed to the slots listener each time setSlots
     * replaces them.
     */
    public ArrayList<Pair<Integer, ContentDescriptionLabel>> slots;

    /**
     * Items in the order they were added; each item's widget is a child of rootWidget, and state
     * changes reach the items through index loops over this list.
     */
    public final ArrayList<BaseItem> faceItems = new ArrayList<>();

    public boolean circular = false;
    public Paint backgroundPaint = null;
    public Path clipPath = null;

    /**
     * Current complication style; setComplicationsAndApply also pushes it into the config source.
     */
    public ComplicationStyle complications = null;

    /**
     * The running ambient animation set; null when none runs, after it ends, or after it is
     * cancelled.
     */
    public AnimatorSet ambientAnimator = null;
    /**
     * Set when the current set is cancelled, so that its end callback does not schedule an offload
     * layout update.
     */
    public boolean animatorCancelled = false;
    /**
     * True from a normal animation end until the next on-screen draw or a new animation start;
     * while it is set, isAnimating reports true.
     */
    public boolean pendingOffloadUpdate = false;
    /**
     * True while the face is drawn into the offload bitmap rather than onto the screen.
     */
    public boolean rendering = false;

    /**
     * Routes the start, cancel and end callbacks of the ambient set to the final handlers below;
     * repeat callbacks are ignored.
     */
    public final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animation_) {
            onAmbientAnimationCancel(animation_);
        }

        @Override
        public void onAnimationEnd(Animator animation_) {
            onAmbientAnimationEnd(animation_);
        }

        @Override
        public void onAnimationStart(Animator animation_) {
            onAmbientAnimationStart(animation_);
        }

        @Override
        public void onAnimationRepeat(Animator animation_) {}
    };

    /**
     * Created in create() only for NORMAL instances; acquired for at most one second when an
     * animation starts in ambient mode, and released by stopAmbientAnimations or releaseAmbient.
     */
    public PowerManager.WakeLock ambientWakeLock = null;

    public ComplicationSlotsManager complicationManager = null;

    /**
     * Registered on rootWidget in the constructor and removed in destroy(); through it, readiness
     * of the widget tree reaches the change listeners.
     */
    public final FaceWidget.ResourceReadyListener resourceReadyListener = fw_ -> onResourceReady();
    /**
     * Change listeners called by onResourceReady; entries removed during a notification are set to
     * null and purged after the loop.
     */
    public final ArrayList<ChangeListener> listeners = new ArrayList<>();
    /**
     * True only while onResourceReady iterates over listeners; removeListener checks it so the
     * list's size does not change during the loop.
     */
    public boolean notifying = false;

    public SlotsListener slotsListener;

    /**
     * Built in create() for NORMAL instances only, so the senders outside create() and destroy()
     * check it for null.
     */
    public Handler handler = null;
    public BroadcastReceiver localeReceiver = null;
    public HideInformationController hideInfoController = null;

    /**
     * Last id seen by onInstanceIdChanged; null until the first value arrives.
     */
    public String instanceId = null;
    public final Observer<String> instanceIdListener = this::onInstanceIdChanged;

    public final void onAmbientAnimationStart(final Animator animation_) {
        // The identity check ignores a start reported by a set that is no longer current; a newly
        // started current set clears any earlier cancel flag.
        if (animation_ == ambientAnimator) {
            animatorCancelled = false;
        }
    }

    public final void onAmbientAnimationCancel(final Animator animation_) {
        // Marks the current set cancelled; AnimatorSet.cancel also ends the set, and this flag
        // keeps that end from scheduling an offload update.
        if (animation_ == ambientAnimator) {
            animatorCancelled = true;
        }
    }

    public final void onAmbientAnimationEnd(final Animator animation_) {
        // Only the current set clears the field, so a replaced set that ends late cannot drop a
        // newer one.
        if (animation_ == ambientAnimator) {
            ambientAnimator = null;
        }

        // Reached on natural completion: the delayed message below refreshes the offload layout,
        // and draw() sends the same message at once on the first on-screen frame, removing the
        // delayed one if it is still queued.
        if (!animatorCancelled) {
            pendingOffloadUpdate = true;
            logger.debug(TAG, "set waitForNextDrawToUpdateOffloadLayout");
            // update the offload layout after a short delay (headless instances have no handler)
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MESSAGE_UPDATE_OFFLOAD_LAYOUT, 100L);
            }
        }
    }

    /**
     * This method initialize all static data you needed.
     *
     * @param environment_ InstanceContext object can get instance information.
     * @param naturalSize_ a size in which you arrange your layout.
     *                         the HW display size can be larger or smaller than this natural size.
     * @param type_ the target supported by this watch face.
     * @param updateListener_ notified when the face needs to be redrawn.
     */
    public WatchfaceBase(final InstanceContext environment_, final Size naturalSize_, final ComplicationMode type_,
        UpdateListener updateListener_) {

        Logger.info(TAG, "com.samsung.watchface-1.0(1) Target:" + type_);

        // A null listener is replaced, so rootWidget always has a listener to call from
        // invalidate().
        if (updateListener_ == null) {
            // no listener = do nothing when needs update
            updateListener_ = new DummyUpdateListener();
        }

        environment = environment_;
        stateManager = environment_.getState();
        logger = environment_.getLogger();
        naturalSize = naturalSize_;
        type = type_;
        rootWidget = new RootWidget(updateListener_);
        // The root starts at the origin with the natural size; onSizeChanged later moves and
        // scales it into the native size.
        rootWidget.setGeometry(0, 0, naturalSize_.getWidth(), naturalSize_.getHeight());
        // Connects readiness of the widget tree to onResourceReady and, through it, to the change
        // listeners.
        rootWidget.addResourceReadyListener(resourceReadyListener);

        // Start DataManager
        DataManager.start(environment);
    }

    public String getInstanceId() {
        // Read from the environment, not from the instanceId field that onInstanceIdChanged keeps.
        return environment.getInstanceId();
    }

    public final void onInstanceIdChanged(final String newId_) {
        // A repeated id is ignored. The first id only initialises the field, and a later different
        // id calls onReload; e.g. null to a gives no reload, while a to b does.
        if (!newId_.equals(instanceId)) {
            final boolean reloadRequested = instanceId != null;
            logger.debug(TAG, "instanceId[" + instanceId + "]->[" + newId_ + "]");
            instanceId = newId_;
            if (reloadRequested) {
                logger.debug(TAG, "reloadRequested!!");
                onReload();
            }

            // The default flag is updated after the reload, so onReload still sees the value for
            // the previous id.
            if ("defaultInstance".equals(instanceId)) {
                defaultInstance = true;
            } else if (defaultInstance) {
                logger.debug(TAG, "It was defaultInstance before but now it is normal id!!");
                defaultInstance = false;
            }
        }
    }

    // Called when a headless instance is reloaded
    public void onHeadlessRestart() {}

    public final void setPreviewState(boolean isPreview_) {
        stateManager.setPreviewMode(
            isPreview_ ? InstanceState.PreviewMode.PREVIEW : InstanceState.PreviewMode.NORMAL);

        // Headless instances have no handler; interactive ones re-check the lock state after the
        // preview change.
        if (handler != null) {
            handler.sendEmptyMessage(MESSAGE_LOCK_STATE_CHECK);
        }
    }

    /**
     * Stores the style and, when a config source exists, copies it there; the source's listeners
     * are notified only when notifyChanges_ is true.
     */
    public void setComplicationsAndApply(final ComplicationStyle complications_, final boolean notifyChanges_) {
        complications = complications_;

        ConfigSource config = getConfigSource();
        if (config != null) {
            config.setComplicationStyle(complications);
            if (notifyChanges_) {
                config.notifyChanged();
            }
        }
    }

    public void setComplications(final ComplicationStyle complications_) {
        // Same as setComplicationsAndApply, but config listeners are not notified.
        setComplicationsAndApply(complications_, false);
    }

    public void onAmbientExit() {}

    public final void stopAmbientAnimations() {
        // Face item animations are cancelled only when an ambient set was running.
        if (ambientAnimator != null) {
            // Cancelling while the field still points to the set sets animatorCancelled, so the
            // set's end callback schedules no offload update.
            ambientAnimator.cancel();
            ambientAnimator = null;

            for (int i = 0; i < faceItems.size(); ++i) {
                faceItems.get(i).cancelAnimation();
            }
        }

        // create() builds the wake lock only for NORMAL instances; headless ones have none.
        if (ambientWakeLock != null && ambientWakeLock.isHeld()) {
            logger.debug(TAG, "release ambientAnimatorWakeLock!!");
            ambientWakeLock.release();
        }
    }

    public final void startAmbientAnimations(ArrayList<Animator> animList_) {
        // Any running set is cancelled first; its callbacks mark it cancelled before the field is
        // replaced.
        if (ambientAnimator != null) {
            ambientAnimator.cancel();
            ambientAnimator = null;
        }

        ambientAnimator = new AnimatorSet();
        // All animators collected from the face items run in parallel as one set.
        ambientAnimator.playTogether(animList_);
        ambientAnimator.addListener(animatorListener);
        ambientAnimator.start();

        // The wake lock times out after 1000 ms and is taken only in ambient mode; headless
        // instances have no wake lock, so nothing is acquired for them.
        if (isAmbient() && ambientWakeLock != null) {
            ambientWakeLock.acquire(1000L);
            logger.debug(TAG, "acquire ambientAnimatorWakeLock!!");
        }
        // A new animation replaces any offload update still pending from the previous one.
        pendingOffloadUpdate = false;
    }

    public boolean isAnimating() {
        // && binds tighter than ||, so this is true while a set runs that was not cancelled, or
        // while an offload update is pending even with no set.
        return ambientAnimator != null && !animatorCancelled || pendingOffloadUpdate;
    }

    public void releaseAmbient() {
        // Runs the onAmbientExit hook before dropping the wake lock; MESSAGE_UPDATE_OFFLOAD_LAYOUT
        // executes this method.
        onAmbientExit();
        if (ambientWakeLock != null && ambientWakeLock.isHeld()) {
            logger.debug(TAG, "release ambientAnimatorWakeLock!!");
            ambientWakeLock.release();
        }
    }

    public final void setVisible(boolean visible_) {
        stateManager.setVisibility(
            visible_ ? InstanceState.Visibility.VISIBLE : InstanceState.Visibility.INVISIBLE);
    }

    public void setUpdateListener(final UpdateListener updateListener_) {
        // Delegated to the root widget, which replays a pending redraw request to the new
        // listener.
        rootWidget.setListener(updateListener_);
    }

    public abstract void onCreateFace();

    public ComplicationMode getType() {
        return type;
    }

    public void applyComplicationStyle(final int id_, final ComplicationSlotBounds style) {
        // Nothing is applied until setComplicationManager has provided a manager.
        if (complicationManager == null) {
            return;
        }

        List<ComplicationSlotOverlay> curStyle = new ArrayList<>();
        // A single overlay for slot id_ carries the new bounds; no other slot is part of the
        // option.
        ComplicationSlotOverlay.Builder styleForSlot =
            new ComplicationSlotOverlay.Builder(id_);
        styleForSlot.setComplicationSlotBounds(style);
        curStyle.add(styleForSlot.build());

        // The option only carries the overlay list; its id and name resource are the same on every
        // call.
        final ComplicationSlotsOption styleCat =
            new ComplicationSlotsOption(
                    new Option.Id("dummy"),
                    environment.getResources(),
                    R.string.weather_no_info,
                    null,
                    curStyle);

        // The method is looked up by name prefix among ComplicationSlotsManager's declared methods,
        // and the first match wins. If none matches, nothing is applied and nothing is logged.
        Method applyMethod = null;

        try {
            final Method[] methods =
                ComplicationSlotsManager.class.getDeclaredMethods();

            for (final Method method : methods) {
                if (method.getName().startsWith("applyComplicationSlotsStyleCategoryOption")) {
                    applyMethod = method;
                    break;
                }
            }

            if (applyMethod != null) {
                applyMethod.setAccessible(true);
                applyMethod.invoke(complicationManager, styleCat);
            }
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setRendering(final boolean rendering_) {
        rendering = rendering_;
    }

    public boolean isRenderPending() {
        // A frame is pending while the root widget awaits a draw, or while an ambient animation or
        // its follow-up offload update is still in progress.
        return rootWidget.isDirty() || isAnimating();
    }

    public void setCircular(final boolean circular_) {
        // Paint and mask are rebuilt only when the flag actually changes.
        if (circular_ != circular) {
            circular = circular_;
            updateBackgroundPaint();
            updateClipPath();
        }
    }

    public final void updateBackgroundPaint() {
        if (circular) {
            // The paint is created once and kept while the face is circular; leaving circular mode
            // drops it.
            if (backgroundPaint == null) {
                backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                backgroundPaint.setColor(environment.getColor(R.color.stylizer_background_color));
            }
        } else {
            backgroundPaint = null;
        }
    }

    // masks everything outside the circle inscribed in the native size
    public final void updateClipPath() {
        // Without a native size the previous path is kept; onSizeChanged calls this again once the
        // size is known.
        if (circular) {
            if (nativeSize != null) {
                final int w = nativeSize.getWidth();
                final int h = nativeSize.getHeight();

                clipPath = new Path();
                clipPath.addRect(0, 0, w, h, Path.Direction.CW);

                final Path circle = new Path();
                circle.addCircle(w / 2.0f, h / 2.0f, Math.min(w, h) / 2.0f, Path.Direction.CW);
                // Subtracting the circle leaves only the area outside it; e.g. a 450x400 size
                // gives a circle centred at (225, 200) with radius 200, so the mask covers
                // 25-pixel strips on the left and right.
                clipPath.op(circle, Path.Op.DIFFERENCE);
            }
        } else {
            clipPath = null;
        }
    }

    public void onAmbientChanged(final boolean ambient_) {}

    public void onVisibilityChanged(final boolean visible_) {}

    public void onPreviewChanged(final boolean preview_) {}

    public void onReload() {}

    public void onLockChanged() {}

    public void setCanvasComplication(final CanvasComplication canvasComplication_) {}

    public void onComplicationUpdate(final String cmpId_, final String dataType_, final String data_) {}

    public int getSettingIndex(final String key_) {
        return 0;
    }

    public final boolean isAmbient() {
        return stateManager.getDisplayMode() == InstanceState.DisplayMode.AMBIENT;
    }

    public final boolean isVisible() {
        return stateManager.getVisibility() == InstanceState.Visibility.VISIBLE;
    }

    public boolean isResourceReady() {
        return rootWidget.isResourceReady();
    }

    /**
     * Use this method for injecting data from config.
     *
     * @param id_ Slot index.
     * @param value_ Data value
     */
    public void onSlotChanged(final int id_, final String value_) {}

    public final void onResourceReady() {
        // With the flag set, removeListener nulls entries instead of removing them, because
        // removing from the ArrayList inside this for-each loop would throw
        // ConcurrentModificationException.
        notifying = true;
        for (ChangeListener listener : listeners) {
            if (listener != null) {
                listener.onChanged();
            }
        }
        notifying = false;
        // Purges every null left by removals made during the loop; remove(null) returns false once
        // none remain, which ends the loop.
        while (listeners.remove(null)) {}
    }

    public final void onLocaleChanged() {
        // The DataManager is told first, then the onLocaleUpdated hook runs, then each face item
        // is told in list order.
        DataManager.getInstance().onLocaleChanged();

        onLocaleUpdated();

        for (int i = 0; i < faceItems.size(); ++i) {
            faceItems.get(i).onLocaleChanged();
        }

        logger.debug(TAG, "localeChanged!!");
    }

    public void onLocaleUpdated() {}

    public String getSlotText(final int slot_) {
        return null;
    }

    public int getCandidateIndex(final int settingIndex_) {
        return 0;
    }

    public void onPause() {}

    public void onResume() {}

    @Override
    public void onDeviceLockedChanged(InstanceState.LockState lockState_) {
        // The onLockChanged hook runs before the items learn of the new state.
        final boolean locked_ = lockState_ == InstanceState.LockState.LOCKED;
        onLockChanged();

        for (int i = 0; i < faceItems.size(); ++i) {
            faceItems.get(i).onLockChanged(locked_);
        }

        // refresh offload layout
        if (locked_ && isAmbient() && ambientAnimator == null) {
            logger.debug(TAG, "refresh OffloadLayout!!");
            releaseAmbient();
        }
    }

    @Override
    public void onDisplayModeChanged(InstanceState.DisplayMode displayMode_) {
        final boolean ambient = displayMode_ == InstanceState.DisplayMode.AMBIENT;
        onAmbientChanged(ambient);

        final boolean visible = isVisible();
        // Items append their animators only when the face is visible; when it is invisible they
        // receive null.
        ArrayList<Animator> animList = visible ? new ArrayList<>() : null;
        for (int i = 0; i < faceItems.size(); ++i) {
            faceItems.get(i).onAmbientChanged(ambient, visible, animList);
        }

        // Visibility is read again here: a visible face plays the collected animators together,
        // while an invisible face stops its animations and releases ambient.
        if (isVisible()) {
            startAmbientAnimations(animList);
        } else {
            stopAmbientAnimations();
            releaseAmbient();
        }

        // The DataManager learns the new mode only after the items and animations have been
        // updated.
        DataManager.getInstance().setAmbient(ambient);
    }

    @Override
    public void onPreviewModeChanged(InstanceState.PreviewMode previewMode_) {
        final boolean preview = previewMode_ == InstanceState.PreviewMode.PREVIEW;
        onPreviewChanged(preview);

        for (int i = 0; i < faceItems.size(); ++i) {
            faceItems.get(i).onPreviewChanged(preview);
        }
    }

    @Override
    public void onVisibilityChanged(InstanceState.Visibility visibility_) {
        final boolean visible = visibility_ == InstanceState.Visibility.VISIBLE;
        onVisibilityChanged(visible);

        for (int i = 0; i < faceItems.size(); ++i) {
            faceItems.get(i).onVisibilityChanged(visible);
        }

        if (visible) {
            // The DataManager is resumed or paused after the hook and the items have been told.
            DataManager.getInstance().onVisible();
        } else {
            DataManager.getInstance().onInvisible();
        }
    }

    // taps outside of complication slots go to the root widget
    @Override
    public void onTapEvent(int tapType_, TapEvent tapEvent_, ComplicationSlot slot_) {
        if (slot_ == null) {
            // Positions come from the tap event; the timestamp is the wall-clock time at which the
            // tap is handled.
            onTap(tapType_, tapEvent_.getXPos(), tapEvent_.getYPos(), System.currentTimeMillis());
        }
    }

    public void onTap(int tapType_, int x_, int y_, long time_) {
        rootWidget.onTapCommand(tapType_, x_, y_, time_);
    }

    public void clearFaceItems() {
        // Each widget is detached from the root before its item is destroyed; null entries are
        // skipped, and the list is emptied afterwards.
        for (final BaseItem item : faceItems) {
            if (item != null) {
                item.getWidget().unparent();
                item.destroy();
            }
        }

        faceItems.clear();
    }

    public final void addFaceItem(final BaseItem item_) {
        faceItems.add(item_);
        // Keeps the item list and the root's children in step; removeFaceItem undoes both.
        rootWidget.add(item_.getWidget());
    }

    public final void removeFaceItem(final BaseItem item_) {
        item_.getWidget().unparent();
        faceItems.remove(item_);
    }

    public void addComplicationTapListener(final ComplicationSlotsManager.TapCallback tapListener) {
        if (complicationManager != null) {
            complicationManager.addTapListener(tapListener);
        }
    }

    public void setComplicationManager(final ComplicationSlotsManager mgr_) {
        complicationManager = mgr_;
    }

    public void scheduleTick(final long time_, final boolean horizontal_) {
        // The horizontal flag goes to the DataManager unchanged; requestTick always passes false.
        DataManager.getInstance().requestUpdate(time_, horizontal_);
    }

    /**
     * Request a tick.
     *
     */
    public void requestTick(final long time_) {
        scheduleTick(time_, false);
    }

    public final void setLockedState(boolean locked_) {
        stateManager.setDeviceLocked(locked_ ? InstanceState.LockState.LOCKED : InstanceState.LockState.UNLOCKED);
    }

    public final void setAmbientState(boolean ambient_) {
        stateManager.setDisplayMode(ambient_ ? InstanceState.DisplayMode.AMBIENT : InstanceState.DisplayMode.NORMAL);

        // After a display mode change the interactive handler re-checks the lock state.
        if (handler != null) {
            handler.sendEmptyMessage(MESSAGE_LOCK_STATE_CHECK);
        }
    }

    public void notifyItemsAmbient(boolean ambient_) {
        for (int i = 0; i < faceItems.size(); ++i) {
            faceItems.get(i).setAmbient(ambient_);
        }
    }

    public void reloadHeadless(final boolean doIt_) {
        // The restart hook runs only when at least one headless instance is registered.
        if (instances.isEmpty() == false) {
            onHeadlessRestart();
        }
    }

    public final void destroy() {
        logger.debug(TAG, "destroy");
        // State callbacks are stopped first, so no state change reaches the face while it is being
        // torn down.
        stateManager.removeListener(this);
        slotsListener = null;
        rootWidget.deleteResourceReadyListener(resourceReadyListener);

        if (ambientAnimator != null) {
            ambientAnimator.cancel();
            ambientAnimator = null;
        }

        // create() builds these objects for NORMAL instances, and they are released here under the
        // same condition.
        if (type == ComplicationMode.NORMAL) {
            environment.stopObserving();
            environment.getInstanceIdValue().removeObserver(instanceIdListener);
            environment.unregisterReceiver(localeReceiver);
            localeReceiver = null;
            logger.debug(TAG, "unregistered localeDeviceLockBroadcastReceiver");
            hideInfoController.stop();
            hideInfoController = null;

            // Queued messages of every code are dropped, so none runs after the receivers and
            // controller are gone.
            handler.removeMessages(MESSAGE_LOCALE_CHANGED);
            handler.removeMessages(MESSAGE_LOCK_CHANGED);
            handler.removeMessages(MESSAGE_UNLOCK_CHANGED);
            handler.removeMessages(MESSAGE_LOCK_STATE_CHECK);
            handler.removeMessages(MESSAGE_UPDATE_OFFLOAD_LAYOUT);
        }

        // Items are cleared in both modes, after the NORMAL-only receivers and messages are gone.
        clearFaceItems();

        if (type == ComplicationMode.NORMAL) {
            logger.debug(TAG, "INTERACTIVE INSTANCE!! reset interactiveInstance:" + this);
            interactiveInstance = null;
        } else if (type == ComplicationMode.ANDROIDX_HEADLESS) {
            instances.remove(this);
            logger.debug(TAG, "ANDROIDX_HEADLESS!! removed instance:" + this
                + " num of instances:" + instances.size());
            headlessPending = false;
            // Shared configuration is cleared when the last headless instance is removed.
            if (instances.size() == 0) {
                ConfigRegistry.getInstance().clear();
            }
        }
    }

    public final void create() {
        logger.debug(TAG, "create");

        // The face is built before the state listener is added, so state callbacks find the face
        // items already in place.
        onCreateFace();
        stateManager.addListener(this);

        if (type == ComplicationMode.NORMAL) {
            logger.debug(TAG, "INTERACTIVE INSTANCE!! instance:" + this);
            interactiveInstance = this;

            environment.startObserving();
            environment.getInstanceIdValue().observe(instanceIdListener);

            // Locale, lock and offload work all run on the main looper, whichever thread posts the
            // message.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg_) {
                    super.handleMessage(msg_);
                    switch (msg_.what) {
                        case MESSAGE_LOCALE_CHANGED:
                            onLocaleChanged();
                            break;

                        case MESSAGE_LOCK_CHANGED:
                            setLockedState(true);
                            break;

                        case MESSAGE_UNLOCK_CHANGED:
                            setLockedState(false);
                            break;

                        case MESSAGE_LOCK_STATE_CHECK:
                            // The reported state is locked only when the keyguard reports a locked
                            // device and the hide-information state is not SHOW; e.g. a locked
                            // device with SHOW is reported as unlocked.
                            boolean locked = ((KeyguardManager) environment.getSystemService(Context.KEYGUARD_SERVICE))
                                .isDeviceLocked();
                            HideInformationController.HideInformationState hideInfo = hideInfoController.getState();

                            logger.debug(TAG, "isDeviceLocked:" + locked + " hideInformationState:" + hideInfo);
                            boolean lockState = locked
                                && (hideInfo != HideInformationController.HideInformationState.SHOW);
                            setLockedState(lockState);
                            break;

                        case MESSAGE_UPDATE_OFFLOAD_LAYOUT:
                            releaseAmbient();
                            break;
                    }
                }
            };

            // The controller's callback posts a lock-state check, so the handler has to exist
            // before this line.
            hideInfoController = new HideInformationController(environment, () -> handler.sendEmptyMessage(MESSAGE_LOCK_STATE_CHECK));
            hideInfoController.start();

            localeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context_, Intent intent_) {
                    String action = intent_.getAction();
                    // A locale change refreshes the face; screen on, screen off and user present
                    // each trigger a lock-state check.
                    if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                        handler.sendEmptyMessage(MESSAGE_LOCALE_CHANGED);
                    } else if (action.equals(Intent.ACTION_SCREEN_OFF) ||
                        action.equals(Intent.ACTION_SCREEN_ON) ||
                        action.equals(Intent.ACTION_USER_PRESENT)) {
                        handler.sendEmptyMessage(MESSAGE_LOCK_STATE_CHECK);
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            environment.registerReceiver(localeReceiver, filter);
            logger.debug(TAG, "registered for locale changed, screen on/off and user present");

            PowerManager pm = (PowerManager) environment.getSystemService(Context.POWER_SERVICE);
            // Partial wake lock, used by startAmbientAnimations, stopAmbientAnimations and
            // releaseAmbient.
            ambientWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ":WatchfaceAmbientVI");
        } else if (type == ComplicationMode.ANDROIDX_HEADLESS) {
            instances.add(this);
            logger.debug(TAG, "ANDROIDX_HEADLESS!! added instance:" + this + " num of instances:" + instances.size());
            // A reload requested before any headless instance existed runs now, and only once,
            // because the flag is cleared first.
            if (headlessPending) {
                headlessPending = false;
                reloadHeadless(true);
            }
        }
    }

    public void addListener(final ChangeListener changeListener_) {
        // Duplicates are ignored, since indexOf finds an equal entry that is already in the list.
        if (listeners.indexOf(changeListener_) < 0) {
            listeners.add(changeListener_);
        }
    }

    public void setSlots(ArrayList<Pair<Integer, ContentDescriptionLabel>> slots_) {
        slots = slots_;
        notifySlotsChanged();
    }

    public void removeListener(final ChangeListener changeListener_) {
        final int idx = listeners.indexOf(changeListener_);

        if (idx >= 0) {
            // while notifying, only clear the entry; it is removed after the loop
            if (notifying) {
                listeners.set(idx, null);
            } else {
                // Outside a notification the entry is removed directly.
                listeners.remove(changeListener_);
            }
        }
    }

    public void setSlotsListener(SlotsListener slotsListener_) {
        slotsListener = slotsListener_;
    }

    public final void notifySlotsChanged() {
        if (slotsListener != null) {
            slotsListener.onSlotsChanged(slots);
        }
    }

    public void onComplicationDataChanged(final int id_, final ComplicationData data_) {}

    public final void onSizeChanged(final Size size_) {
        nativeSize = size_;

        // The natural layout is scaled uniformly by the smaller ratio and centred; e.g. natural
        // 360x360 in native 450x400 gives scale 1.111, a scaled width of 400, dx 25 and dy 0.
        final float scaleX = (float) nativeSize.getWidth() / naturalSize.getWidth();
        final float scaleY = (float) nativeSize.getHeight() / naturalSize.getHeight();
        final float scale = Math.min(scaleX, scaleY);

        final int dx = (nativeSize.getWidth() - (int) (naturalSize.getWidth() * scale)) / 2;
        final int dy = (nativeSize.getHeight() - (int) (naturalSize.getHeight() * scale)) / 2;

        logger.debug(TAG, "mNativeSize:" + nativeSize + " mNaturalSize:" + naturalSize +
            " scale:" + scale + " moved by:" + dx + "," + dy);

        final Rect boundary = rootWidget.getGeometry();

        // The geometry keeps the natural width and height and only moves the origin; the scale is
        // applied separately.
        rootWidget.setGeometry(dx, dy, boundary.width(), boundary.height());
        rootWidget.setScale(scale);

        // The mask depends on the native size, so it is rebuilt after every size change.
        updateClipPath();
    }

    public final void draw(final Canvas canvas_) {
        // The canvas is saved only for circular faces and restored before the mask is drawn, so
        // any transform or clip left by the widget tree does not apply to the mask.
        final int saveCount = circular ? canvas_.save() : -1;
        rootWidget.draw(canvas_);

        if (circular) {
            canvas_.restoreToCount(saveCount);
            if (clipPath != null) {
                // The mask is painted with backgroundPaint over the area outside the inscribed
                // circle.
                canvas_.drawPath(clipPath, backgroundPaint);
            }
        }

        // the first frame after the ambient animation has been drawn (on the screen)
        if (pendingOffloadUpdate && !rendering) {
            // Cleared here so that only the first on-screen frame sends the update, replacing any
            // delayed message with an immediate one.
            pendingOffloadUpdate = false;
            if (handler != null) {
                handler.removeMessages(MESSAGE_UPDATE_OFFLOAD_LAYOUT);
                handler.sendEmptyMessage(MESSAGE_UPDATE_OFFLOAD_LAYOUT);
                logger.debug(TAG, "send MESSAGE_UPDATE_OFFLOAD_LAYOUT");
            }
        }
    }

    public void dumpState(final DumpPrinter printer_) {}

    public void dump(final PrintWriter writer_) {
        final DumpPrinter printer = new DumpPrinter(writer_);

        printer.println("Watchface:");
        printer.indent();

        environment.dump(printer);
        stateManager.dump(printer);

        ConfigSource config = getConfigSource();
        if (config != null) {
            config.dump(printer);
        }
        printer.println("target:" + type);
        printer.println("naturalSize:" + naturalSize +
            " nativeSize:" + nativeSize +
            " scale:" + rootWidget.getScale());
        printer.newLine();
        printer.println("FaceItems:");
        printer.indent();

        for (int i = 0; i < faceItems.size(); ++i) {
            final BaseItem item = faceItems.get(i);
            printer.println("[" + i + "]: " + item);
            printer.indent();
            item.dump(printer);
            printer.unindent();
        }

        printer.unindent();
        printer.unindent();

        // The widget tree is dumped only on debuggable or development builds.
        if (Logger.isDebuggable() || PlatformDebug.semIsProductDev()) {
            printer.indent();
            printer.newLine();
            printer.println("FaceWidgets tree:");
            printer.unindent();

            rootWidget.dump(new TreeWriter(writer_));
        }

        printer.indent();
        // Subclass state is printed indented under the face dump.
        dumpState(printer);
        printer.unindent();

        // The DataManager's own state ends the dump and is written straight to the writer.
        DataManager.getInstance().dump(writer_);
    }

}
