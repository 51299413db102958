package app.resultxml;

import android.content.Context;

import app.device.DumpPrinter;
import app.instance.InstanceContext;
import app.log.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The face's choices: one value per settings item, read from a result XML over the settings XML's
 * defaults, migrated by the VersionUpdater when the result is older than the settings, and written
 * back on change while saving is enabled. The result XML:
 * <pre>
 * &lt;Result&gt;
 *   &lt;XMLRevisionVersion&gt;3&lt;/XMLRevisionVersion&gt;
 *   &lt;Item name="clocktype" value="Clock_bottom"/&gt;
 *   &lt;background&gt;...&lt;/background&gt;  (a tag in tags: handed to parseElement, kept as read)
 * &lt;/Result&gt;
 * </pre>
 */
public abstract class ConfigSource {
    private static final String TAG = "ConfigSource";

    /** Sources with listeners, told by the static notifyChanged. */
    private static final List<ConfigSource> listening = new ArrayList<>();

    public interface SettingsListener {
        void onKeysChanged(List<String> keys);
    }

    public final InstanceContext instance;
    public final SettingsXmlData settings;
    public ResultXmlStream stream;
    protected final Set<String> tags = new HashSet<>();
    public final Map<String, String> values = new LinkedHashMap<>();
    public int version = 0;
    public Document document;
    public VersionUpdater updater;
    public boolean saveEnabled = false;
    public final List<SettingsListener> listeners = new ArrayList<>();

    public ConfigSource(InstanceContext instance, SettingsXmlData settings, ResultXmlStream stream) {
        this.instance = instance;
        this.settings = settings;
        this.stream = stream;
    }

    /** Called for each child of the root whose tag is in tags. */
    public void parseElement(String name, Element element, Element rootElement) {
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    public void setClockConfigBuilder(VersionUpdater updater) {
        this.updater = updater;
    }

    /** Reads from the style from now on; notifyChanged applies it. */
    public void setComplicationStyle(ComplicationStyle style) {
        stream = style;
    }

    public void addSettingsListener(SettingsListener listener) {
        listeners.add(listener);
        synchronized (listening) {
            if (!listening.contains(this)) {
                listening.add(this);
            }
        }
    }

    public void removeSettingsListener(SettingsListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            synchronized (listening) {
                listening.remove(this);
            }
        }
    }

    /**
     * Values are the settings defaults, overridden by the stored items. A stored version below
     * the settings version is migrated first, and the migrated result saved.
     */
    public void load() {
        settings.load();
        HashMap<String, String> stored = new HashMap<>();
        version = 0;
        document = null;
        try (InputStream in = stream.openInputStream()) {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            Element root = document.getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) {
                    continue;
                }
                Element e = (Element) n;
                String tag = e.getTagName();
                if (tag.equals("XMLRevisionVersion")) {
                    version = Integer.parseInt(e.getTextContent().trim());
                } else if (tag.equals("Item")) {
                    stored.put(e.getAttribute("name"), e.getAttribute("value"));
                } else if (tags.contains(tag)) {
                    parseElement(tag, e, root);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "cannot read the result xml: " + e);
        }
        int target = settings.getSettingsVersion();
        boolean migrated = document != null && updater != null && version < target
                && updater.update(target, version, stored);
        if (migrated) {
            stored = updater.getValues();
            version = updater.getVersion();
        }
        values.clear();
        for (String name : settings.itemNames) {
            values.put(name, settings.getDefault(name));
        }
        values.putAll(stored);
        if (migrated) {
            save();
        }
    }

    /** Reads the stream again and tells the listeners the keys whose values changed. */
    public void notifyChanged() {
        Map<String, String> old = new HashMap<>(values);
        load();
        List<String> changed = new ArrayList<>();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (!Objects.equals(e.getValue(), old.get(e.getKey()))) {
                changed.add(e.getKey());
            }
        }
        if (!changed.isEmpty()) {
            for (SettingsListener listener : new ArrayList<>(listeners)) {
                listener.onKeysChanged(changed);
            }
        }
    }

    public void reload() {
        notifyChanged();
    }

    /** Every listened source rereads its result XML on the main thread, e.g. after the companion wrote it. */
    public static void notifyChanged(Context context) {
        List<ConfigSource> sources;
        synchronized (listening) {
            sources = new ArrayList<>(listening);
        }
        context.getMainExecutor().execute(() -> {
            for (ConfigSource source : sources) {
                source.notifyChanged();
            }
        });
    }

    public void save() {
        if (!saveEnabled) {
            return;
        }
        try (OutputStream out = stream.openOutputStream()) {
            out.write(toXml().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.error(TAG, "cannot save the result xml: " + e);
        }
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, String value) {
        values.put(key, value);
        save();
    }

    /** The index of the item in the settings XML. */
    public int indexOfValue(String key) {
        return settings.indexOfItem(key);
    }

    /** The index of the item's value among its candidates. */
    public int getItemValue(int itemIndex) {
        String name = settings.getItemName(itemIndex);
        return settings.getCandidates(name).indexOf(getValue(name));
    }

    public String toXml() {
        try {
            Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = out.createElement("Result");
            out.appendChild(root);
            Element versionElement = out.createElement("XMLRevisionVersion");
            versionElement.setTextContent(String.valueOf(version));
            root.appendChild(versionElement);
            for (Map.Entry<String, String> e : values.entrySet()) {
                Element item = out.createElement("Item");
                item.setAttribute("name", e.getKey());
                item.setAttribute("value", e.getValue());
                root.appendChild(item);
            }
            if (document != null) {
                for (Node n = document.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (tags.contains(n.getNodeName())) {
                        root.appendChild(out.importNode(n, true));
                    }
                }
            }
            StringWriter writer = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(out), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            Logger.error(TAG, "cannot write the result xml: " + e);
            return "";
        }
    }

    public void dump(DumpPrinter printer) {
        printer.println("ConfigSource: version " + version + " save " + saveEnabled);
        printer.indent();
        for (Map.Entry<String, String> e : values.entrySet()) {
            printer.println(e.getKey() + "=" + e.getValue());
        }
        printer.unindent();
    }
}
