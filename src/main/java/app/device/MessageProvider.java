package app.device;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import java.util.concurrent.Callable;

/**
 * Opens the messages app: the launch intent of the watch's default SMS app, read when the tap
 * happens.
 */
public class MessageProvider {
    private final Context context;

    public MessageProvider(Context context) {
        this.context = context;
    }

    public Callable<Intent> getIntentCallable() {
        return () -> {
            String pkg = Telephony.Sms.getDefaultSmsPackage(context);
            return pkg == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
        };
    }
}
