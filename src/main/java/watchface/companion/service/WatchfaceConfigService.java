/*
 * Runs a Messenger-based IPC endpoint through which a companion helper app reads and changes this
 * watch face's configuration. onCreate builds the face labels, looks up the helper's uid and wires
 * an IncomingHandler to handleRequest and isCallerAllowed, and onBind hands out that messenger's
 * binder. Each incoming message is checked by the validator on the main looper, then code 10
 * passes its Bundle to handleRequest, which dispatches on the "msgId" string and returns a Bundle
 * sent back as code 11. Reads and writes of result XML go through resolveInstanceId, which maps a
 * favorite id to a folder under the files dir, or to the files-dir root for a single-instance face
 * with no such folder. An edit session is opened by the resource-edit request and closed by the
 * saved or canceled request through ConfigRegistry.
 */
package watchface.companion.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.device.PublicComplicationStore;
import app.drawable.WatchFaceLabels;
import app.drawable.WatchfaceBase;
import app.instance.InstanceContext;
import app.log.Logger;
import app.resultxml.ComplicationStyle;
import app.resultxml.ConfigRegistry;
import app.resultxml.ConfigSource;
import app.resultxml.ResultXmlFileStream;
import app.resultxml.ResultXmlStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are filled in onCreate, and companionConfig must be set before any request arrives
 * because almost every branch of handleRequest reads it.
 */
