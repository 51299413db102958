/*
 * Checks the Solterex face's settings. It covers loading, migrating, saving and reloading the
 * result XML of instance wfId-5, and taking over a result held by the default instance or the
 * files dir. It also covers change notices for results written elsewhere, plus the settings XML,
 * the style message and the public complication store. open builds SolterexBackgroundXmlData from
 * the settings asset and a given result stream, turns saving on and adds a ClockConfigBuilder
 * before load. A stream is either a file stream or a ComplicationStyle that holds the result as a
 * string.
 */
package solterex.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.device.PublicComplicationStore;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.resultxml.ComplicationStyle;
import app.resultxml.ConfigSource;
import app.resultxml.ResultXmlStream;
import app.resultxml.SettingsXmlData;
import app.resultxml.UserStyleData;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SolterexSettingsTest {
    /**
     * Result file name, looked up under an instance directory, the default instance or the files
     * dir.
     */
    static final String RESULT = "com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService_result.xml";
    private final Application app = RuntimeEnvironment.getApplication();
    private final InstanceContext instance = new InstanceContext(app, "wfId-5", InstanceContext.InstanceType.NORMAL);

    /** The face's settings as SolterexWatchFace opens them. */
    private SolterexBackgroundXmlData open(ResultXmlStream stream) {
        SolterexBackgroundXmlData settings = new SolterexBackgroundXmlData(instance, SettingsXmlData.getInstance(app,
                "com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService_settings.xml"), stream);
        // With saving on, a migrated load and each setValue write the result back; the reload and
        // migration tests depend on this.
        settings.setSaveEnabled(true);
        // The builder is what migrates older result versions during load.
        settings.setClockConfigBuilder(new ClockConfigBuilder());
        settings.load();
        return settings;
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void loadChangeSaveAndReloadTheInstanceResult() throws Exception {
        File defaults = new File(app.getFilesDir(), "defaultInstance");
        // A version 3 result that sets the Cute font and has two background selections, only one
        // of them with an id.
        write(new File(defaults, RESULT), "<Result><XMLRevisionVersion>3</XMLRevisionVersion><Item name=\"clockfont\" value=\"Cute\"/>"
                + "<background><BackgroundImageSelection id=\"a1\"/><BackgroundImageSelection/></background></Result>");
        // Only the presence of this file after loading is checked.
        write(new File(defaults, "solterex/solterex_resource/solterex_preview.png"), "png");
        SolterexBackgroundXmlData settings = open(new SolterexResultXmlFileStream(instance, RESULT));
        // Loading copied the default instance's resources into wfId-5's directory and moved the
        // result, so the default instance no longer has it.
        assertTrue(new File(instance.getInstanceDir(), "solterex/solterex_resource/solterex_preview.png").exists());
        assertFalse(new File(defaults, RESULT).exists());
        // The selection without an id is left out of avatarIds.
        assertEquals(List.of("a1"), settings.avatarIds);
        assertEquals("Cute", settings.getValue("clockfont"));
        assertEquals("Clock_bottom", settings.getValue("clocktype"));
        // Cute is the fourth clockfont candidate (Basic, Simple, Active, Cute), so its item value
        // is index 3.
        assertEquals(3, settings.getItemValue(settings.indexOfValue("clockfont")));

        // Saving is on, so this write reaches the result file that the fresh open below reads.
        settings.setValue("clocktype", "Clock_top");
        SolterexBackgroundXmlData reloaded = open(new SolterexResultXmlFileStream(instance, RESULT));
        assertEquals("Clock_top", reloaded.getValue("clocktype"));
        assertEquals("Cute", reloaded.getValue("clockfont"));
        assertEquals(List.of("a1"), reloaded.avatarIds);
    }

    @Test
    public void aTakeOverThatCannotWriteKeepsTheOldResult() throws Exception {
        File blocked = new File(app.getFilesDir(), "wfId-6");
        // The plain file takes the path of the instance directory, so the directory cannot be
        // made.
        write(blocked, ""); // a file where the instance dir goes: the result cannot be written there
        File fromDefault = new File(app.getFilesDir(), "defaultInstance/" + RESULT);
        File fromFiles = new File(app.getFilesDir(), RESULT);
        write(fromDefault, "<Result/>");
        write(fromFiles, "<Result/>");
        SolterexResultXmlFileStream stream = new SolterexResultXmlFileStream(
                new InstanceContext(app, "wfId-6", InstanceContext.InstanceType.NORMAL), RESULT);
        // Opening fails with FileNotFoundException, and both older results stay where they were
        // instead of being moved.
        assertThrows(FileNotFoundException.class, stream::openInputStream);
        assertTrue(fromDefault.exists());
        assertTrue(fromFiles.exists());
    }

    @Test
    public void aResultWrittenElsewhereReachesTheListenersAsChangedKeys() throws Exception {
        SolterexResultXmlFileStream stream = new SolterexResultXmlFileStream(instance, RESULT);
        SolterexBackgroundXmlData settings = open(stream);
        assertEquals("edge_battery", settings.getValue("complication-tl-edge"));
        List<String> changed = new ArrayList<>();
        settings.addSettingsListener(changed::addAll);
        // Writes the loaded settings straight to the stream's file with one value changed, as
        // another writer would.
        write(new File(stream.getResultXmlPath()), settings.toXml().replace("edge_battery", "edge_alarm"));
        // The notice leads to a reload on the main looper, hence the idle before checking.
        ConfigSource.notifyChanged(app);
        ShadowLooper.idleMainLooper();
        // Only the one key whose value differs is reported.
        assertEquals(List.of("complication-tl-edge"), changed);
        assertEquals("edge_alarm", settings.getValue("complication-tl-edge"));
    }

    @Test
    public void version2IsMigratedOnLoadAndSaved() {
        // A version 2 result held as a string, with an old combined clock type and a background.
        ComplicationStyle style = new ComplicationStyle("<Result><XMLRevisionVersion>2</XMLRevisionVersion>"
                + "<Item name=\"clocktype\" value=\"Time_sec_date_top\"/><Item name=\"background\" value=\"solterex_preview\"/></Result>");
        SolterexBackgroundXmlData settings = open(style);
        // Time_sec_date_top splits into Time_sec_top plus a date line; the background is carried
        // over, and a key absent from the old result, complication-tr-edge, still gets a value.
        assertEquals("Time_sec_top", settings.getValue("clocktype"));
        assertEquals("line_date", settings.getValue("complication-line"));
        assertEquals("solterex_preview", settings.getValue("background"));
        assertEquals("edge_steps", settings.getValue("complication-tr-edge"));
        // The migrated result is saved back into the same ComplicationStyle as version 3, so a
        // second open reads the migrated clock type.
        assertTrue(style.resultXml.contains("<XMLRevisionVersion>3</XMLRevisionVersion>"));
        assertEquals("Time_sec_top", open(style).getValue("clocktype"));
    }

    @Test
    public void settingsXmlGivesCandidatesDefaultsAndSamplerPreviews() {
        SettingsXmlData settings = SettingsXmlData.getInstance(app,
                "com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService_settings.xml");
        settings.load();
        // The settings XML declares version 3, the same version the migration produces.
        assertEquals(3, settings.getSettingsVersion());
        assertEquals(List.of("Basic", "Simple", "Active", "Cute"), settings.getCandidates("clockfont"));
        assertEquals("default_solterex", settings.getDefault("background"));
        List<Map<String, String>> previews = settings.getPreviews();
        // Two sampler previews, each a map of keys to values; the first sets three keys.
        assertEquals(2, previews.size());
        assertEquals(Map.of("clocktype", "Clock_top", "clockfont", "Simple", "complication-line", "line_steps"), previews.get(0));
    }

    @Test
    public void styleMessageIsCategoryThenEntries() {
        // The first JSON entry becomes the category and the rest become the entries, here only
        // "a".
        UserStyleData data = new UserStyleData("{\"clocktype\":\"Clock_top\",\"a\":\"1\"}");
        assertEquals("clocktype", data.getCategory().getKey());
        assertEquals("Clock_top", data.getCategory().getValue());
        assertEquals("1", data.getEntries().get(0).getValue());
        // Text that is not a JSON object does not give a valid message.
        assertFalse(new UserStyleData("sampler").isValid());
    }

    @Test
    public void publicComplicationsSetByTheCompanionReachTheFace() {
        // The face's store is opened for the instance and the companion's for the app, and the two
        // see the same complications.
        PublicComplicationStore face = new PublicComplicationStore(instance);
        int[] told = {0};
        face.register(ComplicationMode.NORMAL, () -> told[0]++);
        PublicComplicationStore companion = new PublicComplicationStore(app);
        // Changes reach the face only on apply; before the second apply the face still reads slot
        // 103 as Steps.
        companion.setComplication(103, "com.x/com.x.Steps");
        companion.apply();
        companion.clear();
        companion.setComplication(101, "com.x/com.x.Alarm");
        assertEquals("com.x/com.x.Steps", face.getText(103));
        companion.apply();
        // Listeners are told on the main looper. After the second apply, clear has emptied 103 and
        // slot 101 holds the alarm.
        ShadowLooper.idleMainLooper();
        assertTrue(told[0] > 0);
        assertEquals("", face.getText(103));
        // The name read from com.x/com.x.Alarm is Alarm.
        assertEquals("Alarm", face.getComplication(101).getName(false));
    }
}
