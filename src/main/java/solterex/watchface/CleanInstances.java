/*
 * Removes leftover per-instance data. run deletes every directory under the instance's files dir
 * whose name starts with "wfId-" and differs from the current instance id, and skips the whole
 * sweep when the current instance is "defaultInstance". deleteRecursively empties directories
 * depth-first before deleting them.
 */
package solterex.watchface;

import app.instance.InstanceContext;
import app.log.Logger;

import java.io.File;

class CleanInstances implements Runnable {
    private final InstanceContext instance;

    public CleanInstances(InstanceContext instance) {
        this.instance = instance;
    }

    static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File [] childFileList = file.listFiles();
            if (childFileList != null) {
                Logger.debug("CleanInstances", "delete childFileList len:" + childFileList.length);
                for (int i=0; i<childFileList.length; i++) {
                    deleteRecursively(childFileList[i]);
                }
            }
            // Children go first because File.delete fails on a non-empty directory.
            file.delete();
        } else if (file.exists()) {
            file.delete();
        } else {
            Logger.debug("CleanInstances", "file not found!!");
        }
    }

    @Override
    public void run() {
        String thisInstanceId = instance.getInstanceId();
        if (thisInstanceId.equals("defaultInstance")) {
            return;
        }

        File topLevelFilesDir = instance.getFilesDir();
        File[] fileList = topLevelFilesDir.listFiles();
        if (fileList == null) {
            return;
        }

        for (File filesDir : fileList) {
            String filesDirName = filesDir.getName();
            // Example: id "wfId-7" with entries "wfId-3", "wfId-7" and "cache" deletes only
            // "wfId-3"; plain files are never touched.
            if (filesDir.isDirectory() && filesDirName.startsWith("wfId-") && !thisInstanceId.equals(filesDirName)) {
                Logger.info("CleanInstances", "remove unused avatar for instance:" + filesDirName);
                deleteRecursively(filesDir);
            }
        }
    }
}
