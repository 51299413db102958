/*
 * Checks how WatchfaceConfigService answers the companion helper. Each request is a Bundle with a
 * msgId, sent as what 10 from the helper's uid through CompanionExample.send; reply expects what
 * 11 and returns the reply's data. The tests cover the editable query, the edit session that
 * ConfigRegistry keeps open until a save or cancel, saving and previewing a result, reset,
 * customizable data and public complications. They also cover requests from another uid or with an
 * unknown what. bind clears any running face before each test, so favoriteId 0 names wfId-0 and
 * its result file.
 */
package watchface.companion.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Size;

import app.device.PublicComplicationStore;
import app.drawable.WatchfaceBase;
import app.instance.InstanceContext;
import app.instance.InstanceState;
import app.mode.ComplicationMode;
import app.resultxml.ConfigRegistry;
import app.resultxml.ConfigSource;
import app.resultxml.ResultXmlFileStream;
import app.resultxml.SettingsXmlData;

import androidx.wear.watchface.WatchState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.InflaterInputStream;

@RunWith(RobolectricTestRunner.class)
public class WatchfaceConfigServiceTest {
    static final String FACE = "com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService";
    final Application app = RuntimeEnvironment.getApplication();
    // The face allows several instances; favoriteId 0 with no face running names this one.
    final InstanceContext instance = new InstanceContext(app, "wfId-0", InstanceContext.InstanceType.NORMAL);
    /**
     * A saved result for that instance lands in its directory, under the face's class name plus
     * _result.xml.
     */
    final File result = new File(app.getFilesDir(), "wfId-0/" + FACE + "_result.xml");
    Messenger service;

    @Before
    public void bind() {
        // No face runs here, whatever an earlier test left in the process.
        WatchfaceBase.instances.clear();
        WatchfaceBase.interactiveInstance = null;
        // A new service for each test, bound with the helper installed under its own uid.
        service = CompanionExample.bind();
    }

    Bundle reply(String msgId, String key, Object value) throws Exception {
        Bundle request = new Bundle();
        request.putString("msgId", msgId);
        // Integers go in as ints and anything else is cast to String, so only these two kinds can
        // be passed.
        if (value instanceof Integer) {
            request.putInt(key, (Integer) value);
        } else {
            request.putString(key, (String) value);
        }
        Message reply = CompanionExample.send(service, CompanionExample.HELPER_UID, 10, request);
        // Every request in these tests expects an answer of what 11.
        assertEquals(11, reply.what);
        return reply.getData();
    }

