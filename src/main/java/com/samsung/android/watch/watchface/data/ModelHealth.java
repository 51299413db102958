/*
 * Fetches health readings from a content provider and republishes them as data-binder change
 * events. A ContentObserver on the provider's root URI reacts to change notices by queueing
 * UpdateRunnable tasks on a single-thread executor. RegisterAndUpdateRunnable and
 * UnRegisterRunnable use the provider's call endpoint to subscribe to or drop each HealthType.
 * Every task turns the returned Bundle into a typed HealthData through parseData and posts it to
 * HealthUpdateDataHandler on the main looper, using the type's ordinal as the message code. The
 * matching apply method compares the new record with the stored snapshot and calls notifyChange
 * only for fields that differ.
 */
package com.samsung.android.watch.watchface.data;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.drawable.StringIds;
import app.log.Logger;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataValue;
import app.watch.face.lib.core.model.ProviderConnector;
import app.watch.face.lib.core.setup.SetupWizard;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The lifecycle runs in this order. The constructor creates the shared connector. onCreate builds
 * the executor, the setup wizard and the observer. onStart registers types and fetches data.
 * onDestroy queues unregistration and then shuts the executor down. The static members are shared
 * by all instances, while the snapshots, sets and executor belong to each instance.
 */
public class ModelHealth extends DataBinder {

    /**
     * Marks "no reading yet". Assigned to int, long or float fields it becomes -1, -1L or -1.0f.
     * The text getters compare against it by unboxing, so a reading of exactly -1 is shown as
     * absent.
     */
    public static final Integer NO_VALUE = -1;
    private static final String TAG = "ModelHealth";
    /**
     * Shared by every instance. initBinder creates it once with the first Context passed in. Its
     * authority feeds both cached URIs, and startBinder, stopBinder and the URI getters use it
     * without a null check.
     */
    public static ProviderConnector connector = null;

    /**
     * Built lazily by getRegisterUri and then kept for the process. It is the root URI, used both
     * for observing changes and for plain per-type queries.
     */
    public static Uri registerUri = null;
    /**
     * Built lazily by getCallUri. Register and unregister requests go here instead of to the root.
     */
    public static Uri callUri = null;

    /**
     * Created in onCreate with one worker and an unbounded queue, so every fetch, register and
     * unregister task runs one at a time in submission order. The observer and onResume check
     * isShutdown before submitting. registerAndUpdate and unregisterType check the registered flag
     * instead.
     */
    public ExecutorService executor;

    /**
     * Blocking query for one type. It calls the root URI with the type string as the method name
     * and parses the reply. A null Bundle makes parseData throw NullPointerException, which is
     * caught here together with IllegalArgumentException, so the method returns null. For example,
     * an unreachable provider yields null, which UpdateRunnable still posts and the handler then
     * logs and drops.
     */
    public static HealthData queryData(ContentResolver contentResolver, HealthType healthType) {
        HealthData healthData = null;
        try {
            String typeString = healthType.getTypeString();
            Bundle bundle = contentResolver.call(getRegisterUri(), typeString, null, null);
            Logger.debugLazy(TAG, () -> "returned bundle : " + bundle);
            healthData = parseData(healthType, bundle);
        }
        catch (NullPointerException | IllegalArgumentException e) {
            Logger.error(TAG, "health content provider is not ready " + e.getLocalizedMessage());
        }
        return healthData;
    }

