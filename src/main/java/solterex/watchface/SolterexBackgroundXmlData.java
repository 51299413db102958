/*
 * Collects background image ids from the settings XML. registerTags adds "background" to the
 * inherited tags list, and parseElement, for an element of that name, appends the id attribute of
 * each direct BackgroundImageSelection child to avatarIds.
 */
package solterex.watchface;

import android.util.Log;

import app.resultxml.ConfigSource;
import app.resultxml.ResultXmlStream;
import app.resultxml.SettingsXmlData;
import app.instance.InstanceContext;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SolterexBackgroundXmlData extends ConfigSource {
    /**
     * Grows with each parsed element and keeps duplicates; nothing shown clears it.
     */
    public ArrayList<String> avatarIds = new ArrayList<>();

    public SolterexBackgroundXmlData(InstanceContext instance, SettingsXmlData settings, ResultXmlStream source) {
        super(instance, settings, source);
        registerTags();
    }

    private void registerTags() {
        tags.add("background");
    }

    @Override
    public void parseElement(String name, Element element, Element rootElement) {

        Document doc = element.getOwnerDocument();
        if (name.equals("background")) {
            Node n = element.getFirstChild();
            // Only direct children are walked, and the Element test skips text and comment nodes.
            while (n != null) {
                if (n instanceof Element) {
                    if (n.getNodeName().equals("BackgroundImageSelection")) {
                        Element e = (Element) n;
                        String id = e.getAttribute("id");
                        // DOM getAttribute returns an empty string for a missing attribute, so
                        // selections without an id are skipped.
                        if (id != null && !id.isEmpty()) {
                            avatarIds.add(id);
                            Log.i("SolterexResultXmlData", "added avatar:" + id);
                        }
                    }
                }
                n = n.getNextSibling();
            }
        }
    }
}
