/*
 * Derives one contextual display state for a watch face from battery, media playback, unread
 * notifications and health activity data. start binds the four data providers to the subscriber,
 * subscribes this object to their keys and seeds the cached fields through readProviders.
 * onDataChanged then keeps those fields current and queues message 1 on a main-thread handler when
 * something relevant changed. updateState turns the cached fields into a ContextualStateType by a
 * fixed priority and pushes changes to the registered listeners only while active is false. stop
 * must follow start, since it dereferences the providers start stored.
 */
package app.contextual;

import android.content.Context;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.watch.watchface.data.ModelHealth;

import app.mode.ComplicationMode;
import app.data.BatteryProvider;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataListener;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.MediaControllerProvider;
import app.data.NotificationProvider;
import app.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

public class ContextualState implements DataListener {

    /**
     * Consulted only by the exercise-done check: the activity before the current one must be one
     * of these for EXECISE_DONE to be chosen.
     */
    public static final List<String> ACTIVE_ACTIVITIES =
            Arrays.asList("walking", "running", "exercise");
    public ComplicationMode subscriber;
    public BatteryProvider batteryProvider;
    public MediaControllerProvider mediaProvider;
    public NotificationProvider notificationProvider;
    public ModelHealth healthModel;

    public boolean notifying = false;
    public List<ContextualStateListener> listeners = new ArrayList<>();

    /**
     * While true, getState reports NORMAL whatever state holds and updateState does not notify
     * listeners.
     */
    public boolean active = true;

    /**
     * The two constants built with false start disabled, so their branches in updateState are
     * skipped until their enabled flag is set to true.
     */
    public enum ContextualStateType {
        UNREAD_NOTI,
        WALKING,
        RUNNING,
        PLAYING_MUSIC,
        INACTIVE,
        LOW_BATTERY,
        NORMAL,
        DAILY_ACTIVITY_ACHIEVEMENT(false),
        EXECISE_DONE(false)
        ;

        /**
         * Enum constants are singletons, so this flag is shared by every ContextualState, not held
         * per instance.
         */
        public boolean enabled = true;
        ContextualStateType() { }
        ContextualStateType(boolean enabled) { this.enabled = enabled; }
        public boolean isEnabled() { return enabled; }
    }

    /**
     * Last result of updateState, compared with each new result so listeners hear only real
     * changes.
     */
    public ContextualStateType state = ContextualStateType.NORMAL;

    public boolean batteryLow = false;
    public boolean mediaPlaying = false;
    public boolean unreadNotification = false;
    /**
     * Starts as "none"; each change copies the old value into previousActivity and stamps
     * exerciseDoneTime.
     */
    public String activity = "none";
    public String previousActivity = "none";
    public float stepsCurrent = 0.0f;
    public float stepsGoal = 0.0f;
    public float caloriesCurrent = 0.0f;
    public float caloriesGoal = 0.0f;
    public float activeMinsCurrent = 0.0f;
    public float activeMinsGoal = 0.0f;
    /**
     * exerciseDefaultTime is the reference for the one-minute window used when no EXECISE_DONE
     * event is pending.
     */
    public long exerciseDoneTime = 0L;
    public long exerciseDefaultTime = 0L;
    /**
     * Null at first, so the first updateDailyAchievement run with the type enabled always counts
     * as a change and stamps dailyAchievedTime.
     */
    public Boolean dailyAchieved = null;
    public long dailyAchievedTime = 0L;
    /**
     * Holds EXECISE_DONE once any activity change is seen, which switches the exercise-done window
     * to five minutes from exerciseDoneTime.
     */
    public EnumSet<ContextualStateType> pendingEvents = EnumSet.noneOf(ContextualStateType.class);

