/*
 * Full-screen animated background: a black fill with a WebP animation on top, loaded from
 * solterex/solterex_resource under the instance dir. After onBuild an intro clip plays a fixed
 * number of repeats. When it ends, the animation callback switches stateDriven on, and from then
 * on each refresh picks a clip for the ContextualState's current state and loops it.
 * refreshAnimation is the single place that starts, stops or swaps the clip. It is reached from
 * transitions, focus and visibility changes, state callbacks and one tap type, and it stops the
 * clip whenever the item is not visible.
 */
package solterex.watchface;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import com.samsung.android.watch.watchface.widget.AnimatedImageWidget;
import com.samsung.android.watch.watchface.widget.FaceWidget;
import com.samsung.android.watch.watchface.widget.FillColorWidget;

import app.analytics.Analytics;
import app.state.StateChecks;
import app.mode.ComplicationMode;
import app.contextual.ContextualState;
import app.instance.InstanceContext;
import app.item.BaseItem;
import app.log.Logger;
import app.tap.filter.TapFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;

public class SolterexBackgroundItem extends BaseItem implements ContextualState.ContextualStateListener {
    /**
     * Candidate clip ids per state; each listed state has one id except NORMAL, which has four
     * picked at random.
     */
    private static final EnumMap<ContextualState.ContextualStateType, List<String>> animationsByState;
    private InstanceContext instance;
    private ContextualState stateMonitor;
    private AnimatedImageWidget animatedWidget;
    /**
     * False while the intro plays; nothing shown sets it back to false once it is true.
     */
    private boolean stateDriven = false;
    /**
     * Set true by state callbacks that arrive in state-driven mode and false by those during the
     * intro; read by the intro-end recovery check.
     */
    private boolean pendingStateChange = false;
    /**
     * Last chosen clip id, used to avoid picking the same NORMAL clip twice in a row.
     */
    private String currentAnimation = "";
    private Random random = new Random();


    private FaceWidget.ResourceReadyListener readyListener = new FaceWidget.ResourceReadyListener() {
        @Override
        public void onResourceReady(FaceWidget faceWidget) {

        }
    };
    /**
     * Optional listener told, with a null widget, each time the animation starts.
     */
    private FaceWidget.ResourceReadyListener externalReadyListener = null;


