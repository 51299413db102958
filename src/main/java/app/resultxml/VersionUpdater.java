/*
 * Migrates a string map from a start version toward a target version by calling a subclass step
 * repeatedly. Each step reads a read-only view of the current values, writes changes into a copy
 * through putValue and reports its version through setNewVersion. The copy and the new version are
 * adopted only when the step returns true and the version moved. It returns whether any step was
 * adopted.
 */
package app.resultxml;

import app.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class VersionUpdater
{
    public int targetVersion;
    public int version;

    public HashMap<String, String> values;

    public HashMap<String, String> nextValues;

    public int newVersion;

    public HashMap<String, String> getValues()
    {
        return values;
    }

    public int getVersion()
    {
        return version;
    }

    public void setNewVersion(int newVersion)
    {
        this.newVersion = newVersion;
    }

    public void putValue(String key, String value)
    {
        nextValues.put(key, value);
    }

    public abstract boolean updateVersion(int targetVersion, Map<String, String> values);

    public final boolean update(int targetVersion, int version, HashMap<String, String> values)
    {
        this.targetVersion = targetVersion;
        this.version = version;
        this.values = values;
        return runUpdates();
    }

    public final boolean runUpdates()
    {
        boolean updated = false;

        int currentVersion = version;

        while (currentVersion < targetVersion)
        {
            // Resetting newVersion means a step that never calls setNewVersion is treated as no
            // change, which stops the loop.
            newVersion = version;

            // convert values to unmodifiable, use backup as HashMap(attempt to modify should be failed)
            //noinspection MismatchedQueryAndUpdateOfCollection
            nextValues = (HashMap<String, String>) values.clone();

            // Each step is given the version it starts from.
            boolean updateSuccess = updateVersion(currentVersion, Collections.unmodifiableMap(values));

            if (!updateSuccess)
            {
                Logger.info("ResultXmlPostVersionUpdater", "version update failed!!");
                break;
            }

            if (newVersion == version)
            {
                Logger.info("ResultXmlPostVersionUpdater", "resultXmlVersion not changed!!");
                break;
            }

            // Starting at version 1 with target 3, a step that sets 2 is adopted and the loop runs
            // again from 2; a step that then sets 3 ends the loop, and the method returns true.
            currentVersion = newVersion;
            version = newVersion;
            values = nextValues;

            updated = true;
        }

        return updated;
    }
}