    // Message 1 triggers a deferred state re-evaluation on the main thread
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main looper's thread; other message codes get only the base handling.
            if (msg.what == 1) {
                runPendingUpdate(ContextualState.this);
            }
        }
    };

    /**
     * The context is not kept; only the subscriber is stored, for binding providers in start.
     */
    public ContextualState(Context context, ComplicationMode subscriber) {
        this.subscriber = subscriber;
    }

    public static void runPendingUpdate(ContextualState contextualState) {
        contextualState.updateState();
    }

    /**
     * A listener already registered is ignored, so each is called once per notification.
     */
    public void addListener(ContextualStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * readProviders only seeds fields and queues nothing, so no state is computed until an event,
     * setActive(false), getState with a queued message, or forceUpdate runs updateState.
     */
    public void start(boolean active) {

        this.active = active;

        // Each provider follows the same order: fetch from DataManager, bind it to the subscriber,
        // then subscribe this object to the keys onDataChanged handles.
        batteryProvider = (BatteryProvider) DataManager.getInstance().get(DataSource.BATTERY);
        DataBinder.bind(batteryProvider, subscriber);
        batteryProvider.subscribe(DataKey.BATTERY_LOW_STATUS, this);

        mediaProvider = (MediaControllerProvider) DataManager.getInstance().get(DataSource.MEDIACONTROLLER);
        DataBinder.bind(mediaProvider, subscriber);
        mediaProvider.subscribe(DataKey.MEDIACONTROLLER_STATUS, this);

        notificationProvider = (NotificationProvider) DataManager.getInstance().get(DataSource.NOTIFICATION);
        DataBinder.bind(notificationProvider, subscriber);
        notificationProvider.subscribe(DataKey.NOTIFICATION_UNREAD_NOTIFICATION, this);

        healthModel = (ModelHealth) DataManager.getInstance().get(DataSource.HEALTH);
        DataBinder.bind(healthModel, subscriber);
        healthModel.subscribe(DataKey.HEALTH_ONGOING_VALUE, this);
        healthModel.subscribe(DataKey.HEALTH_DAILY_ACTIVITY_STEPS_CURRENT, this);
        healthModel.subscribe(DataKey.HEALTH_DAILY_ACTIVITY_STEPS_GOAL, this);
        healthModel.subscribe(DataKey.HEALTH_DAILY_ACTIVITY_CALORIES_CURRENT, this);
        healthModel.subscribe(DataKey.HEALTH_DAILY_ACTIVITY_CALORIES_GOAL, this);
        healthModel.subscribe(DataKey.HEALTH_DAILY_ACTIVITY_ACTIVE_MINS_CURRENT, this);
        healthModel.subscribe(DataKey.HEALTH_DAILY_ACTIVITY_ACTIVE_MINS_GOAL, this);

        readProviders();
    }

    /**
     * During notifyListeners the slot is nulled rather than removed, so the running loop's cached
     * size and indices stay valid until it purges the nulls.
     */
    public void removeListener(ContextualStateListener listener) {
        if (listeners.contains(listener)) {
            if (notifying) {
                int idx = listeners.indexOf(listener);
                listeners.set(idx, null);
            } else {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Releases each provider as start acquired it and clears the references, so readProviders or
     * forceUpdate before the next start would dereference null.
     */
    public void stop() {
        // Drops a queued re-evaluation so no deferred updateState follows stop.
        handler.removeMessages(1);

        DataBinder.unbind(batteryProvider, subscriber);
        batteryProvider.unsubscribe(DataKey.BATTERY_LOW_STATUS, this);
        batteryProvider = null;

        DataBinder.unbind(mediaProvider, subscriber);
        mediaProvider.unsubscribe(DataKey.MEDIACONTROLLER_STATUS, this);
        mediaProvider = null;

        DataBinder.unbind(notificationProvider, subscriber);
        notificationProvider.unsubscribe(DataKey.NOTIFICATION_UNREAD_NOTIFICATION, this);
        notificationProvider = null;

        DataBinder.unbind(healthModel, subscriber);
        healthModel.unsubscribe(DataKey.HEALTH_ONGOING_VALUE, this);
        healthModel.unsubscribe(DataKey.HEALTH_DAILY_ACTIVITY_STEPS_CURRENT, this);
        healthModel.unsubscribe(DataKey.HEALTH_DAILY_ACTIVITY_STEPS_GOAL, this);
        healthModel.unsubscribe(DataKey.HEALTH_DAILY_ACTIVITY_CALORIES_CURRENT, this);
        healthModel.unsubscribe(DataKey.HEALTH_DAILY_ACTIVITY_CALORIES_GOAL, this);
        healthModel.unsubscribe(DataKey.HEALTH_DAILY_ACTIVITY_ACTIVE_MINS_CURRENT, this);
        healthModel.unsubscribe(DataKey.HEALTH_DAILY_ACTIVITY_ACTIVE_MINS_GOAL, this);
        healthModel = null;
    }

    /**
     * Reads every cached field straight from the providers, then refreshes the daily achievement
     * flag; it does not compute the state itself.
     */
    public final void readProviders() {
        batteryLow = batteryProvider.isLow();
        // Only STATE_PLAYING counts; paused, buffering or stopped all read as not playing.
        mediaPlaying = mediaProvider.getPlaybackState() == PlaybackState.STATE_PLAYING;
        unreadNotification = notificationProvider.hasUnread();
        String newActivity = healthModel.getOngoingValue();
        // Any activity change, even to a value outside ACTIVE_ACTIVITIES, marks EXECISE_DONE
        // pending and stamps the time; updateState decides later whether it becomes the state.
        if (!newActivity.equals(activity)) {
            pendingEvents.add(ContextualStateType.EXECISE_DONE);
            exerciseDoneTime = System.currentTimeMillis();
            previousActivity = activity;
            activity = newActivity;
        }
        stepsCurrent = healthModel.getDailyActivityStepsCurrent();
        stepsGoal = healthModel.getDailyActivityStepsGoal();
        caloriesCurrent = healthModel.getDailyActivityCaloriesCurrent();
        caloriesGoal = healthModel.getDailyActivityCaloriesGoal();
        activeMinsCurrent = healthModel.getDailyActivityActiveMinsCurrent();
        activeMinsGoal = healthModel.getDailyActivityActiveMinsGoal();

        updateDailyAchievement();
    }

    /**
     * A queued update is cancelled and run now, so callers never see a stale state. The message is
     * removed first, so the getState calls notifyListeners makes inside updateState find none and
     * just return.
     */
    public ContextualStateType getState() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
            updateState();
        }
        return active ? ContextualStateType.NORMAL : state;
    }

    /**
     * Each non-null listener receives getState(), which equals state here because updateState
     * notifies only while active is false. Listeners added during the loop lie past the cached
     * size and are first called next time.
     */
    public final void notifyListeners() {
        notifying = true;

        final int size = listeners.size();
        for (int i = 0; i < size; ++i) {
            ContextualStateListener listener = listeners.get(i);
            if (listener != null) {
                listener.onStateChanged(getState());
            }
        }

        notifying = false;

        // Drop the slots of listeners removed while notifying
        //noinspection StatementWithEmptyBody
        while (listeners.remove(null)) {}
    }

    /**
     * Leaving active mode resets state to NORMAL before re-reading, so the queued updateState
     * notifies for any non-NORMAL result; with unread notifications present it goes NORMAL to
     * UNREAD_NOTI and listeners are told. Entering active mode keeps state, but getState masks it.
     */
    public void setActive(boolean active) {
        final boolean oldActive = this.active;

        if (oldActive != active) {
            if (oldActive) {
                state = ContextualStateType.NORMAL;
            }
        }

        this.active = active;

        if (!active) {
            readProviders();
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Result starts at NORMAL. Worked example: low battery plus playing music plus walking yields
     * WALKING, and an unread notification on top yields UNREAD_NOTI.
     */
    public final void updateState() {
        ContextualStateType newState = ContextualStateType.NORMAL;

        // Later checks take priority over earlier ones
        if (ContextualStateType.LOW_BATTERY.isEnabled() && batteryLow) {
            newState = ContextualStateType.LOW_BATTERY;
        }

        if (ContextualStateType.INACTIVE.isEnabled() && activity.equals("inactive")) {
            newState = ContextualStateType.INACTIVE;
        }

        // Matches only right after an exercise ends: previous activity in ACTIVE_ACTIVITIES and
        // the current one back to "none".
        if (ContextualStateType.EXECISE_DONE.isEnabled() && ACTIVE_ACTIVITIES.contains(previousActivity) && activity.equals("none")) {
            long lastTicket = exerciseDefaultTime;
            int durationLimit = 60 * 1000;
            // Example: running ended 120000 ms ago with the event pending gives diff 120000, under
            // 300000, so EXECISE_DONE is chosen.
            if (pendingEvents.contains(ContextualStateType.EXECISE_DONE)) {
                lastTicket = exerciseDoneTime;
                durationLimit = 300 * 1000;
                Logger.verbose("ContextualState", "exercise done is not confirmed yet!! change duration to 5 mins");
            }
            long diff = (System.currentTimeMillis() - lastTicket);
            // A negative diff, from a clock set back, fails the check just as an expired window
            // does.
            if (diff >= 0 && diff < durationLimit) {
                newState = ContextualStateType.EXECISE_DONE;
            } else {
                Logger.debug("ContextualState", "exercise was done but not in time, diff:" + diff);
            }
        }

        if (ContextualStateType.PLAYING_MUSIC.isEnabled() && mediaPlaying) {
            newState = ContextualStateType.PLAYING_MUSIC;
        }

        if (ContextualStateType.WALKING.isEnabled() && activity.equals("walking")) {
            newState = ContextualStateType.WALKING;
        } else if (ContextualStateType.RUNNING.isEnabled() && activity.equals("running")) {
            newState = ContextualStateType.RUNNING;
        }

        // Shown for one minute after the flag last flipped: 45000 ms after reaching the goals
        // gives DAILY_ACTIVITY_ACHIEVEMENT, 61000 ms does not.
        if (ContextualStateType.DAILY_ACTIVITY_ACHIEVEMENT.isEnabled() && Boolean.TRUE.equals(dailyAchieved)) {
            long diff = (System.currentTimeMillis() - dailyAchievedTime);
            if (diff >= 0 && diff < 60 * 1000) {
                newState = ContextualStateType.DAILY_ACTIVITY_ACHIEVEMENT;
            } else {
                Logger.verbose("ContextualState", "daily activity achieved but not in time, diff:" + diff);
            }
        }

        if (ContextualStateType.UNREAD_NOTI.isEnabled() && unreadNotification) {
            newState = ContextualStateType.UNREAD_NOTI;
        }

        Logger.debug("ContextualState", "new state:" + newState + " old state:" + state);

        // state is kept current even while active is true; only the notification is held back.
        if (state != newState) {
            state = newState;

            if (!active) {
                notifyListeners();
            }
        }
    }

    /**
     * Returns true only when the achieved flag flips, which callers use to request a
     * re-evaluation; a disabled type returns false without touching anything.
     */
    public final boolean updateDailyAchievement() {
        if (!ContextualStateType.DAILY_ACTIVITY_ACHIEVEMENT.isEnabled()) {
            return false;
        }
        Boolean achieved = Boolean.FALSE;
        // All three must strictly exceed their goals: steps 6001 over 6000, calories 301 over 300
        // and minutes 31 over 30 give TRUE, but steps exactly 6000, or zero currents against zero
        // goals, give FALSE.
        if (Float.compare(stepsCurrent, stepsGoal) > 0 &&
                Float.compare(caloriesCurrent, caloriesGoal) > 0 &&
                Float.compare(activeMinsCurrent, activeMinsGoal) > 0) {
            achieved = Boolean.TRUE;
        }

        // Both directions restamp dailyAchievedTime, but only TRUE can produce the achievement
        // state.
        if (!achieved.equals(dailyAchieved)) {
            dailyAchieved = achieved;
            dailyAchievedTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Synchronous full refresh for callers that need the result now; requires start to have run.
     */
    public void forceUpdate() {
        handler.removeMessages(1);
        readProviders();
        updateState();
    }

    /**
     * The else-if chain handles one key per event and applies it only when the value differs. Any
     * relevant change queues a single message 1, so a burst of events between handler runs costs
     * one updateState.
     */
    @Override
    public void onDataChanged(DataEvent event, DataValue value) {
        boolean update = false;

        if (event.hasKey(DataKey.BATTERY_LOW_STATUS)) {
            boolean newLow = value.getBoolean();
            if (batteryLow != newLow) {
                batteryLow = newLow;
                update = true;
            }
        } else if (event.hasKey(DataKey.MEDIACONTROLLER_STATUS)) {
            boolean newPlaying = value.getInt() == PlaybackState.STATE_PLAYING;
            if (mediaPlaying != newPlaying) {
                mediaPlaying = newPlaying;
                update = true;
            }
        } else if (event.hasKey(DataKey.NOTIFICATION_UNREAD_NOTIFICATION)) {
            boolean newUnread = value.getBoolean();
            if (unreadNotification != newUnread) {
                unreadNotification = newUnread;
                update = true;
            }
        } else if (event.hasKey(DataKey.HEALTH_ONGOING_VALUE)) {
            String newActivity = value.getString();
            // Mirrors the activity-change handling in readProviders so both paths keep
            // previousActivity and the pending EXECISE_DONE entry consistent.
            if (!activity.equals(newActivity)) {
                pendingEvents.add(ContextualStateType.EXECISE_DONE);
                exerciseDoneTime = System.currentTimeMillis();
                previousActivity = activity;
                activity = newActivity;
                update = true;
            }
        } else if (event.hasKey(DataKey.HEALTH_DAILY_ACTIVITY_STEPS_CURRENT)) {
            float newValue = value.getFloat();
            // A metric change requests a re-evaluation only if it flips the daily achievement
            // flag; Float.compare treats NaN as equal to NaN.
            if (Float.compare(stepsCurrent, newValue) != 0) {
                stepsCurrent = newValue;
                update |= updateDailyAchievement();
            }
        } else if (event.hasKey(DataKey.HEALTH_DAILY_ACTIVITY_STEPS_GOAL)) {
            float newValue = value.getFloat();
            if (Float.compare(stepsGoal, newValue) != 0) {
                stepsGoal = newValue;
                update |= updateDailyAchievement();
            }
        } else if (event.hasKey(DataKey.HEALTH_DAILY_ACTIVITY_CALORIES_CURRENT)) {
            float newValue = value.getFloat();
            if (Float.compare(caloriesCurrent, newValue) != 0) {
                caloriesCurrent = newValue;
                update |= updateDailyAchievement();
            }
        } else if (event.hasKey(DataKey.HEALTH_DAILY_ACTIVITY_CALORIES_GOAL)) {
            float newValue = value.getFloat();
            if (Float.compare(caloriesGoal, newValue) != 0) {
                caloriesGoal = newValue;
                update |= updateDailyAchievement();
            }
        } else if (event.hasKey(DataKey.HEALTH_DAILY_ACTIVITY_ACTIVE_MINS_CURRENT)) {
            float newValue = value.getFloat();
            if (Float.compare(activeMinsCurrent, newValue) != 0) {
                activeMinsCurrent = newValue;
                update |= updateDailyAchievement();
            }
        } else if (event.hasKey(DataKey.HEALTH_DAILY_ACTIVITY_ACTIVE_MINS_GOAL)) {
            float newValue = value.getFloat();
            if (Float.compare(activeMinsGoal, newValue) != 0) {
                activeMinsGoal = newValue;
                update |= updateDailyAchievement();
            }
        }

        if (update) {
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Receives the value of getState for each change notifyListeners pushes.
     */
    public interface ContextualStateListener {
        void onStateChanged(ContextualStateType state);
    }
}
