/*
 * After a restore, moves Solterex data into the current instance's own directory.
 * onDefaultInstanceRestored takes it from defaultInstance/solterex under the files dir, and
 * onFilesDirRestored takes it from solterex directly under the files dir, each after the base
 * class has run. moveSolterexDir deletes any existing instance copy, then renames the source into
 * place. deleteRecursively removes a tree depth-first.
 */
package solterex.watchface;

import app.instance.InstanceContext;
import app.log.Logger;
import app.resultxml.ResultXmlFileStream;

import java.io.File;

public class SolterexResultXmlFileStream extends ResultXmlFileStream {

    public SolterexResultXmlFileStream(InstanceContext instance, String fileName) {
        super(instance, fileName);
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty one.
     */
    static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File [] childFileList = file.listFiles();
            if (childFileList != null) {
                Logger.debug("SolterexResultXmlFileStream", "delete childFileList len:" + childFileList.length);
                for (int i=0; i<childFileList.length; i++) {
                    deleteRecursively(childFileList[i]);
                }
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        } else {
            Logger.debug("SolterexResultXmlFileStream", "file not found!!");
        }
    }

    @Override
    public void onDefaultInstanceRestored() {
        super.onDefaultInstanceRestored();

        InstanceContext instance = getInstance();
        // Solterex data stored under the shared "defaultInstance" folder of the top-level files
        // directory.
        File defaultInstanceSolterexDir = new File(instance.getFilesDir(), "defaultInstance" + File.separator + "solterex");
        // Missing source data makes the restore hook a no-op; moveSolterexDir checks existence
        // again itself.
        if (defaultInstanceSolterexDir.exists()) {
            Logger.debug("SolterexResultXmlFileStream", "instanceId:" + instance.getInstanceId());
            Logger.debug("SolterexResultXmlFileStream", "move solterex from defaultInstance to instanceFilesDir");
            moveSolterexDir(instance, defaultInstanceSolterexDir);
        }
    }

    @Override
    public void onFilesDirRestored() {
        super.onFilesDirRestored();

        InstanceContext instance = getInstance();
        // Solterex data left directly in the top-level files directory.
        File solterexDir = new File(instance.getFilesDir(), "solterex");
        if (solterexDir.exists()) {
            Logger.debug("SolterexResultXmlFileStream", "instanceId:" + instance.getInstanceId());
            Logger.debug("SolterexResultXmlFileStream", "move solterex from filesDir to instanceFilesDir");
            moveSolterexDir(instance, solterexDir);
        }
    }

    private void moveSolterexDir(InstanceContext instance, File solterexDir) {
        if (solterexDir.exists()) {
            File instanceSolterexDir = new File(instance.getInstanceDir(), "solterex");

            // File.renameTo does not merge directories, so the old instance copy is removed first.
            if (instanceSolterexDir.exists()) {
                deleteRecursively(instanceSolterexDir);
                Logger.debug("SolterexResultXmlFileStream", "removed instanceSolterexDir!!");
            }

            // The result is only logged; when it is false the source stays in its original place.
            boolean result = solterexDir.renameTo(instanceSolterexDir);
            Logger.debug("SolterexResultXmlFileStream", "result: " + result);
        }
    }
}
