package app.drawable;

import android.util.Size;

/**
 * Immutable label set. Fields are copied from the Builder at build time; any not set stay null.
 */
public class WatchFaceLabels {
    public final String name;
    public final String summary;
    public final String detail;
    public final String caption;

    /**
     * Later Builder setter calls do not change an instance already built.
     */
    public WatchFaceLabels(Builder builder) {
        name = builder.name;
        summary = builder.summary;
        detail = builder.detail;
        caption = builder.caption;
    }

    public String getCaption() {
        return caption;
    }

    public String getDetail() {
        return detail;
    }

    public String getSummary() {
        return summary;
    }

    public String getName() {
        return name;
    }

    /**
     * service and screenSize are fixed when the Builder is created. Setters return this for
     * chaining and may be called again to overwrite a value.
     */
    public static class Builder {
        public final WatchfaceBase service;
        public final Size screenSize;
        public String title;
        public String name;
        public String summary;
        public String detail;
        public String caption;

        public Builder(WatchfaceBase service, Size screenSize) {
            this.service = service;
            this.screenSize = screenSize;
        }

        public WatchFaceLabels build() {
            return new WatchFaceLabels(this);
        }

        public Builder setCaption(String value) {
            this.caption = value;
            return this;
        }

        public Builder setTitle(String value) {
            this.title = value;
            return this;
        }

        public Builder setDetail(String value) {
            this.detail = value;
            return this;
        }

        public Builder setSummary(String value) {
            this.summary = value;
            return this;
        }

        public Builder setName(String value) {
            this.name = value;
            return this;
        }
    }
}
