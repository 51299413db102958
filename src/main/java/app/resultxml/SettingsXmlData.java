/*
 * Parses a settings XML asset into item names in document order, the distinct candidate ids and
 * default candidate of each item, a version number, and a list of preview maps from item name to
 * chosen id. One shared object per asset path is kept in a static map, and load() parses only
 * until a parse succeeds; a failed parse clears the collections and leaves the object unloaded, so
 * the next call parses again. XmlPullParser events are dispatched to three handlers that drive a
 * small state machine held in a ParseState object, which exists only during a parse.
 */
package app.resultxml;

import android.content.Context;
import android.util.Xml;

import app.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SettingsXmlData
{
    /**
     * Keyed by asset path alone, so a later call with a different Context gets the object and
     * Context from the first call.
     */
    public static final Map<String, SettingsXmlData> instances = new HashMap<>();

    public final Context context;
    public final String path;

    public boolean loaded = false;

    /**
     * Non-null only while parseSettings runs; it is cleared after a successful parse.
     */
    public ParseState parseState = null;

    /**
     * Stays 0 when there is no version element or its text is not a plain integer.
     */
    public int settingsVersion = 0;

    /**
     * An Item element adds its name every time it appears, so a repeated name is listed twice and
     * indexOfItem finds the first.
     */
    public final ArrayList<String> itemNames = new ArrayList<>();

    /**
     * An item name that appears again replaces the earlier candidate list.
     */
    public final HashMap<String, ArrayList<String>> candidatesByItem = new HashMap<>();
    /**
     * When several new candidates of one item are marked default, the last one wins.
     */
    public final HashMap<String, String> defaults = new HashMap<>();

    /**
     * Holds one map per Preview element, in document order.
     */
    public final List<Map<String, String>> previews = new ArrayList<>();

    public SettingsXmlData(Context context, String path)
    {
        this.context = context;
        this.path = path;
    }

    public static SettingsXmlData getInstance(Context context, String path)
    {
        SettingsXmlData data = instances.get(path);

        if (data == null)
        {
            data = new SettingsXmlData(context, path);
            instances.put(path, data);
        }

        return data;
    }

    /**
     * get candidates of a setting item
     *
     * @param name name of the item
     * @return list of candidates
     */
    public ArrayList<String> getCandidates(String name)
    {
        return candidatesByItem.get(name);
    }

    /**
     * get default
     *
     * @param name name of the item
     * @return default of the item
     */
    public String getDefault(String name)
    {
        if (defaults.containsKey(name))
        {
            return defaults.get(name);
        }

        ArrayList<String> candidates = getCandidates(name);

        if (candidates == null)
        {
            Logger.error("SettingsXmlData", "selection:" + name + " candidates are null!!");
            return null;
        }

        if (candidates.size() <= 0)
        {
            Logger.error("SettingsXmlData", "selection:" + name + " candidates are empty!!");
            return null;
        }

        // For candidates "a" and "b" with no default marked, this returns "a".
        Logger.info("SettingsXmlData", "default not found for selection:" + name + " use first candidate!!");

        return getCandidates(name).get(0);
    }

    /**
     * get item name by order of parsing.
     *
     * @param index order index of the item
     * @return name of the item
     */
    public String getItemName(int index)
    {
        return itemNames.get(index);
    }

    /**
     * The outer list is new on each call, so callers cannot change previews; each inner map is a
     * read-only view of a stored map.
     */
    public List<Map<String, String>> getPreviews()
    {
        List<Map<String, String>> previewsCopy = new ArrayList<>();

        for (Map<String, String> map : previews)
        {
            Map<String, String> securedCopy = Collections.unmodifiableMap(map);
            previewsCopy.add(securedCopy);
        }

        return previewsCopy;
    }

    /**
     * get settings.xml version
     *
     * @return settingsXml version
     */
    public int getSettingsVersion()
    {
        return settingsVersion;
    }

    /**
     * Linear search that returns -1 when the name is absent; item must not be null, because equals
     * is called on it.
     */
    public int indexOfItem(String item)
    {
        for (int i = 0; i < itemNames.size(); i++)
        {
            if (item.equals(itemNames.get(i)))
            {
                return i;
            }
        }

        return -1;
    }

    public final boolean isLoaded()
    {
        return loaded;
    }

    public void load()
    {
        if (isLoaded())
        {
            return;
        }

        try
        {
            parseSettings();
        }
        catch (XmlPullParserException | IOException e)
        {
            // Errors are only printed. What was parsed is dropped and loaded stays false, so the
            // next load() parses again from empty.
            e.printStackTrace();
            itemNames.clear();
            candidatesByItem.clear();
            defaults.clear();
            previews.clear();
        }
    }

    // settings.xml is parsed with a flat state machine kept in ParseState.
    public final void parseSettings() throws IOException, XmlPullParserException
    {
        Logger.info("SettingsXmlData", "start loading settings.xml");

        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream stream = context.getAssets().open(path))
        {
            parseState = new ParseState();

            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser detect the encoding from the document.
            parser.setInput(stream, null);

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                if (eventType == XmlPullParser.START_TAG)
                {
                    handleStartTag(parser);
                }
                else if (eventType == XmlPullParser.TEXT)
                {
                    handleText(parser);
                }
                else if (eventType == XmlPullParser.END_TAG)
                {
                    handleEndTag(parser);
                }

                eventType = parser.next();
            }
        }

        // Reached only when the whole document was read without an exception.
        loaded = true;
        parseState = null;

        Logger.info("SettingsXmlData", "finished loading settings.xml");
    }

    /**
     * A transition needs both the right state and the right closing tag; any other end tag leaves
     * the state unchanged.
     */
    public final void handleEndTag(XmlPullParser parser)
    {
        String name = parser.getName();

        if (parseState.state == ParseState.PARSE_S_REVISION_TEXT && name.equals(ParseState.TAG_XML_REVISION_VERSION))
        {
            parseState.state = ParseState.PARSE_S_ROOT;
        }
        else if (parseState.state == ParseState.PARSE_S_ITEMS && name.equals(ParseState.TAG_SETTINGS))
        {
            parseState.state = ParseState.PARSE_S_ROOT;
        }
        else if (parseState.state == ParseState.PARSE_S_ITEM_NAME && name.equals(ParseState.TAG_ITEM))
        {
            parseState.state = ParseState.PARSE_S_ITEMS;

            // The finished candidate list is stored under the item name taken from the opening
            // tag.
            candidatesByItem.put(parseState.itemName, parseState.candidates);

            Logger.info("SettingsXmlData", "loaded item:" + parseState.itemName + " [" + parseState.candidates.size() + "] candidates");

            parseState.candidates = null;
        }
        else if (parseState.state == ParseState.PARSE_S_PREVIEW_ITEM_NAME && name.equals(ParseState.TAG_ITEM))
        {
            parseState.state = ParseState.PARSE_S_PREVIEW;
        }
        else if (parseState.state == ParseState.PARSE_S_PREVIEW && name.equals(ParseState.TAG_PREVIEW))
        {
            // Going back to the sampler state lets a following Preview start a new map.
            parseState.state = ParseState.PARSE_S_SAMPLER;

            previews.add(parseState.previewValues);

            parseState.previewValues = null;
        }
        else if (parseState.state == ParseState.PARSE_S_SAMPLER && name.equals(ParseState.TAG_SAMPLER))
        {
            parseState.state = ParseState.PARSE_S_ROOT;
        }
    }

    /**
     * The revision, Settings and Sampler tags switch state from any state; the remaining cases
     * apply only in the state they name.
     */
    public final void handleStartTag(XmlPullParser parser)
    {
        String tagName = parser.getName();

        if (tagName.equals(ParseState.TAG_XML_REVISION_VERSION))
        {
            parseState.state = ParseState.PARSE_S_REVISION_TEXT;
        }
        else if (tagName.equals(ParseState.TAG_SETTINGS))
        {
            parseState.state = ParseState.PARSE_S_ITEMS;
        }
        else if (parseState.state == ParseState.PARSE_S_ITEMS && tagName.equals(ParseState.TAG_ITEM))
        {
            parseState.state = ParseState.PARSE_S_ITEM_NAME;

            // The name attribute is read with no namespace, and a missing attribute puts null in
            // itemNames.
            parseState.itemName = parser.getAttributeValue(null, "name");
            itemNames.add(parseState.itemName);

            parseState.candidates = new ArrayList<>();
        }
        else if (parseState.state == ParseState.PARSE_S_ITEM_NAME && tagName.equals(ParseState.TAG_SELECTION))
        {
            String candidate = parser.getAttributeValue(null, "id");

            // A repeated id within one item is skipped along with its default flag: a second
            // Selection with id "a" and default "true" does not make "a" the default.
            if (!parseState.candidates.contains(candidate))
            {
                parseState.candidates.add(candidate);

                String defaultValue = parser.getAttributeValue(null, "default");

                if (defaultValue != null && defaultValue.equals("true"))
                {
                    defaults.put(parseState.itemName, candidate);
                }
            }
        }
        else if (tagName.equals(ParseState.TAG_SAMPLER))
        {
            parseState.state = ParseState.PARSE_S_SAMPLER;
        }
        else if (parseState.state == ParseState.PARSE_S_SAMPLER && tagName.equals(ParseState.TAG_PREVIEW))
        {
            parseState.state = ParseState.PARSE_S_PREVIEW;
            parseState.previewValues = new HashMap<>();
        }
        else if (parseState.state == ParseState.PARSE_S_PREVIEW && tagName.equals(ParseState.TAG_ITEM))
        {
            // An item marked keep_current="true" leaves the state at Preview, where its Selection
            // children and closing tag are ignored, so it adds no entry to the map.
            String keepCurrent = parser.getAttributeValue(null, "keep_current");

            if (keepCurrent == null || !keepCurrent.equals("true"))
            {
                parseState.state = ParseState.PARSE_S_PREVIEW_ITEM_NAME;
                parseState.itemName = parser.getAttributeValue(null, "name");
            }
        }
        else if (parseState.state == ParseState.PARSE_S_PREVIEW_ITEM_NAME && tagName.equals(ParseState.TAG_SELECTION))
        {
            String value = parser.getAttributeValue(null, "id");

            // A later Selection under the same preview item overwrites the earlier value.
            parseState.previewValues.put(parseState.itemName, value);
        }
    }

    public final void handleText(XmlPullParser parser)
    {
        if (parseState.state == ParseState.PARSE_S_REVISION_TEXT)
        {
            String versionText = parser.getText();

            try
            {
                // Only text inside the revision element is parsed: "3" gives 3, while text with
                // spaces fails, is logged, and leaves the version unchanged.
                settingsVersion = Integer.parseInt(versionText);
                Logger.info("SettingsXmlData", "settingsXmlVersion:" + settingsVersion);
            }
            catch (NumberFormatException e)
            {
                Logger.error("SettingsXmlData", "wrong versionText:" + versionText);
            }
        }
    }

    public static class ParseState
    {
        private static final String TAG_XML_REVISION_VERSION = "XMLRevisionVersion";
        private static final String TAG_SETTINGS = "Settings";
        private static final String TAG_ITEM = "Item";
        private static final String TAG_SELECTION = "Selection";
        private static final String TAG_SAMPLER = "Sampler";
        private static final String TAG_PREVIEW = "Preview";

        /**
         * The root state sits between sections; the other states mark which element's content is
         * being read.
         */
        private static final int PARSE_S_ROOT = 0;
        private static final int PARSE_S_REVISION_TEXT = 1;
        private static final int PARSE_S_ITEMS = 2;
        private static final int PARSE_S_ITEM_NAME = 3;
        private static final int PARSE_S_SAMPLER = 4;
        private static final int PARSE_S_PREVIEW = 5;
        private static final int PARSE_S_PREVIEW_ITEM_NAME = 6;

        public int state = PARSE_S_ROOT;
        public String itemName = null;
        public ArrayList<String> candidates = null;

        public Map<String, String> previewValues = null;
    }
}
