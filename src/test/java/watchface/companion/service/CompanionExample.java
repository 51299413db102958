package watchface.companion.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.samsung.android.watch.watchface.solterex.FaceExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBinder;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TreeSet;

/**
 * The start (see README): the companion helper app's part. It binds the config service under
 * Robolectric as the helper's uid, sends each request named in -Drequests and prints each reply.
 * The face runs as the host runs it while the companion edits it, a headless instance, and the
 * screenshot request's image (the host draws that instance) is written to -Dpng. Not a test;
 * surefire runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w225dp-h225dp-round-watch-xhdpi")
public class CompanionExample {
    static final int HELPER_UID = 10123;

    /** Installs the helper app under its own uid, then creates and binds the service. */
    static Messenger bind() {
        PackageInfo helper = new PackageInfo();
        helper.packageName = "com.samsung.android.watch.watchface.companionhelper";
        helper.applicationInfo = new ApplicationInfo();
        helper.applicationInfo.packageName = helper.packageName;
        helper.applicationInfo.uid = HELPER_UID;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(helper);
        return new Messenger(Robolectric.buildService(WatchfaceConfigService.class).create().get().onBind(new Intent()));
    }

    /** Sends a message (a request is what 10) from the uid and returns the reply, or null when none came. */
    static Message send(Messenger service, int uid, int what, Bundle request) throws Exception {
        Message[] reply = new Message[1];
        Message message = Message.obtain(null, what);
        message.setData(request);
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message answer) {
                reply[0] = Message.obtain(answer);
            }
        });
        ShadowBinder.setCallingUid(uid);
        service.send(message);
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    @Test
    public void run() throws Exception {
        Messenger service = bind();
        FaceExample.place(RuntimeEnvironment.getApplication().getAssets().open(
                "com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService_result.xml"));
        FaceExample.Host face = new FaceExample.Host(450, true);
        String xml = new String(Files.readAllBytes(Paths.get(System.getProperty("resultXml",
                "src/main/assets/com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService_result.xml"))));
        for (String msgId : System.getProperty("requests", "watchface_editable_request").split(",")) {
            Bundle request = new Bundle();
            request.putString("msgId", msgId);
            request.putInt("favoriteId", Integer.getInteger("favoriteId", 0));
            request.putInt("resourceVersion", Integer.getInteger("resourceVersion", 0));
            request.putString("data", System.getProperty("data", "[]"));
            if (msgId.equals("watchface_screenshot_request") || msgId.equals("watchface_modify_saved_request")) {
                request.putString("resultXml", xml);
            }
            Message reply = send(service, HELPER_UID, 10, request);
            StringBuilder out = new StringBuilder(msgId + " -> reply what=" + reply.what);
            for (String key : new TreeSet<>(reply.getData().keySet())) {
                Object value = reply.getData().get(key);
                out.append("\n  ").append(key).append(" = ")
                        .append(value instanceof byte[] ? ((byte[]) value).length + " bytes, deflated" : value);
            }
            System.out.println(out);
            if (msgId.equals("watchface_screenshot_request")) {
                FaceExample.save(face.frame(), System.getProperty("png", "target/companion.png"));
            }
        }
    }
}
