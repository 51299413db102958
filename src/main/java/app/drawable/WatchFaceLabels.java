/*
 * Holds four names, the settings file, the result file, the package and the class, filled from a
 * mutable Builder. The Builder also takes a face, a screen size and a title, but build() copies
 * only the four name fields, so those three stay on the builder. Any field that is never set is
 * null on the built labels. Each setter returns the builder so calls can be chained before
 * build().
 */
package app.drawable;

import android.util.Size;

public class WatchFaceLabels {
    public final String settingsFileName;
    public final String resultFileName;
    public final String packageName;
    public final String className;

    /**
     * Copies the builder's fields once, so later builder changes do not reach this object.
     */
    public WatchFaceLabels(Builder builder) {
        settingsFileName = builder.settingsFileName;
        resultFileName = builder.resultFileName;
        packageName = builder.packageName;
        className = builder.className;
    }

    public String getClassName() {
        return className;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getResultFileName() {
        return resultFileName;
    }

    public String getSettingsFileName() {
        return settingsFileName;
    }

    public static class Builder {
        public final WatchfaceBase service;
        public final Size screenSize;
        public String title;
        public String settingsFileName;
        public String resultFileName;
        public String packageName;
        public String className;

        /**
         * service and screenSize are fixed here; every other field starts null.
         */
        public Builder(WatchfaceBase service, Size screenSize) {
            this.service = service;
            this.screenSize = screenSize;
        }

        public WatchFaceLabels build() {
            return new WatchFaceLabels(this);
        }

        public Builder setClassName(String value) {
            this.className = value;
            return this;
        }

        /**
         * The title is stored on the builder only.
         */
        public Builder setTitle(String value) {
            this.title = value;
            return this;
        }

        public Builder setPackageName(String value) {
            this.packageName = value;
            return this;
        }

        public Builder setResultFileName(String value) {
            this.resultFileName = value;
            return this;
        }

        public Builder setSettingsFileName(String value) {
            this.settingsFileName = value;
            return this;
        }
    }
}
