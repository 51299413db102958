/*
 * Opens read and write streams on a result XML file that lives either in an instance's own
 * directory or in the app's files directory. Before a read, a missing file is filled in by three
 * steps tried in a fixed order: a copy kept under the default instance's folder, then a copy in
 * the files directory, then an asset. Each step returns early once the file exists, so the first
 * one that produces it wins. The first two steps move their source by deleting it after a
 * successful copy and then call an overridable hook. With a SKU list, the asset name is picked
 * from the device product code, and a shared-preferences flag makes that lookup happen only until
 * it has run once.
 */
package app.resultxml;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SemSystemProperties;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.instance.InstanceContext;
import app.io.util.IoUtils;
import app.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ResultXmlFileStream implements ResultXmlStream
{
    private final static String TAG = "ResultXmlFileStream";

    private final static String PREFS_NAME = "PrefResultXmlFileStream";

    /**
     * Once this flag is true, resolveDefaultForSku returns the name it was given without reading
     * the product code.
     */
    private final static String PREF_KEY_DEFAULT_SKU_APPLIED = "PREF_KEY_DEFAULT_SKU_APPLIED";

    /**
     * Used both as the id that marks the default instance and as the folder name under an
     * instance's files directory.
     */
    private final static String DEFAULT_INSTANCE = "defaultInstance";

    public final Context context;
    /**
     * Null when built from a plain Context; that sends the path to the files directory and turns
     * off both instance restore steps.
     */
    public final InstanceContext instance;

    public final String fileName;

    /**
     * Null means the asset is opened by fileName alone; a non-null list makes
     * copyDefaultFromAssets pick a SKU-specific asset.
     */
    public List<SkuEntry> skuList;

    public ResultXmlFileStream(@NonNull Context context, @NonNull String fileName)
    {
        this(context, fileName, null);
    }

    /**
     * Leaves instance null, so getResultXmlPath resolves into the files directory.
     */
    public ResultXmlFileStream(@NonNull Context context, @NonNull String fileName, @Nullable List<SkuEntry> skuEntries)
    {
        this.context = context;
        this.instance = null;

        this.fileName = fileName;

        this.skuList = skuEntries;
    }

    public ResultXmlFileStream(@NonNull InstanceContext instance, @NonNull String fileName)
    {
        this(instance, fileName, null);
    }

    /**
     * The InstanceContext is stored in both fields, because it is also the Context used for assets
     * and preferences.
     */
    public ResultXmlFileStream(@NonNull InstanceContext instance, @NonNull String fileName, @Nullable List<SkuEntry> skuEntries)
    {
        this.context = instance;
        this.instance = instance;

        this.fileName = fileName;

        this.skuList = skuEntries;
    }

    @Override
    @NonNull
    public OutputStream openOutputStream() throws FileNotFoundException
    {
        // Nothing is restored before writing; FileOutputStream creates or truncates the file at
        // the resolved path.
        String path = getResultXmlPath();
        return new FileOutputStream(path);
    }

    @Override
    @NonNull
    public InputStream openInputStream() throws FileNotFoundException
    {
        String path = getResultXmlPath();

        // restore the xml file first if it does not exist yet.
        if (!fileExists(path))
        {
            restoreResultXml(path);
        }

        return new FileInputStream(path);
    }

    /**
     * With an instance the result is the instance directory plus a separator plus fileName;
     * without one it is the same file name under the files directory.
     */
    public final String getResultXmlPath()
    {
        if (hasInstance())
        {

            return instance.getInstanceDir() + File.separator + fileName;
        }

        return getFilesDirPath();
    }

    @NonNull
    public final String getFilesDirPath()
    {
        return context.getFilesDir() + File.separator + fileName;
    }

    /**
     * Every step first checks whether the file exists, so this order sets priority: default
     * instance copy, then files directory copy, then asset.
     */
    public final void restoreResultXml(@NonNull String path)
    {
        restoreFromDefaultInstance(path);
        restoreFromFilesDir(path);
        // if nothing could be restored, fall back to the default resultXml from the assets.
        copyDefaultFromAssets(path);
    }

    public final void restoreFromDefaultInstance(@NonNull String path)
    {
        if (fileExists(path))
        {
            return;
        }

        if (!hasInstance())
        {
            return;
        }

        // The default instance does not take its file over from the default instance's own folder.
        if (isDefaultInstance())
        {
            return;
        }

        // Relative path resolved against the instance's files directory, giving "defaultInstance"
        // followed by a separator and fileName.
        String defaultInstanceResultXmlPath = DEFAULT_INSTANCE + File.separator + fileName;

        File defaultPath = new File(instance.getFilesDir(), defaultInstanceResultXmlPath);

        if (defaultPath.exists())
        {
            Logger.info(TAG, "get result.xml from defaultInstance for instance:" + instance.getInstanceId());

            try (InputStream in = new FileInputStream(defaultPath);
                    OutputStream out = new FileOutputStream(path))
            {
                IoUtils.copy(in, out);
                out.flush();
            }
            catch (FileNotFoundException e)
            {
                Logger.error(TAG, "Failed to open result.xml from the defaultInstance!!");
                e.printStackTrace();
                return;
            }
            catch (IOException e)
            {
                Logger.error(TAG, "Failed to copy result.xml from the defaultInstance!!");
                e.printStackTrace();
                return;
            }

            // This runs only after the copy succeeded; a failed copy keeps the old file.
            defaultPath.delete();
            Logger.error(TAG, "removed old result.xml from defaultInstance!!");

            // The hook runs only after the copy finished without an exception.
            onDefaultInstanceRestored();
        }
    }

    /**
     * Called after the result xml was taken over from the default instance.
     */
    public void onDefaultInstanceRestored()
    {
    }

    /**
     * Needs an instance: without one, getResultXmlPath equals getFilesDirPath, so the source and
     * the target would be the same file.
     */
    public final void restoreFromFilesDir(@NonNull String path)
    {
        if (fileExists(path))
        {
            return;
        }

        if (!hasInstance())
        {
            return;
        }

        File fileDirPath = new File(getFilesDirPath());

        if (fileDirPath.exists())
        {
            Logger.info(TAG, "get result.xml from filesDir for instance:" + instance.getInstanceId());

            try (InputStream in = new FileInputStream(fileDirPath);
                    OutputStream out = new FileOutputStream(path))
            {
                IoUtils.copy(in, out);
                out.flush();
            }
            catch (FileNotFoundException e)
            {
                Logger.error(TAG, "Failed to open result.xml from the filesDir!!");
                e.printStackTrace();
                return;
            }
            catch (IOException e)
            {
                Logger.error(TAG, "Failed to copy result.xml from the filesDir!!");
                e.printStackTrace();
                return;
            }

            // Deleting the source after the copy moves the file, so the first instance that
            // restores it takes it and later instances do not find it here.
            fileDirPath.delete();
            Logger.error(TAG, "removed old result.xml from filesDir!!");

            onFilesDirRestored();
        }
    }

    /**
     * Called after the result xml was taken over from the filesDir.
     */
    public void onFilesDirRestored()
    {
    }

    /**
     * Errors are only logged, so the file can still be missing afterwards, and openInputStream
     * then fails when it opens it.
     */
    public final void copyDefaultFromAssets(@NonNull String path)
    {

        if (fileExists(path))
        {
            return;
        }

        // fileName is passed as the fallback that resolveDefaultForSku returns when no SKU entry
        // applies.
        String defaultResultXmlFile = hasSkuList() ? resolveDefaultForSku(fileName) : this.fileName;

        try (InputStream in = context.getAssets().open(defaultResultXmlFile);
                OutputStream out = new FileOutputStream(path))
        {
            IoUtils.copy(in, out);
            out.flush();
        }
        catch (FileNotFoundException e)
        {
            Logger.error(TAG, "Failed to open " + defaultResultXmlFile + " in the asset!!");
            e.printStackTrace();
        }
        catch (IOException e)
        {
            Logger.error(TAG, "Failed to copy " + defaultResultXmlFile + " in the asset!!");
            e.printStackTrace();
        }
    }

    /**
     * @return the instance this stream belongs to, or null if it is not bound to an instance.
     */
    public InstanceContext getInstance()
    {
        return instance;
    }

    public final boolean isDefaultInstance()
    {
        // An instance counts as the default one only when its id equals "defaultInstance".
        return hasInstance() && instance.getInstanceId().equals(DEFAULT_INSTANCE);
    }

    public final boolean hasInstance()
    {
        return instance != null;
    }

    public final boolean fileExists(@NonNull String path)
    {
        return new File(path).exists();
    }

    /**
     * Returns its argument unless the flag is still unset and an entry in skuList matches the
     * product code. The flag is set on every path past the first check, even when nothing matched,
     * so the SKU choice is made at most once until the preference is cleared.
     */
    public final String resolveDefaultForSku(String defaultResultXmlFile)
    {
        String resultXmlFileName = defaultResultXmlFile;

        boolean defaultSkuApplied = isDefaultSkuApplied();

        Logger.info(TAG, "defaultSKUApplied:" + defaultSkuApplied);

        if (defaultSkuApplied)
        {
            // sku resultXml has been chosen already.
            return resultXmlFileName;
        }

        Logger.info(TAG, "check defaultResultXmlForSKU!!");

        String productCode = SemSystemProperties.get("ril.product_code");

        if (productCode == null || productCode.isEmpty())
        {
            Logger.info(TAG, "failed to get product code!!");
            setDefaultSkuApplied(true);
            return resultXmlFileName;
        }

        String modelName = "";
        String skuCode = "";

        try
        {
            // Characters 3 to 7 form the model and 8 to 9 the SKU: for a code "XXXMMMMMSSYY" the
            // model is "MMMMM" and the SKU is "SS". A code of 8 or 9 characters sets only the
            // model; a shorter one sets neither, and the empty-string check below catches both
            // cases.
            modelName = productCode.substring(3, 8);
            skuCode = productCode.substring(8, 10);
        }
        catch (StringIndexOutOfBoundsException e)
        {
            Logger.error(TAG, "failed to get the Model & SKU code!!");
        }

        if (modelName.isEmpty() || skuCode.isEmpty())
        {
            setDefaultSkuApplied(true);
            return resultXmlFileName;
        }

        Logger.info(TAG, "Model and SKU confirmed!!");

        // The first entry in list order that matches both the model prefix and the SKU is used, so
        // entry order decides between overlapping prefixes.
        for (int i = 0; i < skuList.size(); i++)
        {
            SkuEntry entry = skuList.get(i);

            if (entry.matchesModel(modelName) && entry.matchesSku(skuCode))
            {
                Logger.info(TAG, "name[" + entry.getName() + "] is selected for this Model & SKU!!");
                resultXmlFileName = entry.getXmlFileName();
                break;
            }
        }

        setDefaultSkuApplied(true);

        return resultXmlFileName;
    }

    public final void setDefaultSkuApplied(boolean applied)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_KEY_DEFAULT_SKU_APPLIED, applied);
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so isDefaultSkuApplied sees the new value straight away.
        editor.apply();

        Logger.info(TAG, "setDefaultSKUApplied" + ", applied:" + applied);
    }

    public final boolean isDefaultSkuApplied()
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so the first call on a fresh install performs the lookup.
        return prefs.getBoolean(PREF_KEY_DEFAULT_SKU_APPLIED, false);
    }

    public final boolean hasSkuList()
    {
        return skuList != null;
    }
}