    private Animatable2.AnimationCallback animationCallback = new Animatable2.AnimationCallback() {
        @Override
        public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);
            Logger.debug("SolterexBackgroundItem", "onAnimationEnd");
            // The intro clip finished its repeats: switch to state-driven looping, restart only if
            // shown, and let StateChecks.needsRecovery decide whether to pick a state clip at
            // once.
            if (!stateDriven) {
                stateDriven = true;
                animatedWidget.setRepeatCount(-1);
                if (isVisible()) {
                    animatedWidget.start();
                }
                if (StateChecks.needsRecovery(pendingStateChange, stateMonitor.getState())) {
                    refreshAnimation();
                }
            }
        }

        @Override
        public void onAnimationStart(Drawable drawable) {
            super.onAnimationStart(drawable);
            Logger.debug("SolterexBackgroundItem", "onAnimationStart");
            if (externalReadyListener != null) {
                externalReadyListener.onResourceReady(null);
            }
        }
    };

    static {
        animationsByState = new EnumMap<>(ContextualState.ContextualStateType.class);
        animationsByState.put(ContextualState.ContextualStateType.UNREAD_NOTI,
                Arrays.asList(new String[]{"ani-9e9e5f1f-d3f3-4160-8c09-c4c5acece0b5"}));
        animationsByState.put(ContextualState.ContextualStateType.LOW_BATTERY,
                Arrays.asList(new String[]{"ani-eb18fc03-c405-4e96-a35c-c8258bf81131"}));
        animationsByState.put(ContextualState.ContextualStateType.WALKING,
                Arrays.asList(new String[]{"ani-f67935d7-33c0-48e4-b43e-0457afbcb838"}));
        animationsByState.put(ContextualState.ContextualStateType.RUNNING,
                Arrays.asList(new String[]{"ani-449d6798-cecd-4200-8fed-d911b4b549e1"}));
        animationsByState.put(ContextualState.ContextualStateType.PLAYING_MUSIC,
                Arrays.asList(new String[]{"ani-ab855e27-e3b6-4f29-adf4-31381735752b"}));
        animationsByState.put(ContextualState.ContextualStateType.INACTIVE,
                Arrays.asList(new String[]{"ani-8f3d05c7-685b-48af-8fba-be2b0d5bd612"}));
        animationsByState.put(ContextualState.ContextualStateType.NORMAL,
                Arrays.asList(new String[]{"ani-043b7edc-2dd1-4b5f-bb98-abfa469a5e4c", "ani-ecbbd393-5448-471e-ba6f-073bf060b8be", "ani-cc9860f0-d57e-45c6-8ba5-7709a1a150d4", "ani-a4489dbc-1494-4edd-8490-226a6619182d"}));

    }

    public SolterexBackgroundItem(InstanceContext instance, ComplicationMode mode) {
        super(instance, "SolterexBackgroundItem", mode);
        this.instance = instance;
    }

    @Override
    public void onTransition(boolean ambient, boolean visible, ArrayList<Animator> animators) {
        super.onTransition(ambient, visible, animators);
        refreshAnimation();
    }


    @Override
    public void onBuild() {
        // The monitor is created here, so refreshAnimation and onVisibilityChanged depend on
        // onBuild having run.
        stateMonitor = new ContextualState(context, mode);
        stateMonitor.start(this.isAnimating());
        stateMonitor.addListener(this);

        {
            // Solid black full-screen fill, added before the animated widget.
            FillColorWidget w = new FillColorWidget();
            w.setGeometry(0, 0, faceSize.screenWidth, faceSize.screenHeight);
            w.setColor(Color.BLACK);
            getWidgets().add(w);
        }
        animatedWidget = new AnimatedImageWidget(context);
        animatedWidget.setPosition(0, 0);
        animatedWidget.setSize(faceSize.screenWidth, faceSize.screenHeight);
        animatedWidget.setTargetSize(faceSize.screenWidth, faceSize.screenHeight);
        // The intro animation plays a few times before state-driven animations take over
        File sourceFile = new File(instance.getInstanceDir(), "solterex/solterex_resource/" + "ani-043b7edc-2dd1-4b5f-bb98-abfa469a5e4c" + ".webp");
        // Without the intro file the intro phase is skipped, and the item starts state-driven with
        // repeat count -1.
        if (sourceFile.exists()) {
            animatedWidget.setSource(ImageDecoder.createSource(sourceFile));
            animatedWidget.setRepeatCount(3);
        } else {
            Logger.debug("SolterexBackgroundItem", "source not found!!");
            stateDriven = true;
            animatedWidget.setRepeatCount(-1);
        }
        animatedWidget.addResourceReadyListener(readyListener);
        animatedWidget.setAnimationCallback(animationCallback);
        getWidgets().add(animatedWidget);
        // In the intro phase this only starts the intro clip if the item is visible.
        refreshAnimation();
        animatedWidget.addTapListener(new TapFilter() {
            @Override
            public boolean isFiltered(int tapType, int x, int y, long eventTime) {
                // Only tap type 2 is handled: it logs an analytics event and forces a fresh pick,
                // for example another NORMAL clip, and returns true only for that type.
                if (tapType == 2) {
                    Analytics.logEvent("WF5090", "WF509");
                    refreshAnimation();
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching the listener and callback stops widget events from reaching this item after
        // destruction.
        animatedWidget.deleteResourceReadyListener(this.readyListener);
        animatedWidget.setAnimationCallback(null);

        // The monitor is unhooked, stopped and dropped so it no longer reports states to this
        // item.
        if (!StateChecks.isMissing(stateMonitor)) {
            stateMonitor.removeListener(this);
            stateMonitor.stop();
            stateMonitor = null;
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        if (!StateChecks.isMissing(stateMonitor)) {
            // Focus toggles the monitor's active flag before the refresh reads its state.
            stateMonitor.setActive(hasFocus);
        }
        refreshAnimation();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // forceUpdate is called before the refresh reads the monitor's state.
        stateMonitor.forceUpdate();
        refreshAnimation();
    }

    private void refreshAnimation() {

        if (StateChecks.isMissing(stateMonitor)) {
            return;
        }

        // Intro phase: the intro source set in onBuild is kept; it is only started when shown and
        // not running, or stopped when hidden.
        if (stateDriven == false) {
            if (!isVisible()) {
                animatedWidget.stop();
            } else if (!animatedWidget.isRunning()) {
                animatedWidget.start();
            }
            return;
        }

        if (!isVisible()) {
            animatedWidget.stop();
            return;
        }

        ContextualState.ContextualStateType state = stateMonitor.getState();
        // Example: in NORMAL with the current clip at index 1, a nextInt(4) result of 1 is redrawn
        // until it returns 0, 2 or 3. A state with one clip reuses it, so a refresh restarts that
        // clip.
        List<String> animations = animationsByState.get(state);
        if (animations.size() == 1) {
            currentAnimation = animations.get(0);
        } else {
            int next = random.nextInt(animations.size());
            while (currentAnimation.equals(animations.get(next))) {
                next = random.nextInt(animations.size());
            }
            currentAnimation = animations.get(next);
        }

        Logger.debug("SolterexBackgroundItem", "state:" + state + " animation:" + currentAnimation);
        File sourceFile = new File(instance.getInstanceDir(), "solterex/solterex_resource/" + currentAnimation + ".webp");
        // A missing file leaves the previous source in place and only logs.
        if (sourceFile.exists()) {
            animatedWidget.setSource(ImageDecoder.createSource(sourceFile));
            animatedWidget.start();
        } else {
            Logger.debug("SolterexBackgroundItem", "source not found!!");
        }
    }

    public void setExternalReadyListener(FaceWidget.ResourceReadyListener readyListener) {
        this.externalReadyListener = readyListener;
    }

    @Override
    public void onStateChanged(ContextualState.ContextualStateType state) {
        // During the intro, state changes are dropped and the pending flag is cleared; the
        // intro-end callback handles catching up.
        if (stateDriven == false) {
            pendingStateChange = false;
            return;
        }
        pendingStateChange = true;
        refreshAnimation();
    }
}