    /**
     * Never returns null: if the deserializer yields null or throws JsonSyntaxException, a default instance with
     * value NO_VALUE is used. error and link overwrite the defaults only when non-null, so a
     * missing extra keeps the non-null default that the apply methods call equals on.
     */
    public static HealthData parseBodyComposition(String json, String error, String link) {
        BodyCompositionData bodyCompositionData;
        try {
            // A new Gson is built on every call with no naming policy. JSON keys must therefore
            // match the public field names exactly; for instance steps_current in
            // DailyActivityData maps to the key steps_current.
            bodyCompositionData = new GsonBuilder().create().fromJson(json, BodyCompositionData.class);
            if (bodyCompositionData == null) {
                bodyCompositionData = new BodyCompositionData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            bodyCompositionData = new BodyCompositionData();
        }
        if (error != null) bodyCompositionData.error = error;
        if (link != null) bodyCompositionData.link = link;
        Logger.verbose(TAG, "received data = " + bodyCompositionData);
        return bodyCompositionData;
    }

    /**
     * Creates the shared connector only when none exists, so later instances reuse the first one
     * and the Context it was given. Two sources are handed over in order: one built with
     * withService from a string and a ComponentName, and one built with of from a string.
     * ProviderConnector decides which of them supplies getAuthority. This must run before
     * startBinder or either URI getter.
     */
    public static void initBinder(Context context) {
        if (connector == null) {
            List<ProviderConnector.Source> sources = Arrays.asList(
                    ProviderConnector.Source.withService("com.samsung.android.watch.watchface.complication.health",
                            new ComponentName("com.samsung.android.watch.watchface.complicationhelper",
                                    "com.samsung.android.watch.watchface.complicationhelper.HealthComplicationProviderObserverService")),
                    ProviderConnector.Source.of("com.samsung.android.wear.shealth.healthdataprovider"));
            connector = new ProviderConnector(context, sources);
        }
    }

    /**
     * Uses the same fallback as parseBodyComposition. Null or malformed JSON yields a
     * DailyActivityData whose steps_current is NO_VALUE and whose other counters are 0. error and
     * link replace their empty defaults only when the Bundle supplied them.
     */
    public static HealthData parseDailyActivity(String json, String error, String link) {
        DailyActivityData dailyActivityData;
        try {
            dailyActivityData = new GsonBuilder().create().fromJson(json, DailyActivityData.class);
            if (dailyActivityData == null) {
                dailyActivityData = new DailyActivityData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            dailyActivityData = new DailyActivityData();
        }
        if (error != null) dailyActivityData.error = error;
        if (link != null) dailyActivityData.link = link;
        Logger.verbose(TAG, "received data = " + dailyActivityData);
        return dailyActivityData;
    }

    /**
     * Falls back to a FloorData with value NO_VALUE when the JSON is absent or malformed. A syntax
     * error leaves only the printed stack trace behind and is not reported through error.
     */
    public static HealthData parseFloor(String json, String error, String link) {
        FloorData floorData;
        try {
            floorData = new GsonBuilder().create().fromJson(json, FloorData.class);
            if (floorData == null) {
                floorData = new FloorData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            floorData = new FloorData();
        }
        if (error != null) floorData.error = error;
        if (link != null) floorData.link = link;
        Logger.verbose(TAG, "received data = " + floorData);
        return floorData;
    }

    /**
     * Works like the other parsers. On fallback value is NO_VALUE and goal is 0, so getFoodText
     * leaves the number out.
     */
    public static HealthData parseFood(String json, String error, String link) {
        FoodData foodData;
        try {
            foodData = new GsonBuilder().create().fromJson(json, FoodData.class);
            if (foodData == null) {
                foodData = new FoodData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            foodData = new FoodData();
        }
        if (error != null) foodData.error = error;
        if (link != null) foodData.link = link;
        Logger.verbose(TAG, "received data = " + foodData);
        return foodData;
    }

    /**
     * Deserializes into HeartrateData. HeartrateData has a no-arg constructor, so Gson runs its
     * field initializers: value keeps NO_VALUE when the JSON omits it, while min and max stay 0.
     */
    public static HealthData parseHeartRate(String json, String error, String link) {
        HeartrateData heartRateData;
        try {
            heartRateData = new GsonBuilder().create().fromJson(json, HeartrateData.class);
            if (heartRateData == null) {
                heartRateData = new HeartrateData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            heartRateData = new HeartrateData();
        }
        if (error != null) heartRateData.error = error;
        if (link != null) heartRateData.link = link;
        Logger.verbose(TAG, "received data = " + heartRateData);
        return heartRateData;
    }

    /**
     * The fallback instance has an empty value list, an empty measure_mode and a zeroed
     * resting_range. getHeartRateMeasureMode reads an empty measure_mode as CONTINUOUS.
     */
    public static HealthData parseHeartRateTodayDetail(String json, String error, String link) {
        HeartRateTodayDetailData heartRateTodayDetailData;
        try {
            heartRateTodayDetailData = new GsonBuilder().create().fromJson(json, HeartRateTodayDetailData.class);
            if (heartRateTodayDetailData == null) {
                heartRateTodayDetailData = new HeartRateTodayDetailData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            heartRateTodayDetailData = new HeartRateTodayDetailData();
        }
        if (error != null) heartRateTodayDetailData.error = error;
        if (link != null) heartRateTodayDetailData.link = link;
        Logger.verbose(TAG, "received data = " + heartRateTodayDetailData);
        return heartRateTodayDetailData;
    }

    /**
     * OngoingData carries a string value. The fallback's empty string is reported as none by
     * getOngoingValue.
     */
    public static HealthData parseOngoing(String json, String error, String link) {
        OngoingData ongoingData;
        try {
            ongoingData = new GsonBuilder().create().fromJson(json, OngoingData.class);
            if (ongoingData == null) {
                ongoingData = new OngoingData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            ongoingData = new OngoingData();
        }
        if (error != null) ongoingData.error = error;
        if (link != null) ongoingData.link = link;
        Logger.verbose(TAG, "received data = " + ongoingData);
        return ongoingData;
    }

    /**
     * SleepData value is a long. On fallback it is -1 and sessions is empty.
     */
    public static HealthData parseSleep(String json, String error, String link) {
        SleepData sleepData;
        try {
            sleepData = new GsonBuilder().create().fromJson(json, SleepData.class);
            if (sleepData == null) {
                sleepData = new SleepData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            sleepData = new SleepData();
        }
        if (error != null) sleepData.error = error;
        if (link != null) sleepData.link = link;
        Logger.verbose(TAG, "received data = " + sleepData);
        return sleepData;
    }

    /**
     * Gson builds the nested sessions itself. SleepSessionData has no no-arg constructor, so Gson
     * skips its constructor and field initializers. Any session field missing from the JSON is
     * therefore null or 0, rather than the empty list given in code.
     */
    public static HealthData parseSleepTodayDetail(String json, String error, String link) {
        SleepTodayDetailData sleepTodayDetailData;
        try {
            sleepTodayDetailData = new GsonBuilder().create().fromJson(json, SleepTodayDetailData.class);
            if (sleepTodayDetailData == null) {
                sleepTodayDetailData = new SleepTodayDetailData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            sleepTodayDetailData = new SleepTodayDetailData();
        }
        if (error != null) sleepTodayDetailData.error = error;
        if (link != null) sleepTodayDetailData.link = link;
        Logger.verbose(TAG, "received data = " + sleepTodayDetailData);
        return sleepTodayDetailData;
    }

    /**
     * On fallback the SpO2Data has an empty ranges list. Ranges read from JSON are left unsorted
     * here; applySpO2 sorts them only when they differ from the stored list.
     */
    public static HealthData parseSpO2(String json, String error, String link) {
        SpO2Data spO2Data;
        try {
            spO2Data = new GsonBuilder().create().fromJson(json, SpO2Data.class);
            if (spO2Data == null) {
                spO2Data = new SpO2Data();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            spO2Data = new SpO2Data();
        }
        if (error != null) spO2Data.error = error;
        if (link != null) spO2Data.link = link;
        Logger.verbose(TAG, "received data = " + spO2Data);
        return spO2Data;
    }

    /**
     * StepsData holds its achieved entries as strings. The fallback gives an empty achieved list
     * and value NO_VALUE.
     */
    public static HealthData parseSteps(String json, String error, String link) {
        StepsData stepsData;
        try {
            stepsData = new GsonBuilder().create().fromJson(json, StepsData.class);
            if (stepsData == null) {
                stepsData = new StepsData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            stepsData = new StepsData();
        }
        if (error != null) stepsData.error = error;
        if (link != null) stepsData.link = link;
        Logger.verbose(TAG, "received data = " + stepsData);
        return stepsData;
    }

    /**
     * Hourly bins come from a JSON array under the value key. StepsBinningValue lacks a no-arg
     * constructor, so a bin that omits stepCount gets 0 rather than NO_VALUE.
     */
    public static HealthData parseStepsTodayHourly(String json, String error, String link) {
        StepsTodayHourlyData stepsTodayHourlyData;
        try {
            stepsTodayHourlyData = new GsonBuilder().create().fromJson(json, StepsTodayHourlyData.class);
            if (stepsTodayHourlyData == null) {
                stepsTodayHourlyData = new StepsTodayHourlyData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            stepsTodayHourlyData = new StepsTodayHourlyData();
        }
        if (error != null) stepsTodayHourlyData.error = error;
        if (link != null) stepsTodayHourlyData.link = link;
        Logger.verbose(TAG, "received data = " + stepsTodayHourlyData);
        return stepsTodayHourlyData;
    }

    /**
     * On fallback StressData has value NO_VALUE, and min and max are 0.
     */
    public static HealthData parseStress(String json, String error, String link) {
        StressData stressData;
        try {
            stressData = new GsonBuilder().create().fromJson(json, StressData.class);
            if (stressData == null) {
                stressData = new StressData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            stressData = new StressData();
        }
        if (error != null) stressData.error = error;
        if (link != null) stressData.link = link;
        Logger.verbose(TAG, "received data = " + stressData);
        return stressData;
    }

    /**
     * TogetherData's string fields start as empty strings, and a string key absent from the
     * payload keeps that default. applyTogether relies on this when it calls equals on the stored
     * copy.
     */
    public static HealthData parseTogether(String json, String error, String link) {
        TogetherData togetherData;
        try {
            togetherData = new GsonBuilder().create().fromJson(json, TogetherData.class);
            if (togetherData == null) {
                togetherData = new TogetherData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            togetherData = new TogetherData();
        }
        if (error != null) togetherData.error = error;
        if (link != null) togetherData.link = link;
        Logger.verbose(TAG, "received data = " + togetherData);
        return togetherData;
    }

    /**
     * WaterData uses int fields. Gson rejects a fractional number for an int with
     * JsonSyntaxException, which lands in the fallback below and yields value NO_VALUE.
     */
    public static HealthData parseWater(String json, String error, String link) {
        WaterData waterData;
        try {
            waterData = new GsonBuilder().create().fromJson(json, WaterData.class);
            if (waterData == null) {
                waterData = new WaterData();
            }
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            waterData = new WaterData();
        }
        if (error != null) waterData.error = error;
        if (link != null) waterData.link = link;
        Logger.verbose(TAG, "received data = " + waterData);
        return waterData;
    }

    /**
     * initBinder must have run first. onCreate and onStart call this right after the observer is
     * registered, inside the same try block, so a failure here also leaves registered false.
     */
    public static void startBinder() {
        connector.start();
    }

    /**
     * Called only from onDestroy, and only while registered is true.
     */
    public static void stopBinder() {
        connector.stop();
    }

    public static synchronized Uri getRegisterUri() {
        if (registerUri == null) {
            registerUri = Uri.parse("content://" + connector.getAuthority() + "/");
        }
        return registerUri;
    }

    /**
     * Uses the same lazy, synchronized caching as getRegisterUri. The /call path separates
     * register and unregister requests from the plain per-type queries on the root.
     */
    public static synchronized Uri getCallUri() {
        if (callUri == null) {
            callUri = Uri.parse("content://" + connector.getAuthority() + "/call");
        }
        return callUri;
    }

    /**
     * Reads the string extras error, link and data, then dispatches on the type. bundle must be
     * non-null, otherwise getString throws NullPointerException, which every caller catches. Every
     * named branch returns a non-null record, so only NONE ends up returning null.
     */
    public static HealthData parseData(HealthType healthType, Bundle bundle) {
        HealthData health = null;

        String error = bundle.getString("error");
        String link = bundle.getString("link");
        String json = bundle.getString("data");

        Logger.info(TAG, "TYPE = " + healthType);
        Logger.verboseLazy(TAG, () -> " json = " + json);

        switch (healthType) {
            case BODY_COMPOSITION: {
                health = parseBodyComposition(json, error, link);
                break;
            }
            case SPO2: {
                health = parseSpO2(json, error, link);
                break;
            }
            case FOOD: {
                health = parseFood(json, error, link);
                break;
            }
            case HEART_RATE: {
                health = parseHeartRate(json, error, link);
                break;
            }
            case SLEEP: {
                health = parseSleep(json, error, link);
                break;
            }
            case STRESS: {
                health = parseStress(json, error, link);
                break;
            }
            case STEPS: {
                health = parseSteps(json, error, link);
                break;
            }
            case WATER: {
                health = parseWater(json, error, link);
                break;
            }
            case DAILY_ACTIVITY: {
                health = parseDailyActivity(json, error, link);
                break;
            }
            case TOGETHER: {
                health = parseTogether(json, error, link);
                break;
            }
            case FLOOR: {
                health = parseFloor(json, error, link);
                break;
            }
            case ONGOING: {
                health = parseOngoing(json, error, link);
                break;
            }
            case STEPS_TODAY_HOURLY: {
                health = parseStepsTodayHourly(json, error, link);
                break;
            }
            case HEART_RATE_TODAY_DETAIL: {
                health = parseHeartRateTodayDetail(json, error, link);
                break;
            }
            case SLEEP_TODAY_DETAIL: {
                health = parseSleepTodayDetail(json, error, link);
                break;
            }

            // Only NONE reaches this branch. HealthUpdateDataHandler discards the null result
            // before its switch.
            default: {
            }
        }
        return health;
    }

    /**
     * Maps the stored measure_mode string to the enum. Anything other than frequent or manual,
     * including an empty or unknown string, yields CONTINUOUS. applyHeartRateTodayDetail calls
     * this after storing the new mode, so the event carries the new value.
     */
    public HeartRateMeasureMode getHeartRateMeasureMode() {
        HeartRateMeasureMode heartRateMeasureMode = HeartRateMeasureMode.CONTINUOUS;
        if ("continuous".equals(heartRateTodayDetail.measure_mode)) {
            heartRateMeasureMode = HeartRateMeasureMode.CONTINUOUS;
        }
        else if ("frequent".equals(heartRateTodayDetail.measure_mode)) {
            heartRateMeasureMode = HeartRateMeasureMode.FREQUENT;
        }
        else if ("manual".equals(heartRateTodayDetail.measure_mode)) {
            heartRateMeasureMode = HeartRateMeasureMode.MANUAL;
        }
        return heartRateMeasureMode;
    }

    public enum HeartRateMeasureMode {CONTINUOUS, FREQUENT, MANUAL}

    /**
     * Each constant pairs a provider method name with a half-open range of DataKey ids, from
     * inclusive and to exclusive, that it serves. Declaration order matters: getMessageId returns
     * the ordinal, and the handler's cases 1 to 15 follow this order. Inserting or reordering
     * constants therefore shifts dispatch.
     */
    public enum HealthType {
        /**
         * Fallback for unknown keys and unknown type strings. Its from and to are equal, so its
         * range matches no key. isTypeEnabled reports it disabled, and isRegistrable keeps it out
         * of register and unregister tasks.
         */
        NONE("", DataKey.NONE, DataKey.NONE) {
            @Override
            public boolean isRegistrable() {
                return false;
            }
        },

        BODY_COMPOSITION("bia", DataKey.HEALTH_BODY_COMPOSITION, DataKey.HEALTH_BODY_COMPOSITION_MAX),
        SPO2("spo2", DataKey.HEALTH_SPO2, DataKey.HEALTH_SPO2_MAX),
        FOOD("food", DataKey.HEALTH_FOOD, DataKey.HEALTH_FOOD_MAX),
        HEART_RATE("heart_rate", DataKey.HEALTH_HEART_RATE, DataKey.HEALTH_HEART_RATE_MAX),
        SLEEP("sleep", DataKey.HEALTH_SLEEP, DataKey.HEALTH_SLEEP_MAX),
        STRESS("stress", DataKey.HEALTH_STRESS, DataKey.HEALTH_STRESS_MAX),
        STEPS("steps", DataKey.HEALTH_STEPS, DataKey.HEALTH_STEPS_MAX),
        WATER("water", DataKey.HEALTH_WATER, DataKey.HEALTH_WATER_MAX),
        DAILY_ACTIVITY("daily_activity", DataKey.HEALTH_DAILY_ACTIVITY, DataKey.HEALTH_DAILY_ACTIVITY_MAX),
        TOGETHER("together", DataKey.HEALTH_TOGETHER, DataKey.HEALTH_TOGETHER_MAX),
        FLOOR("floor", DataKey.HEALTH_FLOOR, DataKey.HEALTH_FLOOR_MAX),
        /**
         * Passive: the observer refreshes it even while the face is hidden, and onReset leaves it
         * subscribed.
         */
        ONGOING("ongoing", DataKey.HEALTH_ONGOING, DataKey.HEALTH_ONGOING_MAX) {
            @Override
            public boolean isPassive() {
                return true;
            }
        },

        STEPS_TODAY_HOURLY("steps.today.hourly", DataKey.HEALTH_STEPS_TODAY_HOURLY, DataKey.HEALTH_STEPS_TODAY_HOURLY_MAX),
        /**
         * The provider method name and change-URI path for this type is heart_rate.today.hourly.
         * handleUri therefore maps a change on that path to HEART_RATE_TODAY_DETAIL, not to an
         * hourly type.
         */
        HEART_RATE_TODAY_DETAIL("heart_rate.today.hourly", DataKey.HEALTH_HEART_RATE_TODAY_DETAIL, DataKey.HEALTH_HEART_RATE_TODAY_DETAIL_MAX),
        SLEEP_TODAY_DETAIL("sleep.today.detail", DataKey.HEALTH_SLEEP_TODAY_DETAIL, DataKey.HEALTH_SLEEP_TODAY_DETAIL_MAX),
        ;

        public final String typeString;
        /**
         * Inclusive lower bound of the DataKey id range; to is the exclusive upper bound.
         * onDeleteListener passes both bounds to hasListeners.
         */
        public final DataKey from;
        public final DataKey to;

        /**
         * Scans the constants in declaration order and returns the first one whose range contains
         * the key id. For example, a key whose id lies between HEALTH_STEPS and HEALTH_STEPS_MAX
         * gives STEPS. A key outside every range logs a warning and gives NONE, never null.
         */
        public static HealthType fromKey(DataKey key) {
            for (HealthType type : values()) {
                if (type.matches(key)) return type;
            }
            Logger.warn(TAG, "getType: invalid source: " + key);
            return NONE;
        }

        /**
         * Exact, case-sensitive match against typeString. A null or unknown input matches no
         * constant and gives NONE, because equals on a non-null string with null returns false.
         */
        public static HealthType fromTypeString(String typeString) {
            for (HealthType type : values()) {
                if (type.getTypeString().equals(typeString)) return type;
            }
            Logger.warn(TAG, "getType: invalid typeString: " + typeString);
            return NONE;
        }

        /**
         * Checks from ≤ id < to. With a from id of 100 and a to id of 110, ids 100 to 109 match
         * and 110 does not. NONE's bounds are equal, so nothing matches it.
         */
        public boolean matches(DataKey key) {
            return from.getId() <= key.getId() && key.getId() < to.getId();
        }

        /**
         * Serves as Message.what. It equals the ordinal, so BODY_COMPOSITION is 1 and
         * SLEEP_TODAY_DETAIL is 15, matching the handler's switch; NONE is 0.
         */
        public int getMessageId() {
            return ordinal();
        }

        public String getTypeString() {
            return typeString;
        }

        HealthType(String typeString, DataKey from, DataKey to) {
            this.typeString = typeString;
            this.from = from;
            this.to = to;
        }

        /**
         * Only NONE overrides this to return false.
         */
        public boolean isRegistrable() {
            return true;
        }

        /**
         * Only ONGOING overrides this to return true.
         */
        public boolean isPassive() {
            return false;
        }
    }

    /**
     * Common base of the parsed results. error and link start as empty strings so the apply
     * methods can call equals on the stored copy. The private constructor is still reachable from
     * the nested subclasses, and Gson can instantiate through a private no-arg constructor.
     */
    public static class HealthData {
        public String error = "";
        public String link = "";

        private HealthData() {
        }
    }

    /**
     * Executor task for a plain refresh. It queries one type and hands the result, possibly null,
     * to the main-thread handler under the type's message id.
     */
    public static class UpdateRunnable implements Runnable {
        public final Context context;
        public final HealthUpdateDataHandler handler;
        public final HealthType type;

        public UpdateRunnable(Context context, HealthUpdateDataHandler handler, HealthType type) {
            this.context = context;
            this.handler = handler;
            this.type = type;
        }

        @Override
        public void run() {
            HealthData healthData;
            try {
                Logger.info(TAG, "Begin fetching health data!! " + type);
                // Blocks this worker until the provider answers. Tasks queued behind it wait,
                // because the executor has a single thread.
                healthData = queryData(context.getContentResolver(), type);
                Logger.info(TAG, "Send health data to main thread!!");
                // obtainMessage stores healthData as obj. The handler casts it back and dispatches
                // on what.
                Message message = handler.obtainMessage(type.getMessageId(), healthData);
                handler.sendMessage(message);
            }
            catch (NullPointerException | IllegalArgumentException e) {
                Logger.error(TAG, "health content provider is not ready " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Subscribes a type once and afterwards only refreshes it. The first run for a type calls the
     * call URI with the argument register and parses the reply like a query. Later runs find the
     * type marked in registeredHealthTypeWrapper and use queryData instead.
     */
    public static class RegisterAndUpdateRunnable implements Runnable {
        public final Context context;
        public final HealthUpdateDataHandler handler;
        public final HealthType type;
        public final RegisteredHealthTypeWrapper registeredHealthTypeWrapper;

        public RegisterAndUpdateRunnable(Context context, HealthUpdateDataHandler handler, HealthType type, RegisteredHealthTypeWrapper registeredHealthTypeWrapper) {
            this.context = context;
            this.handler = handler;
            this.type = type;
            this.registeredHealthTypeWrapper = registeredHealthTypeWrapper;
        }

        @Override
        public void run() {
            HealthData healthData;
            try {
                // The check and the mark are separate synchronized calls. Tasks run one at a time
                // on the single worker, though, so a second queued registration for the same type
                // sees the first one's mark.
                if (!registeredHealthTypeWrapper.isRegistered(type)) {
                    Logger.info(TAG, "run::registerHealthData = " + type);
                    String methodName = type.getTypeString();
                    Bundle bundle = context.getContentResolver().call(getCallUri(), methodName, "register", null);
                    // The type is marked registered before the reply is parsed. If the reply is
                    // null, parseData throws, yet the type stays marked, and later runs go through
                    // queryData.
                    registeredHealthTypeWrapper.setRegistered(type, true);
                    Logger.debugLazy(TAG, () -> "returned bundle : " + bundle);
                    healthData = parseData(type, bundle);
                }
                else {
                    Logger.info(TAG, "Begin fetching health data!! " + type);
                    healthData = queryData(context.getContentResolver(), type);
                }

                Logger.info(TAG, "Send health data to main thread!!");
                Message message = handler.obtainMessage(type.getMessageId(), healthData);
                handler.sendMessage(message);
            }
            catch (NullPointerException | IllegalArgumentException e) {
                Logger.error(TAG, "health content provider is not ready " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Drops the provider subscription for a type when the local set says it is registered. The
     * local mark is cleared even when the call throws, so the next RegisterAndUpdateRunnable
     * registers the type afresh.
     */
    public static class UnRegisterRunnable implements Runnable {
        public final Context context;
        public final HealthType type;
        public final RegisteredHealthTypeWrapper registeredHealthTypeWrapper;

        public UnRegisterRunnable(Context context, HealthType type, RegisteredHealthTypeWrapper registeredHealthTypeWrapper) {
            this.context = context;
            this.type = type;
            this.registeredHealthTypeWrapper = registeredHealthTypeWrapper;
        }

        @Override
        public void run() {
            if (registeredHealthTypeWrapper.isRegistered(type)) {
                Logger.info(TAG, "run::unregisterHealthData = " + type);
                try {
                    String methodName = type.getTypeString();
                    context.getContentResolver().call(getCallUri(), methodName, "unregister", null);
                }
                catch (NullPointerException | IllegalArgumentException e) {
                    Logger.error(TAG, "health content provider is not ready " + e.getLocalizedMessage());
                }
                registeredHealthTypeWrapper.setRegistered(type, false);
            }
        }
    }

    /**
     * Runs on the main looper, so every apply method and every notifyChange happens on the main
     * thread. The model is held weakly; once it has been collected, queued messages are silently
     * ignored.
     */
    public static class HealthUpdateDataHandler extends Handler {
        public final WeakReference<ModelHealth> mWeakReference;

        public HealthUpdateDataHandler(ModelHealth model) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            ModelHealth model = mWeakReference.get();
            if (model != null) {
                // A null obj comes from a failed query or from NONE. It is logged and dropped
                // before the switch, so NONE's id 0 never reaches the default branch.
                HealthData healthData = (HealthData) msg.obj;
                if (healthData == null) {
                    Logger.error(TAG, "HealthData is null");
                    return;
                }

                // The cases follow the HealthType ordinals, from 1 for BODY_COMPOSITION through 15
                // for SLEEP_TODAY_DETAIL. Any other id with a non-null payload throws
                // IllegalStateException on the main thread.
                switch (msg.what) {
                    case 1: {
                        model.applyBodyComposition(healthData);
                        break;
                    }
                    case 2: {
                        model.applySpO2(healthData);
                        break;
                    }
                    case 3: {
                        model.applyFood(healthData);
                        break;
                    }
                    case 4: {
                        model.applyHeartRate(healthData);
                        break;
                    }
                    case 5: {
                        model.applySleep(healthData);
                        break;
                    }
                    case 6: {
                        model.applyStress(healthData);
                        break;
                    }
                    case 7: {
                        model.applySteps(healthData);
                        break;
                    }
                    case 8: {
                        model.applyWater(healthData);
                        break;
                    }
                    case 9: {
                        model.applyDailyActivity(healthData);
                        break;
                    }
                    case 10: {
                        model.applyTogether(healthData);
                        break;
                    }
                    case 11: {
                        model.applyFloor(healthData);
                        break;
                    }
                    case 12: {
                        model.applyOngoing(healthData);
                        break;
                    }
                    case 13: {
                        model.applyStepsTodayHourly(healthData);
                        break;
                    }
                    case 14: {
                        model.applyHeartRateTodayDetail(healthData);
                        break;
                    }
                    case 15: {
                        model.applySleepTodayDetail(healthData);
                        break;
                    }
                    default:
                        throw new IllegalStateException("Unexpected value: " + msg.what);
                }
            }
        }
    }

    /**
     * Serves both as the stored snapshot and as the parse target. value starts at NO_VALUE, diff,
     * min and max at 0, and ranges is empty until applyBodyComposition stores and sorts a new
     * list.
     */
    public static class BodyCompositionData extends HealthData {
        public float value = NO_VALUE;
        public float diff;
        public float min;
        public float max;
        public ArrayList<RangedFloatValue> ranges = new ArrayList<>();

        private BodyCompositionData() {
            super();
        }

        @Override
        public String toString() {
            return "BodyCompositionData{" +
                    "value=" + value +
                    ", diff=" + diff +
                    ", min=" + min +
                    ", max=" + max +
                    ", ranges=" + ranges +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * Same layout as BodyCompositionData without diff. value starts at NO_VALUE, and getSpO2Text
     * truncates it to an int.
     */
    public static class SpO2Data extends HealthData {
        public float value = NO_VALUE;
        public float min;
        public float max;
        public ArrayList<RangedFloatValue> ranges = new ArrayList<>();

        private SpO2Data() {
            super();
        }

        @Override
        public String toString() {
            return "SpO2Data{" +
                    "value=" + value +
                    ", min=" + min +
                    ", max=" + max +
                    ", ranges=" + ranges +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * value is the amount consumed and goal its target. Both are floats, and getFoodText prints
     * value in float form.
     */
    public static class FoodData extends HealthData {
        public float value = NO_VALUE;
        public float goal;

        private FoodData() {
            super();
        }

        @Override
        public String toString() {
            return "FoodData{" +
                    "value=" + value +
                    ", goal=" + goal +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * Float value, min and max. Only value starts at NO_VALUE; min and max start at 0.
     */
    public static class HeartrateData extends HealthData {
        public float value = NO_VALUE;
        public float min;
        public float max;

        private HeartrateData() {
            super();
        }

        @Override
        public String toString() {
            return "HeartrateData{" +
                    "value=" + value +
                    ", min=" + min +
                    ", max=" + max +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * value is a long. getSleepTimeText splits it into hours and minutes by dividing by 3,600,000
     * and 60,000. sessions is compared by content in applySleep and sorted there.
     */
    public static class SleepData extends HealthData {
        public long value = NO_VALUE;
        public ArrayList<RangedLongValue> sessions = new ArrayList<>();

        private SleepData() {
            super();
        }

        @Override
        public String toString() {
            return "SleepData{" +
                    "value=" + value +
                    ", sessions=" + sessions +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * Element type of SleepTodayDetailData.sessions, which Gson fills in. Without a no-arg
     * constructor Gson skips the constructor, so binningData is the empty list only when an
     * instance is built in code.
     */
    public static class SleepSessionData {

        public long bedTime;
        public long wakeupTime;
        public long duration;

        public int level;
        public int score;
        public int efficiency;

        public long timeOffset;

        public ArrayList<SleepBinningValue> binningData = new ArrayList<>();

        public SleepSessionData(long bedTime, long wakeupTime, long duration, int level, int score, int efficiency, long timeOffset, ArrayList<SleepBinningValue> binningData) {
            this.bedTime = bedTime;
            this.wakeupTime = wakeupTime;
            this.duration = duration;
            this.level = level;
            this.score = score;
            this.efficiency = efficiency;
            this.timeOffset = timeOffset;
            this.binningData = binningData;
        }

        @Override
        public String toString() {
            return "SleepSessionData{" +
                    "bedTime=" + bedTime +
                    ", wakeupTime=" + wakeupTime +
                    ", duration=" + duration +
                    ", level=" + level +
                    ", score=" + score +
                    ", efficiency=" + efficiency +
                    ", timeOffset=" + timeOffset +
                    ", binningData=" + binningData.toString() +
                    '}';
        }
    }

    /**
     * One segment of a session, with a category code and from and to bounds. The cloned session
     * lists shared with listeners still point to these same objects.
     */
    public static class SleepBinningValue {
        public int category;
        public long from;
        public long to;

        public SleepBinningValue(int category, long from, long to) {
            this.category = category;
            this.from = from;
            this.to = to;
        }

        @Override
        public String toString() {
            return "SleepBinningValue{" +
                    "category=" + category +
                    ", from=" + from +
                    ", to=" + to +
                    '}';
        }
    }

    /**
     * Float value, min and max. value starts at NO_VALUE, and getStressText truncates it when
     * formatting.
     */
    public static class StressData extends HealthData {
        public float value = NO_VALUE;
        public float min;
        public float max;

        private StressData() {
            super();
        }

        @Override
        public String toString() {
            return "StressData{" +
                    "value=" + value +
                    ", min=" + min +
                    ", max=" + max +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * achieved is compared with List.equals in applySteps. That comparison is order-sensitive,
     * unlike the ranges and sessions checks.
     */
    public static class StepsData extends HealthData {
        public float value = NO_VALUE;
        public float goal;
        public ArrayList<String> achieved = new ArrayList<>();

        private StepsData() {
            super();
        }

        @Override
        public String toString() {
            return "StepsData{" +
                    "value=" + value +
                    ", goal=" + goal +
                    ", achieved=" + achieved +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * Integer fields: value starts at NO_VALUE, that is -1, and getWaterText prints it as a plain
     * number.
     */
    public static class WaterData extends HealthData {
        public int value = NO_VALUE;
        public int goal;

        private WaterData() {
            super();
        }

        @Override
        public String toString() {
            return "WaterData{" +
                    "value=" + value +
                    ", goal=" + goal +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * Compared as a whole in applyDailyActivity rather than field by field, so one differing
     * number republishes everything. steps_current is the only field that starts at NO_VALUE.
     */
    public static class DailyActivityData extends HealthData {
        public float steps_current = NO_VALUE;
        public float steps_goal;
        public float mins_current;
        public float mins_goal;
        public float calories_current;
        public float calories_goal;

        private DailyActivityData() {
            super();
        }

        /**
         * Compares only the six numeric fields with ==. error and link are ignored, so a reply
         * that differs only in error counts as equal and fires no events. Because float == is
         * used, a stored NaN never equals itself and always counts as a change.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || DailyActivityData.class != obj.getClass()) return false;
            DailyActivityData that = (DailyActivityData) obj;
            return steps_current == that.steps_current &&
                    steps_goal == that.steps_goal &&
                    mins_current == that.mins_current &&
                    mins_goal == that.mins_goal &&
                    calories_current == that.calories_current &&
                    calories_goal == that.calories_goal;
        }

        /**
         * Hashes the same six fields that equals compares, which keeps the two consistent.
         */
        @Override
        public int hashCode() {
            return Objects.hash(steps_current, steps_goal, mins_current, mins_goal, calories_current, calories_goal);
        }

        @Override
        public String toString() {
            return "DailyActivityData{" +
                    "steps_current=" + steps_current +
                    ", steps_goal=" + steps_goal +
                    ", mins_current=" + mins_current +
                    ", mins_goal=" + mins_goal +
                    ", calories_current=" + calories_current +
                    ", calories_goal=" + calories_goal +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * In this type steps, not value, carries NO_VALUE. The string fields start empty so
     * applyTogether can compare them with equals.
     */
    public static class TogetherData extends HealthData {
        public String title = "";
        public int steps = NO_VALUE;
        public int goal;
        public int rank;
        public int participant;
        public String rival_name = "";
        public int rival_steps;
        public String status = "";

        private TogetherData() {
            super();
        }

        @Override
        public String toString() {
            return "TogetherData{" +
                    "title='" + title + '\'' +
                    ", steps=" + steps +
                    ", goal=" + goal +
                    ", rank=" + rank +
                    ", participant=" + participant +
                    ", rival_name='" + rival_name + '\'' +
                    ", rival_steps=" + rival_steps +
                    ", status='" + status + '\'' +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * A single float reading, which applyFloor publishes through getFloorValue as a float.
     */
    public static class FloorData extends HealthData {
        public float value = NO_VALUE;

        private FloorData() {
            super();
        }

        @Override
        public String toString() {
            return "FloorData{" +
                    "value=" + value +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * value is a string compared with equals. getOngoingValue reports an empty value as none.
     */
    public static class OngoingData extends HealthData {
        public String value = "";

        private OngoingData() {
            super();
        }

        @Override
        public String toString() {
            return "OnGoingData{" +
                    "value=" + value +
                    ", error='" + error + '\'' +
                    '}';
        }
    }

    /**
     * value holds the list of hourly bins. applyStepsTodayHourly compares it by reference, not by
     * content.
     */
    public static class StepsTodayHourlyData extends HealthData {
        public ArrayList<StepsBinningValue> value = new ArrayList<>();

        private StepsTodayHourlyData() {
            super();
        }

        @Override
        public String toString() {
            return "StepsTodayHourlyData{" +
                    "value=" + value.toString() +
                    '}';
        }
    }

    /**
     * Gson creates these objects without calling a constructor, so stepCount starts at NO_VALUE
     * only when an instance is built in code; a parsed bin that omits it gets 0.
     */
    public static class StepsBinningValue {
        public int stepCount = NO_VALUE;
        public long time;
        public long timeOffset;

        public StepsBinningValue(int stepCount, long time, long timeOffset) {
            this.stepCount = stepCount;
            this.time = time;
            this.timeOffset = timeOffset;
        }
    }

    /**
     * Has three parts: per-interval bins, a measure_mode string decoded by
     * getHeartRateMeasureMode, and a resting_range pair that getHeartRateRestingRange turns into a
     * RangedLongValue.
     */
    public static class HeartRateTodayDetailData extends HealthData {
        public ArrayList<HeartRateBinningValue> value = new ArrayList<>();
        public String measure_mode = "";
        public HeartRateRestingRange resting_range = new HeartRateRestingRange();

        private HeartRateTodayDetailData() {
            super();
        }

        @Override
        public String toString() {
            return "HeartRateTodayDetailData{" +
                    "value=" + value +
                    ", measure_mode='" + measure_mode + '\'' +
                    ", resting_range=" + resting_range +
                    '}';
        }
    }

    /**
     * Like StepsBinningValue, this has no no-arg constructor. average defaults to NO_VALUE only
     * when an instance is built in code; a parsed bin lacking it gets 0.
     */
    public static class HeartRateBinningValue {
        public int average = NO_VALUE;
        public int min;
        public int max;
        public long time;
        public long timeOffset;

        public HeartRateBinningValue(int average, int min, int max, long time, long timeOffset) {
            this.average = average;
            this.min = min;
            this.max = max;
            this.time = time;
            this.timeOffset = timeOffset;
        }
    }

    /**
     * Has a no-arg constructor, so Gson runs it, and min and max default to 0 when the JSON omits
     * them.
     */
    public static class HeartRateRestingRange {
        public int min;
        public int max;

        private HeartRateRestingRange() {
        }
    }

    /**
     * Holds only the session list, which applySleepTodayDetail compares by reference.
     */
    public static class SleepTodayDetailData extends HealthData {
        public ArrayList<SleepSessionData> sessions = new ArrayList<>();

        private SleepTodayDetailData() {
            super();
        }

        @Override
        public String toString() {
            return "SleepTodayDetailData{" +
                    "sessions=" + sessions.toString() +
                    '}';
        }
    }

    /**
     * An inner rather than static class, so it reaches this model's synchronized setTypeRegistered
     * and isTypeRegistered. The runnables receive this wrapper instead of the model, and it keeps
     * the model reachable while tasks are queued.
     */
    public class RegisteredHealthTypeWrapper {
        private RegisteredHealthTypeWrapper() {
        }

        public boolean isRegistered(HealthType healthType) {
            return isTypeRegistered(healthType);
        }

        public void setRegistered(HealthType healthType, boolean isRegistered) {
            setTypeRegistered(healthType, isRegistered);
        }
    }

    /**
     * A main-looper Handler given to the ContentObserver, so onChange runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built in onCreate. If registered is false, onStart registers this same instance again.
     */
    public ContentObserver observer = null;
    /**
     * True only after registerContentObserver and startBinder have both succeeded. It gates
     * registerAndUpdate, unregisterType and the cleanup in onDestroy.
     */
    public boolean registered = false;

    /**
     * Types that currently have listeners, changed only through setTypeEnabled. Unlike
     * registeredTypes it has no synchronized accessors.
     */
    public final EnumSet<HealthType> enabledTypes = EnumSet.noneOf(HealthType.class);
    /**
     * Types currently subscribed at the provider. It is written from the executor thread and read
     * from both threads, so access goes through the synchronized methods.
     */
    public final EnumSet<HealthType> registeredTypes = EnumSet.noneOf(HealthType.class);

    public final RegisteredHealthTypeWrapper registeredHealthTypeWrapper = new RegisteredHealthTypeWrapper();

    /**
     * The current snapshots, one per type. The getters expose them, and the apply methods update
     * them in place on the main thread. Each starts with the defaults of its class, such as
     * NO_VALUE.
     */
    public final BodyCompositionData bodyComposition = new BodyCompositionData();
    public final SpO2Data spO2 = new SpO2Data();
    public final FoodData food = new FoodData();
    public final HeartrateData heartRate = new HeartrateData();
    public final SleepData sleep = new SleepData();
    public final StressData stress = new StressData();
    public final StepsData steps = new StepsData();
    public final WaterData water = new WaterData();
    public final DailyActivityData dailyActivity = new DailyActivityData();
    public final TogetherData together = new TogetherData();
    public final FloorData floor = new FloorData();
    public final OngoingData ongoing = new OngoingData();
    public final StepsTodayHourlyData stepsTodayHourly = new StepsTodayHourlyData();
    public final HeartRateTodayDetailData heartRateTodayDetail = new HeartRateTodayDetailData();
    public final SleepTodayDetailData sleepTodayDetail = new SleepTodayDetailData();

    /**
     * Built during field initialization with this model, of which it keeps only a weak reference.
     */
    public final HealthUpdateDataHandler updateHandler = new HealthUpdateDataHandler(this);

    /**
     * Null until onCreate. onStart, onStop, onResume, registerAndUpdate and the observer call it
     * without a null check, so onCreate must run before any of them.
     */
    public SetupWizard setupWizard = null;

    /**
     * Ensures the shared connector exists before any URI getter or startBinder runs.
     */
    public ModelHealth(Context context, String curve) {
        super(context, curve);

        initBinder(context);
    }

    /**
     * Builds the executor, the setup wizard and the observer, then registers the observer and
     * starts the connector. The wizard's callback tries registerAndUpdate for every type, and each
     * call still checks visibility, activity, setup state and listeners on its own.
     */
    @Override
    public void onCreate() {
        Logger.info(TAG, "create");
        // Core and maximum size are both 1 and the deque is unbounded. Tasks therefore never run
        // in parallel, and execute is refused only after shutdown. The 60-second keep-alive does
        // not retire the core thread, since core timeout is off by default.
        executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        setupWizard = new SetupWizard(context, () -> {
            for (HealthType type : HealthType.values()) registerAndUpdate(type);
        });
        setupWizard.start();

        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                // The one-argument form is forwarded with a null URI, which refreshes every
                // enabled type.
                onChange(selfChange, null);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Notices are dropped once onDestroy has shut the executor down, while the model
                // is inactive, or before setup completes. Nothing is queued to catch up later.
                if (executor.isShutdown()) return;
                if (!isActive() || !setupWizard.isDone()) return;

                if (uri == null || uri.getPath() == null) updateAllTypes();
                else handleUri(uri);
            }

            // Queues one UpdateRunnable per enabled type in declaration order. The registered set
            // is not consulted, so a refresh runs even for a type whose registration has not
            // happened yet.
            private void updateAllTypes() {
                // while not visible only the passive ongoing type is refreshed
                if (!isVisible()) {
                    if (isTypeEnabled(HealthType.ONGOING))
                        executor.execute(new UpdateRunnable(context, updateHandler, HealthType.ONGOING));
                    return;
                }
                for (HealthType type : HealthType.values()) {
                    if (isTypeEnabled(type)) {
                        executor.execute(new UpdateRunnable(context, updateHandler, type));
                    }
                }
            }

            private void handleUri(Uri uri) {
                // Drops only the leading slash, so the path /heart_rate.today.hourly gives
                // heart_rate.today.hourly and thus HEART_RATE_TODAY_DETAIL. A deeper path such as
                // /steps/x keeps its inner slash and matches no type.
                String typeString = uri.getPath().substring(1);
                Logger.verboseLazy(TAG, () -> "notified type:" + typeString);

                HealthType type = HealthType.fromTypeString(typeString);
                // An unknown string gives NONE, which is never enabled, so processing stops here.
                if (!isTypeEnabled(type)) return;

                // Non-passive types are refreshed only while visible; ONGOING is refreshed while
                // hidden as well.
                if (isVisible() || type.isPassive()) {
                    executor.execute(new UpdateRunnable(context, updateHandler, type));
                }
            }
        };

        // register observer
        try {
            // notifyForDescendants is true so changes on the per-type child paths under the root
            // reach this observer. A SecurityException leaves registered false, and onStart tries
            // again.
            context.getContentResolver().registerContentObserver(getRegisterUri(), true, observer);
            startBinder();
            registered = true;
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down in this order: dispose the wizard, queue an unregister for each registrable type,
     * stop the connector, unregister the observer, then shut the executor down. shutdown lets the
     * queued unregister tasks finish but refuses new ones, which is why the observer and onResume
     * check isShutdown.
     */
    @Override
    public void onDestroy() {
        Logger.info(TAG, "destroy");

        setupWizard.dispose();

        if (registered) {
            for (HealthType type : HealthType.values()) {
                if (type.isRegistrable()) {
                    // Queued for every registrable type. Each task checks the registered set
                    // itself, so a type that was never registered causes no provider call.
                    executor.execute(new UnRegisterRunnable(context, type, registeredHealthTypeWrapper));
                }
            }

            stopBinder();
            context.getContentResolver().unregisterContentObserver(observer);
            registered = false;
        }

        executor.shutdown();
    }

    /**
     * Defers everything until setup is done. After that it registers the observer if that has not
     * yet succeeded, then tries registerAndUpdate for every type. Those calls filter out hidden,
     * inactive or listener-less cases themselves.
     */
    @Override
    public void onStart() {
        if (!setupWizard.isDone()) {
            Logger.info(TAG, "SetupWizard is not done yet!! request it later!!");
            setupWizard.requestLater();
            return;
        }

        if (!registered) {
            // register observer
            try {
                context.getContentResolver().registerContentObserver(getRegisterUri(), true, observer);
                startBinder();
                registered = true;
            }
            catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        for (HealthType type : HealthType.values()) {
            registerAndUpdate(type);
        }
    }

    /**
     * Only re-arms the pending setup request. It neither unregisters types nor stops the observer.
     */
    @Override
    public void onStop() {
        if (!setupWizard.isDone()) setupWizard.requestLater();
    }

    /**
     * Unregisters every non-passive type that is enabled and registered, keeping ONGOING
     * subscribed. The types stay enabled, so the next registerAndUpdate subscribes them again.
     */
    @Override
    public void onReset() {
        for (HealthType type : HealthType.values()) {
            if (!type.isPassive()) unregisterType(type);
        }
    }

    @Override
    public void onPause() {
    }

    /**
     * Refreshes only TOGETHER on resume, under the same shutdown, active, visible and setup checks
     * the observer uses.
     */
    @Override
    public void onResume() {
        if (!executor.isShutdown() && isActive() && isVisible() && setupWizard.isDone()) {
            if (isTypeEnabled(HealthType.TOGETHER)) {
                executor.execute(new UpdateRunnable(context, updateHandler, HealthType.TOGETHER));
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Enables the type before calling registerAndUpdate, because that method skips disabled types.
     * A key outside every range maps to NONE, which turns both calls into no-ops.
     */
    @Override
    public void onAddListener(DataKey key) {
        HealthType type = HealthType.fromKey(key);
        Logger.info(TAG, "onAddListener: " + type);
        setTypeEnabled(type, true);
        registerAndUpdate(type);
    }

    /**
     * Keeps the type while any other key in its from–to range still has listeners. unregisterType
     * runs before the type is disabled because it queues work only for enabled types; in the
     * reverse order no unregister task would be queued.
     */
    @Override
    public void onDeleteListener(DataKey key) {
        HealthType type = HealthType.fromKey(key);
        if (hasListeners(type.from, type.to)) {
            Logger.debug(TAG, "onDeleteListener: other sources are connected");
            return;
        }

        Logger.info(TAG, "onDeleteListener: " + type);
        unregisterType(type);
        setTypeEnabled(type, false);
    }

    /**
     * Routes through the per-type query methods, all of which read enabledTypes. NONE has no case
     * and falls through to false.
     */
    public final boolean isTypeEnabled(HealthType type) {
        switch (type) {
            case BODY_COMPOSITION: {
                return isBodyCompositionEnabled();
            }
            case SPO2: {
                return isSpO2Enabled();
            }
            case FOOD: {
                return isFoodEnabled();
            }
            case HEART_RATE: {
                return isHeartRateEnabled();
            }
            case SLEEP: {
                return isSleepEnabled();
            }
            case STRESS: {
                return isStressEnabled();
            }
            case STEPS: {
                return isStepsEnabled();
            }
            case WATER: {
                return isWaterEnabled();
            }
            case DAILY_ACTIVITY: {
                return isDailyActivityEnabled();
            }
            case TOGETHER: {
                return isTogetherEnabled();
            }
            case FLOOR: {
                return isFloorEnabled();
            }
            case ONGOING: {
                return isOngoingEnabled();
            }
            case STEPS_TODAY_HOURLY: {
                return isStepsTodayHourlyEnabled();
            }
            case HEART_RATE_TODAY_DETAIL: {
                return isHeartRateTodayDetailEnabled();
            }
            case SLEEP_TODAY_DETAIL: {
                return isSleepTodayDetailEnabled();
            }
        }
        return false;
    }

    /**
     * Every per-type setter ends in updateEnabledTypes, and NONE has no case, so it changes
     * nothing. The TOGETHER branch returns rather than breaks, with the same effect, since nothing
     * follows the switch.
     */
    public final void setTypeEnabled(HealthType type, boolean enabled) {
        switch (type) {
            case BODY_COMPOSITION: {
                setBodyCompositionEnabled(enabled);
                break;
            }
            case SPO2: {
                setSpO2Enabled(enabled);
                break;
            }
            case FOOD: {
                setFoodEnabled(enabled);
                break;
            }
            case HEART_RATE: {
                setHeartRateEnabled(enabled);
                break;
            }
            case SLEEP: {
                setSleepEnabled(enabled);
                break;
            }
            case STRESS: {
                setStressEnabled(enabled);
                break;
            }
            case STEPS: {
                setStepsEnabled(enabled);
                break;
            }
            case WATER: {
                setWaterEnabled(enabled);
                break;
            }
            case DAILY_ACTIVITY: {
                setDailyActivityEnabled(enabled);
                break;
            }
            case TOGETHER: {
                setTogetherEnabled(enabled);
                return;
            }
            case FLOOR: {
                setFloorEnabled(enabled);
                break;
            }
            case ONGOING: {
                setOngoingEnabled(enabled);
                break;
            }
            case STEPS_TODAY_HOURLY: {
                setStepsTodayHourlyEnabled(enabled);
                break;
            }
            case HEART_RATE_TODAY_DETAIL: {
                setHeartRateTodayDetailEnabled(enabled);
                break;
            }
            case SLEEP_TODAY_DETAIL: {
                setSleepTodayDetailEnabled(enabled);
                break;
            }
        }
    }

    /**
     * EnumSet add and remove are idempotent, so enabling a type twice and then disabling it once
     * leaves it disabled. For that reason onDeleteListener consults hasListeners first.
     */
    public final void updateEnabledTypes(HealthType type, boolean enabled) {
        if (enabled) enabledTypes.add(type);
        else enabledTypes.remove(type);
    }

    /**
     * Synchronized together with isTypeRegistered because executor tasks write the set while other
     * code reads it.
     */
    public final synchronized void setTypeRegistered(HealthType type, boolean isRegistered) {
        Logger.info(TAG, "healthType:" + type + " registered:" + isRegistered);
        if (isRegistered) registeredTypes.add(type);
        else registeredTypes.remove(type);
    }

    public final synchronized boolean isTypeRegistered(HealthType type) {
        return registeredTypes.contains(type);
    }

    /**
     * Queues a RegisterAndUpdateRunnable only when every condition holds: the observer is
     * registered, the type is registrable, the model is active and visible, setup is done and the
     * type is enabled. If any of them fails, nothing is queued or remembered, and a later onStart,
     * wizard callback or listener addition has to try again.
     */
    public final void registerAndUpdate(HealthType type) {
        if (registered && type.isRegistrable() && isActive() && isVisible() && setupWizard.isDone() && isTypeEnabled(type)) {
            executor.execute(new RegisterAndUpdateRunnable(context, updateHandler, type, registeredHealthTypeWrapper));
        }
    }

    /**
     * Needs registered and enabled but not visibility, so a type can be dropped while the face is
     * hidden. The queued task itself skips types that were never registered.
     */
    public final void unregisterType(HealthType type) {
        if (registered && type.isRegistrable() && isTypeEnabled(type)) {
            executor.execute(new UnRegisterRunnable(context, type, registeredHealthTypeWrapper));
        }
    }

    /**
     * These per-type enable setters and queries all update or read enabledTypes, with no other
     * side effect.
     */
    public void setBodyCompositionEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.BODY_COMPOSITION, enabled);
    }

    public boolean isBodyCompositionEnabled() {
        return enabledTypes.contains(HealthType.BODY_COMPOSITION);
    }

    public void setSpO2Enabled(boolean enabled) {
        updateEnabledTypes(HealthType.SPO2, enabled);
    }

    public boolean isSpO2Enabled() {
        return enabledTypes.contains(HealthType.SPO2);
    }

    public void setFoodEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.FOOD, enabled);
    }

    public boolean isFoodEnabled() {
        return enabledTypes.contains(HealthType.FOOD);
    }

    public void setHeartRateEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.HEART_RATE, enabled);
    }

    public boolean isHeartRateEnabled() {
        return enabledTypes.contains(HealthType.HEART_RATE);
    }

    public void setHeartRateTodayDetailEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.HEART_RATE_TODAY_DETAIL, enabled);
    }

    public boolean isHeartRateTodayDetailEnabled() {
        return enabledTypes.contains(HealthType.HEART_RATE_TODAY_DETAIL);
    }

    public void setSleepEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.SLEEP, enabled);
    }

    public boolean isSleepEnabled() {
        return enabledTypes.contains(HealthType.SLEEP);
    }

    public void setSleepTodayDetailEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.SLEEP_TODAY_DETAIL, enabled);
    }

    public boolean isSleepTodayDetailEnabled() {
        return enabledTypes.contains(HealthType.SLEEP_TODAY_DETAIL);
    }

    public void setStressEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.STRESS, enabled);
    }

    public boolean isStressEnabled() {
        return enabledTypes.contains(HealthType.STRESS);
    }

    public void setStepsEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.STEPS, enabled);
    }

    public boolean isStepsEnabled() {
        return enabledTypes.contains(HealthType.STEPS);
    }

    public void setStepsTodayHourlyEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.STEPS_TODAY_HOURLY, enabled);
    }

    public boolean isStepsTodayHourlyEnabled() {
        return enabledTypes.contains(HealthType.STEPS_TODAY_HOURLY);
    }

    public void setWaterEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.WATER, enabled);
    }

    public boolean isWaterEnabled() {
        return enabledTypes.contains(HealthType.WATER);
    }

    public void setDailyActivityEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.DAILY_ACTIVITY, enabled);
    }

    public boolean isDailyActivityEnabled() {
        return enabledTypes.contains(HealthType.DAILY_ACTIVITY);
    }

    public void setTogetherEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.TOGETHER, enabled);
    }

    public boolean isTogetherEnabled() {
        return enabledTypes.contains(HealthType.TOGETHER);
    }

    public void setFloorEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.FLOOR, enabled);
    }

    public boolean isFloorEnabled() {
        return enabledTypes.contains(HealthType.FLOOR);
    }

    public void setOngoingEnabled(boolean enabled) {
        updateEnabledTypes(HealthType.ONGOING, enabled);
    }

    public boolean isOngoingEnabled() {
        return enabledTypes.contains(HealthType.ONGOING);
    }

    /**
     * These getters read the stored snapshots directly. They return what the last apply method
     * stored, or the initial defaults such as NO_VALUE.
     */
    public float getBodyCompositionDiff() {
        return bodyComposition.diff;
    }

    public float getBodyCompositionMax() {
        return bodyComposition.max;
    }

    public float getBodyCompositionMin() {
        return bodyComposition.min;
    }

    public float getBodyCompositionValue() {
        return bodyComposition.value;
    }

    /**
     * Returns a shallow clone, so a caller cannot resize the stored list, while the element
     * objects are still shared.
     */
    public ArrayList<RangedFloatValue> getBodyCompositionRanges() {
        return (ArrayList<RangedFloatValue>) bodyComposition.ranges.clone();
    }

    public String getBodyCompositionError() {
        return bodyComposition.error;
    }

    public float getSpO2Min() {
        return spO2.min;
    }

    public float getSpO2Max() {
        return spO2.max;
    }

    public float getSpO2Value() {
        return spO2.value;
    }

    public ArrayList<RangedFloatValue> getSpO2Ranges() {
        return (ArrayList<RangedFloatValue>) spO2.ranges.clone();
    }

    public String getSpO2Error() {
        return spO2.error;
    }

    public float getFoodValue() {
        return food.value;
    }

    public float getFoodGoal() {
        return food.goal;
    }

    public String getFoodError() {
        return food.error;
    }

    public float getHeartRateMin() {
        return heartRate.min;
    }

    public float getHeartRateMax() {
        return heartRate.max;
    }

    public float getHeartRateValue() {
        return heartRate.value;
    }

    public String getHeartRateError() {
        return heartRate.error;
    }

    /**
     * Returns a shallow clone of the stored bin list. A later update replaces the list reference
     * and leaves earlier clones as they were.
     */
    public ArrayList<HeartRateBinningValue> getHeartRateTodayDetailValues() {
        return (ArrayList<HeartRateBinningValue>) heartRateTodayDetail.value.clone();
    }

    /**
     * Builds a new RangedLongValue on every call from the stored resting min and max, widened from
     * int to long, with a fixed third argument of 0.
     */
    public RangedLongValue getHeartRateRestingRange() {
        return new RangedLongValue(heartRateTodayDetail.resting_range.min, heartRateTodayDetail.resting_range.max, 0.0F);
    }

    public long getSleepValue() {
        return sleep.value;
    }

    /**
     * A clone of the sessions list that applySleep last stored and sorted.
     */
    public ArrayList<RangedLongValue> getSleepSessions() {
        return (ArrayList<RangedLongValue>) sleep.sessions.clone();
    }

    public String getSleepError() {
        return sleep.error;
    }

    public ArrayList<SleepSessionData> getSleepTodayDetailSessions() {
        return (ArrayList<SleepSessionData>) sleepTodayDetail.sessions.clone();
    }

    public float getStressValue() {
        return stress.value;
    }

    public float getStressMin() {
        return stress.min;
    }

    public float getStressMax() {
        return stress.max;
    }

    public String getStressError() {
        return stress.error;
    }

    public float getStepsValue() {
        return steps.value;
    }

    public float getStepsGoal() {
        return steps.goal;
    }

    public ArrayList<String> getStepsAchieved() {
        return (ArrayList<String>) steps.achieved.clone();
    }

    public String getStepsError() {
        return steps.error;
    }

    public ArrayList<StepsBinningValue> getStepsTodayHourly() {
        return (ArrayList<StepsBinningValue>) stepsTodayHourly.value.clone();
    }

    public int getWaterValue() {
        return water.value;
    }

    public int getWaterGoal() {
        return water.goal;
    }

    public String getWaterError() {
        return water.error;
    }

    public float getDailyActivityStepsCurrent() {
        return dailyActivity.steps_current;
    }

    public float getDailyActivityStepsGoal() {
        return dailyActivity.steps_goal;
    }

    /**
     * Divides the stored value by 60000, so 1,800,000 becomes 30.0. The goal getter below returns
     * mins_goal without any scaling.
     */
    public float getDailyActivityActiveMinsCurrent() {
        return dailyActivity.mins_current / 60000.0F;
    }

    public float getDailyActivityActiveMinsGoal() {
        return dailyActivity.mins_goal;
    }

    public float getDailyActivityCaloriesCurrent() {
        return dailyActivity.calories_current;
    }

    public float getDailyActivityCaloriesGoal() {
        return dailyActivity.calories_goal;
    }

    public String getDailyActivityError() {
        return dailyActivity.error;
    }

    public String getTogetherTitle() {
        return together.title;
    }

    public int getTogetherSteps() {
        return together.steps;
    }

    public int getTogetherGoal() {
        return together.goal;
    }

    public int getTogetherRank() {
        return together.rank;
    }

    public int getTogetherParticipant() {
        return together.participant;
    }

    public String getTogetherRivalName() {
        return together.rival_name;
    }

    public int getTogetherRivalSteps() {
        return together.rival_steps;
    }

    public String getTogetherStatus() {
        return together.status;
    }

    public String getTogetherError() {
        return together.error;
    }

    public float getFloorValue() {
        return floor.value;
    }

    public String getFloorError() {
        return floor.error;
    }

    /**
     * Reports a null or empty value as none. For example, a reply without a value keeps the empty
     * default, and listeners receive none.
     */
    public String getOngoingValue() {
        return ongoing.value == null || ongoing.value.isEmpty() ? "none" : ongoing.value;
    }

    public String getOngoingError() {
        return ongoing.error;
    }

    /**
     * Copies each differing field into the stored snapshot and collects one event per change, then
     * fires them all. The events fire in HashMap order, not in the order they were collected. link
     * is neither stored nor reported, and input of any other HealthData type is ignored.
     */
    public final void applyBodyComposition(HealthData data) {
        if (data instanceof BodyCompositionData) {
            BodyCompositionData newData = (BodyCompositionData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (bodyComposition.value != newData.value) {
                bodyComposition.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_BODY_COMPOSITION_VALUE), new DataValue(getBodyCompositionValue()));
            }
            if (bodyComposition.diff != newData.diff) {
                bodyComposition.diff = newData.diff;
                map.put(new DataEvent(DataKey.HEALTH_BODY_COMPOSITION_DIFF), new DataValue(getBodyCompositionDiff()));
            }
            if (bodyComposition.min != newData.min) {
                bodyComposition.min = newData.min;
                map.put(new DataEvent(DataKey.HEALTH_BODY_COMPOSITION_VALUE_MIN), new DataValue(getBodyCompositionMin()));
            }
            if (bodyComposition.max != newData.max) {
                bodyComposition.max = newData.max;
                map.put(new DataEvent(DataKey.HEALTH_BODY_COMPOSITION_VALUE_MAX), new DataValue(getBodyCompositionMax()));
            }
            // Counts the lists as unchanged when their sizes match and every new element is
            // contained in the stored list. A reorder, or a different mix of duplicates of the
            // same size, therefore fires nothing. On a change the new list itself is stored and
            // sorted in place.
            if (bodyComposition.ranges.size() != newData.ranges.size() || !bodyComposition.ranges.containsAll(newData.ranges)) {
                bodyComposition.ranges = newData.ranges;
                Collections.sort(bodyComposition.ranges);
                map.put(new DataEvent(DataKey.HEALTH_BODY_COMPOSITION_RANGE), new DataValue(getBodyCompositionRanges()));
            }
            if (!bodyComposition.error.equals(newData.error)) {
                bodyComposition.error = newData.error;
                map.put(new DataEvent(DataKey.HEALTH_BODY_COMPOSITION_ERROR), new DataValue(getBodyCompositionError()));
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * Relies on DailyActivityData.equals. Any numeric difference copies all fields, error
     * included, and fires all eight events in a fixed order, starting with the group event. A
     * change that is only in error is invisible to equals and leaves the stored error untouched.
     */
    public final void applyDailyActivity(HealthData data) {
        if (data instanceof DailyActivityData) {
            DailyActivityData newData = (DailyActivityData) data;
            if (!dailyActivity.equals(data)) {
                dailyActivity.steps_current = newData.steps_current;
                dailyActivity.steps_goal = newData.steps_goal;
                dailyActivity.mins_current = newData.mins_current;
                dailyActivity.mins_goal = newData.mins_goal;
                dailyActivity.calories_current = newData.calories_current;
                dailyActivity.calories_goal = newData.calories_goal;
                dailyActivity.error = newData.error;
                notifyChange(new DataEvent(DataKey.HEALTH_DAILY_ACTIVITY), new DataValue(), false);
                notifyChange(new DataEvent(DataKey.HEALTH_DAILY_ACTIVITY_STEPS_CURRENT), new DataValue(getDailyActivityStepsCurrent()), false);
                notifyChange(new DataEvent(DataKey.HEALTH_DAILY_ACTIVITY_STEPS_GOAL), new DataValue(getDailyActivityStepsGoal()), false);
                // This event carries the scaled value from getDailyActivityActiveMinsCurrent, not
                // the raw field.
                notifyChange(new DataEvent(DataKey.HEALTH_DAILY_ACTIVITY_ACTIVE_MINS_CURRENT), new DataValue(getDailyActivityActiveMinsCurrent()), false);
                notifyChange(new DataEvent(DataKey.HEALTH_DAILY_ACTIVITY_ACTIVE_MINS_GOAL), new DataValue(getDailyActivityActiveMinsGoal()), false);
                notifyChange(new DataEvent(DataKey.HEALTH_DAILY_ACTIVITY_CALORIES_CURRENT), new DataValue(getDailyActivityCaloriesCurrent()), false);
                notifyChange(new DataEvent(DataKey.HEALTH_DAILY_ACTIVITY_CALORIES_GOAL), new DataValue(getDailyActivityCaloriesGoal()), false);
                notifyChange(new DataEvent(DataKey.HEALTH_DAILY_ACTIVITY_ERROR), new DataValue(getDailyActivityError()), false);
            }
        }
    }

    /**
     * Compares value with != and error with equals, storing and reporting each one separately.
     */
    public final void applyFloor(HealthData data) {
        if (data instanceof FloorData) {
            FloorData newData = (FloorData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (floor.value != newData.value) {
                floor.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_FLOOR_VALUE), new DataValue(getFloorValue()));
            }
            if (!floor.error.equals(newData.error)) {
                floor.error = newData.error;
                map.put(new DataEvent(DataKey.HEALTH_FLOOR_ERROR), new DataValue(getFloorError()));
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * Compares value, goal and error independently, so a goal-only change fires just
     * HEALTH_FOOD_GOAL.
     */
    public final void applyFood(HealthData data) {
        if (data instanceof FoodData) {
            FoodData newData = (FoodData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (food.value != newData.value) {
                food.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_FOOD_VALUE), new DataValue(getFoodValue()));
            }
            if (food.goal != newData.goal) {
                food.goal = newData.goal;
                map.put(new DataEvent(DataKey.HEALTH_FOOD_GOAL), new DataValue(getFoodGoal()));
            }
            if (!food.error.equals(newData.error)) {
                food.error = newData.error;
                map.put(new DataEvent(DataKey.HEALTH_FOOD_ERROR), new DataValue(getFoodError()));
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * Floats are compared with !=, so a reading that repeats exactly fires nothing. Each of value,
     * min, max and error gets its own event.
     */
    public final void applyHeartRate(HealthData data) {
        if (data instanceof HeartrateData) {
            HeartrateData newData = (HeartrateData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (heartRate.value != newData.value) {
                heartRate.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_HEART_RATE_VALUE), new DataValue(getHeartRateValue()));
            }
            if (heartRate.min != newData.min) {
                heartRate.min = newData.min;
                map.put(new DataEvent(DataKey.HEALTH_HEART_RATE_VALUE_MIN), new DataValue(getHeartRateMin()));
            }
            if (heartRate.max != newData.max) {
                heartRate.max = newData.max;
                map.put(new DataEvent(DataKey.HEALTH_HEART_RATE_VALUE_MAX), new DataValue(getHeartRateMax()));
            }
            if (!heartRate.error.equals(newData.error)) {
                heartRate.error = newData.error;
                map.put(new DataEvent(DataKey.HEALTH_HEART_RATE_ERROR), new DataValue(getHeartRateError()));
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * value and resting_range are compared by reference, and each parsed message carries new
     * objects, so both events fire on every update of this type. error and link are stored but
     * produce no event.
     */
    public final void applyHeartRateTodayDetail(HealthData data) {
        if (data instanceof HeartRateTodayDetailData) {
            HeartRateTodayDetailData newData = (HeartRateTodayDetailData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (heartRateTodayDetail.value != newData.value) {
                heartRateTodayDetail.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_HEART_RATE_TODAY_DETAIL), new DataValue(getHeartRateTodayDetailValues()));
            }
            if (!heartRateTodayDetail.measure_mode.equals(newData.measure_mode)) {
                heartRateTodayDetail.measure_mode = newData.measure_mode;
                // getHeartRateMeasureMode reads the field assigned just above, so the event
                // carries the new mode.
                map.put(new DataEvent(DataKey.HEALTH_HEART_RATE_TODAY_DETAIL_MEASURE_MODE), new DataValue(getHeartRateMeasureMode()));
            }
            if (heartRateTodayDetail.resting_range != newData.resting_range) {
                heartRateTodayDetail.resting_range = newData.resting_range;
                map.put(new DataEvent(DataKey.HEALTH_HEART_RATE_TODAY_DETAIL_RESTING_RANGE), new DataValue(getHeartRateRestingRange()));
            }
            if (!heartRateTodayDetail.error.equals(newData.error)) {
                heartRateTodayDetail.error = newData.error;
            }
            if (!heartRateTodayDetail.link.equals(newData.link)) {
                heartRateTodayDetail.link = newData.link;
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * Both fields are strings compared with equals. The value event carries none when the new
     * value is empty.
     */
    public final void applyOngoing(HealthData data) {
        if (data instanceof OngoingData) {
            OngoingData newData = (OngoingData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (!ongoing.value.equals(newData.value)) {
                ongoing.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_ONGOING_VALUE), new DataValue(getOngoingValue()));
            }
            if (!ongoing.error.equals(newData.error)) {
                ongoing.error = newData.error;
                map.put(new DataEvent(DataKey.HEALTH_ONGOING_ERROR), new DataValue(getOngoingError()));
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * Follows the same pattern as applyBodyComposition: value is compared with !=, sessions by
     * size plus containsAll and then sorted in place, and error with equals.
     */
    public final void applySleep(HealthData data) {
        if (data instanceof SleepData) {
            SleepData newData = (SleepData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (sleep.value != newData.value) {
                sleep.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_SLEEP_VALUE), new DataValue(getSleepValue()));
            }
            if (sleep.sessions.size() != newData.sessions.size() || !sleep.sessions.containsAll(newData.sessions)) {
                sleep.sessions = newData.sessions;
                Collections.sort(sleep.sessions);
                map.put(new DataEvent(DataKey.HEALTH_SLEEP_SESSIONS), new DataValue(getSleepSessions()));
            }
            if (!sleep.error.equals(newData.error)) {
                sleep.error = newData.error;
                map.put(new DataEvent(DataKey.HEALTH_SLEEP_ERROR), new DataValue(getSleepError()));
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * sessions is compared by reference, so every parsed update fires HEALTH_SLEEP_TODAY_DETAIL.
     * error and link change without any event.
     */
    public final void applySleepTodayDetail(HealthData data) {
        if (data instanceof SleepTodayDetailData) {
            SleepTodayDetailData newData = (SleepTodayDetailData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (sleepTodayDetail.sessions != newData.sessions) {
                sleepTodayDetail.sessions = newData.sessions;
                map.put(new DataEvent(DataKey.HEALTH_SLEEP_TODAY_DETAIL), new DataValue(getSleepTodayDetailSessions()));
            }
            if (!sleepTodayDetail.error.equals(newData.error)) {
                sleepTodayDetail.error = newData.error;
            }
            if (!sleepTodayDetail.link.equals(newData.link)) {
                sleepTodayDetail.link = newData.link;
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * Handles the same fields as applyBodyComposition except diff. The ranges list is sorted in
     * place only when it is taken over.
     */
    public final void applySpO2(HealthData data) {
        if (data instanceof SpO2Data) {
            SpO2Data newData = (SpO2Data) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (spO2.value != newData.value) {
                spO2.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_SPO2_VALUE), new DataValue(getSpO2Value()));
            }
            if (spO2.min != newData.min) {
                spO2.min = newData.min;
                map.put(new DataEvent(DataKey.HEALTH_SPO2_VALUE_MIN), new DataValue(getSpO2Min()));
            }
            if (spO2.max != newData.max) {
                spO2.max = newData.max;
                map.put(new DataEvent(DataKey.HEALTH_SPO2_VALUE_MAX), new DataValue(getSpO2Max()));
            }
            if (spO2.ranges.size() != newData.ranges.size() || !spO2.ranges.containsAll(newData.ranges)) {
                spO2.ranges = newData.ranges;
                Collections.sort(spO2.ranges);
                map.put(new DataEvent(DataKey.HEALTH_SPO2_RANGE), new DataValue(getSpO2Ranges()));
            }
            if (!spO2.error.equals(newData.error)) {
                spO2.error = newData.error;
                map.put(new DataEvent(DataKey.HEALTH_SPO2_ERROR), new DataValue(getSpO2Error()));
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * achieved uses List.equals, which is order-sensitive: going from [a, b] to [b, a] fires an
     * event, unlike the ranges checks elsewhere.
     */
    public final void applySteps(HealthData data) {
        if (data instanceof StepsData) {
            StepsData newData = (StepsData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (steps.value != newData.value) {
                steps.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_STEPS_VALUE), new DataValue(getStepsValue()));
            }
            if (steps.goal != newData.goal) {
                steps.goal = newData.goal;
                map.put(new DataEvent(DataKey.HEALTH_STEPS_GOAL), new DataValue(getStepsGoal()));
            }
            if (!steps.achieved.equals(newData.achieved)) {
                steps.achieved = newData.achieved;
                map.put(new DataEvent(DataKey.HEALTH_STEPS_ACHIEVED), new DataValue(getStepsAchieved()));
            }
            if (!steps.error.equals(newData.error)) {
                steps.error = newData.error;
                map.put(new DataEvent(DataKey.HEALTH_STEPS_ERROR), new DataValue(getStepsError()));
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * value is compared by reference, so each parsed update republishes the hourly list. error and
     * link change without any event.
     */
    public final void applyStepsTodayHourly(HealthData data) {
        if (data instanceof StepsTodayHourlyData) {
            StepsTodayHourlyData newData = (StepsTodayHourlyData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (stepsTodayHourly.value != newData.value) {
                stepsTodayHourly.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_STEPS_TODAY_HOURLY), new DataValue(getStepsTodayHourly()));
            }
            if (!stepsTodayHourly.error.equals(newData.error)) {
                stepsTodayHourly.error = newData.error;
            }
            if (!stepsTodayHourly.link.equals(newData.link)) {
                stepsTodayHourly.link = newData.link;
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * value, min, max and error are each compared and reported on their own.
     */
    public final void applyStress(HealthData data) {
        if (data instanceof StressData) {
            StressData newData = (StressData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (stress.value != newData.value) {
                stress.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_STRESS_VALUE), new DataValue(getStressValue()));
            }
            if (stress.min != newData.min) {
                stress.min = newData.min;
                map.put(new DataEvent(DataKey.HEALTH_STRESS_VALUE_MIN), new DataValue(getStressMin()));
            }
            if (stress.max != newData.max) {
                stress.max = newData.max;
                map.put(new DataEvent(DataKey.HEALTH_STRESS_VALUE_MAX), new DataValue(getStressMax()));
            }
            if (!stress.error.equals(newData.error)) {
                stress.error = newData.error;
                map.put(new DataEvent(DataKey.HEALTH_STRESS_ERROR), new DataValue(getStressError()));
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * Compares nine fields, strings with equals and ints with !=, storing each change. Because the
     * events go through a HashMap, the group event HEALTH_TOGETHER may fire before or after the
     * field events.
     */
    public final void applyTogether(HealthData data) {
        if (data instanceof TogetherData) {
            TogetherData newData = (TogetherData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (!together.title.equals(newData.title)) {
                together.title = newData.title;
                map.put(new DataEvent(DataKey.HEALTH_TOGETHER_TITLE), new DataValue(getTogetherTitle()));
            }
            if (together.steps != newData.steps) {
                together.steps = newData.steps;
                map.put(new DataEvent(DataKey.HEALTH_TOGETHER_STEPS), new DataValue(getTogetherSteps()));
            }
            if (together.goal != newData.goal) {
                together.goal = newData.goal;
                map.put(new DataEvent(DataKey.HEALTH_TOGETHER_GOAL), new DataValue(getTogetherGoal()));
            }
            if (together.rank != newData.rank) {
                together.rank = newData.rank;
                map.put(new DataEvent(DataKey.HEALTH_TOGETHER_RANK), new DataValue(getTogetherRank()));
            }
            if (together.participant != newData.participant) {
                together.participant = newData.participant;
                map.put(new DataEvent(DataKey.HEALTH_TOGETHER_PARTICIPANT), new DataValue(getTogetherParticipant()));
            }
            if (!together.rival_name.equals(newData.rival_name)) {
                together.rival_name = newData.rival_name;
                map.put(new DataEvent(DataKey.HEALTH_TOGETHER_RIVAL_NAME), new DataValue(getTogetherRivalName()));
            }
            if (together.rival_steps != newData.rival_steps) {
                together.rival_steps = newData.rival_steps;
                map.put(new DataEvent(DataKey.HEALTH_TOGETHER_RIVAL_STEPS), new DataValue(getTogetherRivalSteps()));
            }
            if (!together.status.equals(newData.status)) {
                together.status = newData.status;
                map.put(new DataEvent(DataKey.HEALTH_TOGETHER_STATUS), new DataValue(getTogetherStatus()));
            }
            if (!together.error.equals(newData.error)) {
                together.error = newData.error;
                map.put(new DataEvent(DataKey.HEALTH_TOGETHER_ERROR), new DataValue(getTogetherError()));
            }
            // any change also notifies the whole together group
            if (!map.isEmpty()) {
                map.put(new DataEvent(DataKey.HEALTH_TOGETHER), new DataValue());
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * Integer comparisons for value and goal, and equals for error.
     */
    public final void applyWater(HealthData data) {
        if (data instanceof WaterData) {
            WaterData newData = (WaterData) data;
            Map<DataEvent, DataValue> map = new HashMap<>();
            if (water.value != newData.value) {
                water.value = newData.value;
                map.put(new DataEvent(DataKey.HEALTH_WATER_VALUE), new DataValue(getWaterValue()));
            }
            if (water.goal != newData.goal) {
                water.goal = newData.goal;
                map.put(new DataEvent(DataKey.HEALTH_WATER_GOAL), new DataValue(getWaterGoal()));
            }
            if (!water.error.equals(newData.error)) {
                water.error = newData.error;
                map.put(new DataEvent(DataKey.HEALTH_WATER_ERROR), new DataValue(getWaterError()));
            }
            map.forEach((key, value) -> notifyChange(key, value, false));
        }
    }

    /**
     * Builds a label from string resources and appends the value only when it is requested and
     * present. The int cast truncates the float before formatting, so 97.8 becomes 97.
     */
    public String getSpO2Text(boolean withValue) {
        String format;
        String text = context.getString(StringIds.health_blood_oxygen);
        format = context.getString(StringIds.health_percentage);
        if (withValue && spO2.value != NO_VALUE) {
            text += ", " + String.format(Locale.getDefault(), format, (int) spO2.value);
        }
        return text;
    }

    /**
     * Appends the truncated rate, so 72.9 yields ", 72".
     */
    public String getHeartRateText(boolean withValue) {
        String text = context.getString(StringIds.health_heart_rate);
        if (withValue && heartRate.value != NO_VALUE) {
            text += ", " + (int) heartRate.value;
        }
        return text;
    }

    /**
     * Appends the float in Java's default form, for example 1250.0, followed by the calories
     * string.
     */
    public String getFoodText(boolean withValue) {
        String text = context.getString(StringIds.health_consumed);
        if (withValue && food.value != NO_VALUE) {
            text += ", " + food.value + ", " + context.getString(StringIds.health_calories);
        }
        return text;
    }

    /**
     * Appends the raw long with no withValue switch, unlike getSleepTimeText.
     */
    public String getSleepText() {
        String text = context.getString(StringIds.health_sleep);
        if (sleep.value != NO_VALUE) {
            text += ", " + sleep.value;
        }
        return text;
    }

    /**
     * Splits sleep.value by 3,600,000 and then by 60,000. For example, 27,000,000 gives 7 hours
     * and (27,000,000 − 25,200,000) / 60,000 = 30 minutes. Both parts are computed even for
     * NO_VALUE but used only when a value is present.
     */
    public String getSleepTimeText(boolean withValue) {
        String text = context.getString(StringIds.health_sleep);
        String format = context.getString(StringIds.health_sleep_time);
        int hours = (int) (sleep.value / 1000 / 60 / 60);
        int minutes = (int) ((sleep.value - hours * 1000L * 60 * 60) / 1000 / 60);
        if (withValue && sleep.value != NO_VALUE) {
            text += ", " + String.format(Locale.getDefault(), format, hours, minutes);
        }
        return text;
    }

    /**
     * Formats the truncated stress value into the with-value string resource.
     */
    public String getStressText(boolean withValue) {
        String text = context.getString(StringIds.health_stress);
        String format = context.getString(StringIds.health_stress_with_value);
        if (withValue && stress.value != NO_VALUE) {
            text += ", " + String.format(Locale.getDefault(), format, (int) stress.value);
        }
        return text;
    }

    /**
     * withValue takes priority and appends the rounded count, so 1234.6 gives 1235. The plural
     * branch runs only when withValue is false and both goal and value are present. It replaces
     * the label with a count phrase and a target phrase, each plural chosen by its own rounded
     * number.
     */
    public String getStepsText(boolean withValue, boolean withGoal) {
        String text = context.getString(StringIds.health_steps);
        int current = Math.round(steps.value);
        int goal = Math.round(steps.goal);
        if (withValue && steps.value != NO_VALUE) {
            text += ", " + Math.round(steps.value);
        }
        else if (withGoal && steps.goal != NO_VALUE && steps.value != NO_VALUE) {
            text = context.getResources().getQuantityString(StringIds.health_step_count, current, current) + ", " + context.getResources().getQuantityString(StringIds.health_step_target, goal, goal);
        }
        return text;
    }

    /**
     * Appends the integer value as is, once it is requested and present.
     */
    public String getWaterText(boolean withValue) {
        String text = context.getString(StringIds.health_water);
        if (withValue && water.value != NO_VALUE) {
            text += ", " + water.value;
        }
        return text;
    }

}