    String asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(name)) {
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void editableNamesThisFace() throws Exception {
        Bundle reply = reply("watchface_editable_request", "favoriteId", 0);
        assertEquals("watchface_editable_response", reply.getString("msgId"));
        assertEquals(app.getPackageName(), reply.getString("packageName"));
        assertEquals(FACE, reply.getString("className"));
        assertTrue(reply.getBoolean("isEditable"));
        assertEquals(1, reply.getInt("result"));
    }

    @Test
    public void resourceEditOffersNewerResourcesAndStartsEditingUntilCanceled() throws Exception {
        Bundle reply = reply("watchface_resource_edit_request", "resourceVersion", 0);
        // Version 0 is older than the shipped resources, so the reply offers the zip and reports
        // version 1.
        assertEquals(FACE + ".zip", reply.getString("resourceZip"));
        assertEquals(1, reply.getInt("resourceVersion"));
        // settingXml arrives deflated; inflating it gives back the text of the settings asset.
        byte[] settings = new InflaterInputStream(new ByteArrayInputStream(reply.getByteArray("settingXml"))).readAllBytes();
        assertEquals(asset(FACE + "_settings.xml"), new String(settings));
        assertEquals(asset(FACE + "_result.xml"), reply.getString("resultXml"));
        // The request opened an edit session.
        assertTrue(ConfigRegistry.getInstance().isStarted());

        // At version 5, which is not older than the shipped 1, no zip is offered and 5 is reported
        // back.
        reply = reply("watchface_resource_edit_request", "resourceVersion", 5);
        assertFalse(reply.containsKey("resourceZip"));
        assertEquals(5, reply.getInt("resourceVersion"));

        // A copy in the files dir comes before the asset.
        Files.write(new File(app.getFilesDir(), "resource_version.txt").toPath(), "9\n".getBytes());
        // The file says 9, newer than the 5 sent, so 9 is reported.
        assertEquals(9, reply("watchface_resource_edit_request", "resourceVersion", 5).getInt("resourceVersion"));

        // Cancel ends the edit session.
        assertEquals(1, reply("watchface_modify_canceled_request", "favoriteId", 0).getInt("result"));
        assertFalse(ConfigRegistry.getInstance().isStarted());
    }

    @Test
    public void modifySavedWritesTheResultAndUpdatesARunningFace() throws Exception {
        // An anonymous ConfigSource reading wfId-0's result file plays the part of a running
        // face's settings.
        ConfigSource face = new ConfigSource(null, SettingsXmlData.getInstance(app, FACE + "_settings.xml"),
                new ResultXmlFileStream(instance, FACE + "_result.xml")) {};
        face.load();
        List<String> changed = new ArrayList<>();
        face.addSettingsListener(changed::addAll);
        // Opens the edit session that the save below must close.
        reply("watchface_resource_edit_request", "resourceVersion", 1);

        String xml = asset(FACE + "_result.xml").replace("Clock_bottom", "Clock_analog");
        assertEquals(1, reply("watchface_modify_saved_request", "resultXml", xml).getInt("result"));
        // The change notice reaches listeners on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The file holds the sent XML exactly.
        assertEquals(xml, new String(Files.readAllBytes(result.toPath())));
        // Only clocktype differs from the asset, so it is the only key reported.
        assertEquals(List.of("clocktype"), changed);
        assertEquals("Clock_analog", face.getValue("clocktype"));
        assertFalse(ConfigRegistry.getInstance().isStarted());
    }

    @Test
    public void screenshotWithoutAHeadlessFaceFails() throws Exception {
        Bundle reply = reply("watchface_screenshot_request", "resultXml", asset(FACE + "_result.xml"));
        // No headless face exists, so the screenshot fails with reason 1.
        assertEquals(0, reply.getInt("result"));
        assertEquals(1, reply.getInt("reason"));
    }

    @Test
    public void screenshotPreviewsOnTheHeadlessFaceAndSaveEndsThePreview() throws Exception {
        ConfigSource config = new ConfigSource(null, SettingsXmlData.getInstance(app, FACE + "_settings.xml"),
                new ResultXmlFileStream(instance, FACE + "_result.xml")) {};
        // A headless face for wfId-0 that uses the config above; onCreateFace does nothing, so no
        // drawing is set up.
        WatchfaceBase face = new WatchfaceBase(new InstanceContext(app, new WatchState("wfId-0", true)), new Size(360, 360),
                ComplicationMode.ANDROIDX_HEADLESS, null) {
            @Override public void onCreateFace() {}
            @Override public ConfigSource getConfigSource() { return config; }
        };
        face.create();
        config.load();
        List<String> changed = new ArrayList<>();
        config.addSettingsListener(changed::addAll);
        face.setPreviewState(true);

        String xml = asset(FACE + "_result.xml").replace("Clock_bottom", "Clock_analog");
        // The screenshot applies the sent XML to the headless face's settings, so listeners see
        // clocktype change before any save.
        assertEquals(1, reply("watchface_screenshot_request", "resultXml", xml).getInt("result"));
        assertEquals(List.of("clocktype"), changed);
        assertEquals(1, reply("watchface_modify_saved_request", "resultXml", xml).getInt("result"));
        // Saving ends the preview and the mode returns to NORMAL.
        assertEquals(InstanceState.PreviewMode.NORMAL, face.stateManager.getPreviewMode());
        face.destroy();
    }

    @Test
    public void resetDeletesTheResultFileOrFails() throws Exception {
        result.getParentFile().mkdirs();
        // Any content will do; reset only needs the file to exist.
        Files.write(result.toPath(), "x".getBytes());
        assertEquals(1, reply("watchface_reset_request", "favoriteId", 0).getInt("result"));
        assertFalse(result.exists());

        // A directory with content in its place cannot be deleted.
        new File(result, "child").mkdirs();
        assertEquals(0, reply("watchface_reset_request", "favoriteId", 0).getInt("result"));
    }

    @Test
    public void customizableDataIsTheDescription() throws Exception {
        Bundle reply = reply("watchface_customizable_data_request", "favoriteId", 0);
        // The reply carries the customize_description.txt asset as text.
        assertEquals(asset("customize_description.txt"), reply.getString("customizableData"));
        assertEquals(1, reply.getInt("result"));
    }

    @Test
    public void publicComplicationsReplaceTheStoredOnes() throws Exception {
        PublicComplicationStore store = new PublicComplicationStore(app);
        store.setComplication(2, "old/.Gone");
        store.apply();
        // The data is a JSON list of slot ids and components, and it replaces every stored
        // complication, so slot 2 is emptied.
        Bundle reply = reply("watchface_public_complication_request", "data", "[{\"slotId\":1,\"component\":\"a/.B\"}]");
        // This request's reply has empty data.
        assertTrue(reply.isEmpty());
        assertEquals("a/.B", store.getText(1));
        assertEquals("", store.getText(2));
    }

    @Test
    public void onlyTheHelperIsAnsweredAndUnknownMessagesGet9999() throws Exception {
        Bundle request = new Bundle();
        request.putString("msgId", "watchface_editable_request");
        // Uid 99 is not the helper, so no reply arrives and send returns null.
        assertNull(CompanionExample.send(service, 99, 10, request));
        // From the helper, a message with what 5 is not a request and is answered with what 9999.
        assertEquals(9999, CompanionExample.send(service, CompanionExample.HELPER_UID, 5, request).what);
    }
}