public class WatchfaceConfigService
        extends Service {
    /**
     * Supplies the settings and result file names plus the package and class of the face service,
     * used by every response and by allowsMultipleInstances.
     */
    public WatchFaceLabels companionConfig;

    public Messenger messenger;

    /**
     * Holds -1 while the helper package is unknown; otherwise it is the only uid isCallerAllowed
     * accepts.
     */
    public int companionHelperUid;

    /**
     * Kept so onDestroy can detach the receiver and validator from the handler the binder still
     * points at.
     */
    public IncomingHandler messageHandler;

    /**
     * Bound to the main looper by its constructor, so messages are handled one at a time on the
     * main thread, including the file reads and writes done in handleRequest.
     */
    public static class IncomingHandler extends Handler {

        public WatchfaceConfigService.MessageReceiver messageReceiver;
        /**
         * Starts as the accept-all default, so until setValidator is called with a real check
         * every sending uid passes.
         */
        public WatchfaceConfigService.CallerValidator validator = WatchfaceConfigService.getDefaultValidator();


        /**
         * A null argument restores the default instead of storing null, which lets handleMessage
         * call validate without a null check; onDestroy relies on this.
         */
        public void setValidator(WatchfaceConfigService.CallerValidator validator) {

            if (validator == null) {
                validator = WatchfaceConfigService.getDefaultValidator();
            }

            this.validator = validator;
        }

        public void setMessageReceiver(WatchfaceConfigService.MessageReceiver receiver) {
            messageReceiver = receiver;
        }

        public void handleMessage(Message msg) {

            // A rejected caller gets no reply at all; the message is only logged and dropped.
            if (!validator.validate(msg.sendingUid)) {
                Logger.error("WatchfaceConfigListenerService", "CallerValidator.validate failed!! uid:" + msg.sendingUid);
                return;
            }

            switch (msg.what) {
                default:

                    super.handleMessage(msg);

                    try {

                        // Any code other than 10 and 20 is answered with code 9999 carrying no
                        // data.
                        Message reply = Message.obtain(null, 9999);
                        Logger.debug("WatchfaceConfigListenerService", "reply :" + reply.what);
                        msg.replyTo.send(reply);

                    } catch (RemoteException e) {

                        e.printStackTrace();
                    }

                    break;

                case 20:
                    Logger.debug("WatchfaceConfigListenerService", "IPCMessengerConstants.COMPANION_MESSAGE_DISCONNECTED");
                    break;

                case 10:
                    Logger.debug("WatchfaceConfigListenerService", "IPCMessengerConstants.COMPANION_MESSAGE");

                    if (messageReceiver != null) {

                        // handleRequest returns null for the public-complication request, unknown
                        // msgIds and a failed resource read; the null is replaced with an empty
                        // Bundle so the caller still receives a code 11 reply.
                        Bundle response = messageReceiver.receive(msg.getData());
                        if (response == null) {
                            response = new Bundle();
                        }

                        Message reply = Message.obtain(null, 11);
                        reply.setData(response);

                        try {
                            msg.replyTo.send(reply);

                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    } else {

                        // With no receiver, as after onDestroy, a code 10 message gets no reply.
                        Logger.error("WatchfaceConfigListenerService", "messageReceiver is null!!");
                    }

                    break;
            }
        }

        /**
         * Using the main looper ties all handling to the main thread regardless of which thread
         * creates the handler.
         */
        public IncomingHandler() {
            super(Looper.getMainLooper());
        }
    }

    // Accepts every caller; used when no validator is set.
    public static final WatchfaceConfigService.CallerValidator DEFAULT_VALIDATOR = new WatchfaceConfigService.CallerValidator() {
        public boolean validate(int uid) {
            return true;
        }
    };

    /**
     * Deflates the UTF-8 bytes of the text into a zlib stream; closing the deflater writes the
     * final block, so bytes holds the complete output only after close. On an IOException it
     * returns null, which the caller stores as-is in the response.
     */
    public static byte[] compressString(String text) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try {

            DeflaterOutputStream deflater = new DeflaterOutputStream(bytes);

            deflater.write(text.getBytes(StandardCharsets.UTF_8));
            deflater.close();

        } catch (IOException e) {

            e.printStackTrace();

            return null;
        }

        return bytes.toByteArray();
    }

    /**
     * Returns true when the file is absent or was deleted and false only when deletion fails. The
     * path comes from getResultPath, which may create the instance folder as a side effect.
     */
    public final boolean deleteResultFile(int originalWfId) {
        boolean result = true;

        File resultFile = new File(getFilesDir(), getResultPath(originalWfId));
        if (resultFile.exists()) {
            if (resultFile.delete()) {
                Logger.info("WatchfaceConfigListenerService", resultFile.getName() + " is successfully deleted");
            } else {
                Logger.error("WatchfaceConfigListenerService", "delete file failed = " + resultFile.getName());
                result = false;
            }
        }
        return result;
    }

    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * non-empty directory. If listFiles returns null the directory delete is still attempted.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] filesChildList = file.listFiles();

            if (filesChildList != null) {
                Logger.info("WatchfaceConfigListenerService", "delete childFileList len:" + filesChildList.length);
                for (int i = 0; i < filesChildList.length; i++) {
                    deleteRecursively(filesChildList[i]);
                }
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        } else {
            Logger.info("WatchfaceConfigListenerService", "file not found!!");
        }
    }

    public static CallerValidator getDefaultValidator() {
        return DEFAULT_VALIDATOR;
    }

    /**
     * Produces the folder name for a favorite id: "defaultInstance" for the default instance, the
     * live instance's id when the id is 0, otherwise "wfId-" plus the id. For example, 7 gives
     * "wfId-7".
     */
    public String resolveInstanceId(int originalWfId) {

        String instanceId;

        if (WatchfaceBase.isDefaultInstance()) {
            instanceId = "defaultInstance";
        } else {

            // Bundle.getInt yields 0 when "favoriteId" is missing, so 0 means the caller named no
            // favorite; the headless instance is preferred over the interactive one.
            if (originalWfId == 0) {

                Logger.info("WatchfaceConfigListenerService", "favoriteId is 0!!");

                WatchfaceBase watchfaceBase = WatchfaceBase.getInstance();

                if (watchfaceBase != null) {

                    Logger.info("WatchfaceConfigListenerService"
                            , new StringBuilder().append("get instanceId from headless instance, instanceId:").append(watchfaceBase.getInstanceId()).
                                    toString());

                    return watchfaceBase.getInstanceId();
                }

                WatchfaceBase interactiveWatchface = WatchfaceBase.getInteractiveInstance();

                if (interactiveWatchface != null) {

                    Logger.info("WatchfaceConfigListenerService"
                            , new StringBuilder().append("get instanceId from interactive instance, instanceId:").append(interactiveWatchface.getInstanceId()).
                                    toString());

                    return interactiveWatchface.getInstanceId();
                }

                // With neither instance available, 0 falls through to the normal format, giving
                // "wfId-0".
                Logger.error("WatchfaceConfigListenerService", "failed to get favorite id from the instances!!");
            }

            instanceId = new StringBuilder().append("wfId-").append(originalWfId).toString();
        }

        return instanceId;
    }

    /**
     * Must choose the same location as getResultPath, because saving and reading go through this
     * stream while reset deletes by that path.
     */
    public final ResultXmlStream getResultStorage(int originalWfId) {

        ResultXmlStream stream;

        String instanceId = resolveInstanceId(originalWfId);
        File instanceDir = new File(getFilesDir(), instanceId);

        // A single-instance face uses the root result file only while its instance folder does not
        // exist; once the folder is there it is used even for single-instance faces.
        if ((!allowsMultipleInstances()) && (!instanceDir.exists())) {
            Logger.info("WatchfaceConfigListenerService", "get result.xml from files dir root!!");
            stream = new ResultXmlFileStream(getApplicationContext(), companionConfig.getResultFileName());
        } else {
            // The folder is created even for reads, so a multi-instance face always ends up with
            // its own folder.
            if (!instanceDir.exists()) {
                instanceDir.mkdirs();
            }
            // The file name is resolved through an InstanceContext for this instance id instead of
            // the application context used for the root file.
            stream = new ResultXmlFileStream(new InstanceContext(this, instanceId, InstanceContext.InstanceType.COMPANION_CUSTOMIZATION), companionConfig.getResultFileName());
        }

        return stream;
    }

    public final String getResultPath(int originalWfId) {

        String instanceId = resolveInstanceId(originalWfId);

        File instanceDir = new File(getFilesDir(), instanceId);

        // Same rule as getResultStorage, so the returned path names the file that stream opens.
        if ((!allowsMultipleInstances()) && (!instanceDir.exists())) {
            Logger.info("WatchfaceConfigListenerService", "get result.xml from files dir root!!");
            return companionConfig.getResultFileName();
        }

        if (!instanceDir.exists()) {
            instanceDir.mkdirs();
        }

        // For example, id 42 with a result file name of result.xml gives "wfId-42/result.xml",
        // relative to the files dir.
        return new StringBuilder().append(instanceId).append(File.separator).append(companionConfig.getResultFileName()).toString();
    }

    /**
     * Reads the multiple-instances flag from the face service's manifest meta-data; 128 is
     * PackageManager.GET_META_DATA, needed for metaData to be filled in. A face service that
     * cannot be found counts as single-instance.
     */
    public final boolean allowsMultipleInstances() {

        boolean result;

        try {

            ServiceInfo serviceInfo = getPackageManager().getServiceInfo(new ComponentName(companionConfig.getPackageName(), companionConfig.getClassName()), 128);

            result = serviceInfo.metaData.getBoolean("androidx.wear.watchface.MULTIPLE_INSTANCES_ALLOWED", false);
        } catch (PackageManager.NameNotFoundException e) {

            result = false;
        }

        return result;
    }

    /**
     * Each branch builds a reply that echoes packageName and className, with result 1 for success
     * and 0 for failure; a null return leaves the handler to send an empty Bundle.
     */
    public Bundle handleRequest(Bundle request) {

        Bundle response;

        String msgId = request.getString("msgId");

        // A missing key gives 0, which resolveInstanceId treats as "use the live instance".
        int originalWatchfaceId = request.getInt("favoriteId");

        Logger.debug("WatchfaceConfigListenerService", new StringBuilder().append("msgId:").append(msgId).toString());
        Logger.info("WatchfaceConfigListenerService", new StringBuilder().append("favoriteId:").append(originalWatchfaceId).toString());

        // Editability is not checked: this request is always answered with isEditable true.
        if (msgId.equals("watchface_editable_request")) {

            response = new Bundle();
            response.putString("msgId", "watchface_editable_response");
            response.putString("packageName", companionConfig.getPackageName());
            response.putString("className", companionConfig.getClassName());
            response.putInt("result", 1);
            response.putBoolean("isEditable", true);

        } else if (msgId.equals("watchface_resource_edit_request")) {

            try {


                response = new Bundle();

                // fill in bundle ->
                // start

                response.putString("msgId", "watchface_resource_edit_response");
                response.putString("packageName", companionConfig.getPackageName());
                response.putString("className", companionConfig.getClassName());
                response.putInt("favoriteId", originalWatchfaceId);
                response.putInt("result", 1);

                int companionVersion = request.getInt("resourceVersion");
                // The watch version is read from a files-dir copy or the bundled asset and trimmed
                // before parsing. For example, companion 3 and watch 5 adds resourceZip and
                // version 5, while companion 5 and watch 5 sends version 5 with no zip.
                int wearVersion = Integer.parseInt(readText("resource_version.txt").trim());

                Logger.info("WatchfaceConfigListenerService"
                        , new StringBuilder().append("companionVersion[").append(companionVersion).append("]").
                                append(" wearVersion[").append(wearVersion).append("]").
                                toString());

                // Offer the resource zip only when the watch has a newer version than the companion
                if (wearVersion > companionVersion) {
                    response.putString("resourceZip", companionConfig.getClassName() + ".zip");
                    response.putInt("resourceVersion", wearVersion);
                } else {
                    response.putInt("resourceVersion", companionVersion);
                }

                // The settings XML is sent deflated as bytes, while the stored result XML is sent
                // as a plain string.
                response.putByteArray("settingXml", compressString(readText(companionConfig.getSettingsFileName())));
                response.putString("resultXml", readResultXml(originalWatchfaceId));
                response.putBoolean("useSetStyle", true);

                // end
                // fill in bundle <-

                WatchfaceBase.setHeadlessPending();
                // Reached only after every read has succeeded; an IOException skips both this and
                // setHeadlessPending and returns null, so no edit session is started.
                ConfigRegistry.getInstance().startEditing();

            } catch (IOException e) {

                e.printStackTrace();

                return null;
            }

        } else if (msgId.equals("watchface_screenshot_request")) {

            // The XML is applied to the live instance for the screenshot only; nothing is written
            // to the result file in this branch.
            String resultXmlBuffer = request.getString("resultXml");

            Logger.info("WatchfaceConfigListenerService"
                    , new StringBuilder().append("resultXmlBuffer[").append(resultXmlBuffer).append("]").toString());


            WatchfaceBase watchfaceBase = WatchfaceBase.getInstance();

            if (watchfaceBase != null) {

                watchfaceBase.setComplicationsAndApply(new ComplicationStyle(resultXmlBuffer), true);


                response = new Bundle();

                response.putString("msgId", "watchface_screenshot_response");
                response.putString("packageName", companionConfig.getPackageName());
                response.putString("className", companionConfig.getClassName());
                response.putInt("favoriteId", originalWatchfaceId);
                response.putInt("result", 1);

            } else {
                Logger.error("WatchfaceConfigListenerService", "androidXHeadlessWatchface is null!!");

                // Without a live instance the reply carries result 0 with reason 1 and, unlike the
                // success reply, no favoriteId.
                response = new Bundle();

                response.putString("msgId", "watchface_screenshot_response");
                response.putString("packageName", companionConfig.getPackageName());
                response.putString("className", companionConfig.getClassName());
                response.putInt("result", 0);
                response.putInt("reason", 1);
            }

        } else if (msgId.equals("watchface_modify_saved_request")) {

            // The XML is both applied to the live instance, when there is one, and written to the
            // result file; the write happens even without an instance.
            String resultXmlBuffer = request.getString("resultXml");

            Logger.info("WatchfaceConfigListenerService"
                    , new StringBuilder().append("resultXmlBuffer[").append(resultXmlBuffer).append("]").
                            toString());

            WatchfaceBase watchfaceBase = WatchfaceBase.getInstance();

            if (watchfaceBase != null) {
                watchfaceBase.setComplications(new ComplicationStyle(resultXmlBuffer));

                watchfaceBase.setPreviewState(false);

            } else {

                Logger.error("WatchfaceConfigListenerService", "androidXHeadlessWatchface is null!!");
            }

            // A failed write is reported as result 0.
            boolean written = writeResultXml(originalWatchfaceId, resultXmlBuffer.getBytes());

            // Runs after the write, so the change notice follows the update of the stored file;
            // finishEditing then closes the session opened by the resource-edit request.
            ConfigSource.notifyChanged(this);

            ConfigRegistry.getInstance().finishEditing();


            response = new Bundle();

            response.putString("msgId", "watchface_modify_saved_response");
            response.putString("packageName", companionConfig.getPackageName());
            response.putString("className", companionConfig.getClassName());
            response.putInt("favoriteId", originalWatchfaceId);
            response.putInt("result", written ? 1 : 0);

            // shouldUpdatePreview returns false in this class, so updatePreview is only added
            // where that method is overridden.
            if (shouldUpdatePreview()) {
                response.putBoolean("updatePreview", true);
            }

        } else if (msgId.equals("watchface_modify_canceled_request")) {


            // Nothing is written or applied; the reply always reports success and the editing
            // session is closed.
            response = new Bundle();

            response.putString("msgId", "watchface_modify_canceled_response");
            response.putString("packageName", companionConfig.getPackageName());
            response.putString("className", companionConfig.getClassName());
            response.putInt("favoriteId", originalWatchfaceId);
            response.putInt("result", 1);

            ConfigRegistry.getInstance().finishEditing();

        } else if (msgId.equals("watchface_reset_request")) {

            int result;

            // An absent result file counts as success, so resetting twice reports 1 both times.
            if (deleteResultFile(originalWatchfaceId)) {
                result = 1;
            } else {
                result = 0;
            }

            response = new Bundle();

            response.putString("msgId", "watchface_reset_response");
            response.putString("packageName", companionConfig.getPackageName());
            response.putString("className", companionConfig.getClassName());
            response.putInt("favoriteId", originalWatchfaceId);
            response.putInt("result", result);

        } else if (msgId.equals("watchface_customizable_data_request")) {

            int result;

            response = new Bundle();

            response.putString("msgId", "watchface_customizable_data_response");
            response.putString("packageName", companionConfig.getPackageName());
            response.putString("className", companionConfig.getClassName());

            try {

                // On failure the reply has result 0 and no customizableData key.
                String customizableData = readText("customize_description.txt");
                Logger.debugLazy("WatchfaceConfigListenerService", ()-> "customizableData = " + customizableData);

                response.putString("customizableData", customizableData);
                result = 1;

            } catch (IOException e) {

                e.printStackTrace();
                result = 0;
            }
            response.putInt("result", result);

        } else if (msgId.equals("watchface_public_complication_request")) {

            // Expects a JSON array of objects, each with an int "slotId" and a string "component";
            // the store is cleared first, so the array replaces the whole stored set.
            String data = request.getString("data");
            try {

                PublicComplicationStore publicComplicationStore = new PublicComplicationStore(this);

                publicComplicationStore.clear();

                JSONArray array = new JSONArray(data);

                for (int i = 0; i < array.length(); i++) {

                    JSONObject complicationData = array.getJSONObject(i);

                    int slotId = complicationData.getInt("slotId");
                    String componentName = complicationData.getString("component");

                    publicComplicationStore.setComplication(slotId, componentName);

                    Logger.verboseLazy("WatchfaceConfigListenerService", ()-> new StringBuilder().append("slotId:").append(slotId).
                            append(" componentName:").append(componentName).
                            toString());
                }

                // apply runs only when the entire array parsed; a JSONException on any element
                // skips it after clear and any earlier setComplication calls.
                publicComplicationStore.apply();

            } catch (JSONException e) {
                Logger.error("WatchfaceConfigListenerService", "failed to parse public complication data!!");
            }

            // This request sends no data back; the handler still replies with an empty code 11
            // Bundle.
            response = null;

        } else {

            Logger.error("WatchfaceConfigListenerService", new StringBuilder().append("unhandled message: ").append(msgId).toString());
            response = null;
        }

        return response;
    }

    /**
     * The same name is used for the files-dir copy and the asset, so a file written to the files
     * dir under that name takes precedence.
     */
    public final String readText(final String filename) throws IOException {
        return readFileOrAsset(filename, filename);
    }

    // Prefers a copy in the files dir, falling back to the bundled asset
    public final String readFileOrAsset(String filename, String assetName) throws IOException {

        String readString;

        // The files-dir copy is checked first, and the asset is opened only when no such file
        // exists.
        File file = new File(getFilesDir(), filename);

        if (file.exists()) {

            try (InputStream is = new FileInputStream(file)) {

                int size = is.available();

                byte[] buffer = new byte[size];
                is.read(buffer);
                readString = new String(buffer);
            }

        } else {

            try (InputStream is = getAssets().open(assetName)) {

                int size = is.available();

                byte[] buffer = new byte[size];
                is.read(buffer);
                readString = new String(buffer);
            }
        }
        return readString;
    }

    /**
     * The stream location follows getResultStorage, so reading can create the instance folder.
     */
    public final String readResultXml(int originalWfId) throws IOException {

        String readString;

        try (InputStream is = getResultStorage(originalWfId).openInputStream()) {

            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            readString = new String(buffer);
        }

        return readString;
    }

    /**
     * Returns false when opening or writing fails; the caller turns this into result 0.
     */
    public boolean writeResultXml(int originalWfId, byte[] data) {

        try (OutputStream outputStream = getResultStorage(originalWfId).openOutputStream()) {
            outputStream.write(data);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the binder of the messenger built in onCreate, so every bound client talks to the
     * same IncomingHandler.
     */
    public IBinder onBind(Intent intent) {

        Logger.debug("WatchfaceConfigListenerService", "onBind()");

        return messenger.getBinder();
    }

    /**
     * Labels are set before the handler is wired because every request reads them; the helper uid
     * is looked up before the validator starts using it.
     */
    public void onCreate() {

        super.onCreate();

        Logger.info("WatchfaceConfigListenerService", "onCreate");

        // This face's labels, named after its face service, are set before the messenger exists.
        String face = getPackageName() + ".SolterexWatchFaceService";
        setCompanionConfig(new WatchFaceLabels.Builder(null, null).setSettingsFileName(face + "_settings.xml")
                .setResultFileName(face + "_result.xml").setPackageName(getPackageName()).setClassName(face).build());

        try {
            // Looked up once here; on failure -1 is stored so isCallerAllowed can look it up again
            // when a message arrives.
            companionHelperUid = getPackageManager().getPackageUid("com.samsung.android.watch.watchface.companionhelper", 0);

            Logger.debugLazy("WatchfaceConfigListenerService", ()-> "companionHelperUid:" + companionHelperUid);

        } catch (PackageManager.NameNotFoundException e) {

            companionHelperUid = -1;

            Logger.warn("WatchfaceConfigListenerService", "CompanionHelper not found!!", e);
        }

        messageHandler = new IncomingHandler();

        // The method references tie the handler to this service instance until onDestroy clears
        // them.
        messageHandler.setMessageReceiver(this::handleRequest);
        messageHandler.setValidator(this::isCallerAllowed);

        messenger = new Messenger(messageHandler);
    }

    /**
     * Detaching matters because the binder may still reach the handler after destruction:
     * afterwards code 10 messages are only logged, and the validator reverts to the accept-all
     * default.
     */
    public void onDestroy() {

        super.onDestroy();

        Logger.info("WatchfaceConfigListenerService", "onDestroy()");

        if (messageHandler != null) {

            messageHandler.setMessageReceiver(null);
            messageHandler.setValidator(null);

            messageHandler = null;
        }
    }

    public void setCompanionConfig(WatchFaceLabels companionConfig) {

        this.companionConfig = companionConfig;
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it when it was
     * only started, not bound.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {

        return START_NOT_STICKY;
    }

    // A uid of -1 means the companion helper was not installed at creation, so it is looked up again
    public final boolean isCallerAllowed(int uid) {
        if (companionHelperUid == -1) {
            try {
                companionHelperUid = getPackageManager().getPackageUid("com.samsung.android.watch.watchface.companionhelper", 0);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        // Only an exact match with the helper's uid is accepted.
        return companionHelperUid == uid;
    }

    public boolean shouldUpdatePreview() {
        return false;
    }

    /**
     * Implemented by handleRequest; a null return is sent back as an empty Bundle.
     */
    public interface MessageReceiver {
        Bundle receive(Bundle bundle);

    }

    /**
     * Returning false drops the message without any reply.
     */
    public interface CallerValidator {
        boolean validate(int uid);
    }
}
