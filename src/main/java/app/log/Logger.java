/*
 * Each method adds the WF_ prefix to the tag before calling android.util.Log, so level checks and
 * output use the same tag. The short names d, log, i, w and warn forward to the long ones. The
 * Supplier overloads of verbose and debug forward to their lazy forms.
 */
package app.log;

import android.util.Log;

import java.util.function.Supplier;

/**
 * The app's one log: every line goes to android.util.Log under the caller's tag. The lazy forms
 * build their message only when the level is logged.
 */
public final class Logger {
    private static final String PREFIX = "WF_";

    private Logger() {
    }

    /**
     * Checks the bare prefix as the tag, so the answer does not depend on any caller's tag.
     */
    public static boolean isDebuggable() {
        return Log.isLoggable(PREFIX, Log.DEBUG);
    }

    public static void verbose(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

    public static void verbose(String tag, Supplier<String> msg) {
        verboseLazy(tag, msg);
    }

    public static void verboseLazy(String tag, Supplier<String> msg) {
        // The supplier runs only when the prefixed tag is loggable at this level; for tag "Sync"
        // the check is on "WF_Sync".
        if (Log.isLoggable(PREFIX + tag, Log.VERBOSE)) {
            verbose(tag, msg.get());
        }
    }

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void debug(String tag, Supplier<String> msg) {
        debugLazy(tag, msg);
    }

    public static void debugLazy(String tag, Supplier<String> msg) {
        if (Log.isLoggable(PREFIX + tag, Log.DEBUG)) {
            debug(tag, msg.get());
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    /**
     * Info has no Supplier overload, so this is the only lazy entry for the info level.
     */
    public static void infoLazy(String tag, Supplier<String> msg) {
        if (Log.isLoggable(PREFIX + tag, Log.INFO)) {
            info(tag, msg.get());
        }
    }

    public static void warning(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        warning(tag, msg);
    }

    /**
     * Passing the throwable makes the log print its stack trace as well.
     */
    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(PREFIX + tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        warning(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, msg, tr);
    }
}
