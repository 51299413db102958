// Stand-in for the watch face host library's user style settings and their options.
package androidx.wear.watchface.style;

import android.content.res.Resources;
import android.graphics.drawable.Icon;

import androidx.wear.watchface.complications.ComplicationSlotBounds;

import java.util.Collection;
import java.util.List;

public abstract class UserStyleSetting {
    /**
     * The id is a plain String in this stub, while the library keeps it as a UserStyleSetting.Id
     * object.
     */
    public final String id;
    public final Collection<WatchFaceLayer> layers;

    public UserStyleSetting(String id, Collection<WatchFaceLayer> layers) {
        this.id = id;
        this.layers = layers;
    }

    public String getId() {
        return id;
    }

    /** The custom value setting: one per schema, so its id is fixed. */
    public static class CustomValueUserStyleSetting extends UserStyleSetting {
        public final byte[] defaultValue;

        public CustomValueUserStyleSetting(Collection<WatchFaceLayer> layers, byte[] defaultValue) {
            super("CustomValue", layers);
            this.defaultValue = defaultValue;
        }
    }

    public static class ListUserStyleSetting extends UserStyleSetting {
        public final List<ListOption> options;

        public ListUserStyleSetting(String id, Collection<WatchFaceLayer> layers, List<ListOption> options) {
            super(id, layers);
            this.options = options;
        }

        public static class ListOption extends Option {
            public final CharSequence displayName;
            public final Icon icon;

            public ListOption(Option.Id id, CharSequence displayName, Icon icon) {
                super(id);
                this.displayName = displayName;
                this.icon = icon;
            }

            public CharSequence getDisplayName() {
                return displayName;
            }

            public Icon getIcon() {
                return icon;
            }
        }
    }

    public static class Option {
        public final Id id;

        public Option(Id id) {
            this.id = id;
        }

        public Id getId() {
            return id;
        }

        public static class Id {
            /**
             * Holds the id as a String, while the library's Option.Id keeps its value as a byte
             * array.
             */
            public final String value;

            public Id(String value) {
                this.value = value;
            }

            @Override
            public String toString() {
                return value;
            }
        }
    }

    /**
     * Does not extend UserStyleSetting in this stub, unlike the library class.
     */
    public static class ComplicationSlotsUserStyleSetting {
        public static class ComplicationSlotOverlay {
            public final int slotId;
            public final ComplicationSlotBounds bounds;

            public ComplicationSlotOverlay(int slotId, ComplicationSlotBounds bounds) {
                this.slotId = slotId;
                this.bounds = bounds;
            }

            public static class Builder {
                public final int slotId;
                public ComplicationSlotBounds bounds;

                public Builder(int slotId) {
                    this.slotId = slotId;
                }

                /**
                 * Returns nothing in this stub, while the library's builder returns itself for
                 * chaining.
                 */
                public void setComplicationSlotBounds(ComplicationSlotBounds bounds) {
                    this.bounds = bounds;
                }

                public ComplicationSlotOverlay build() {
                    return new ComplicationSlotOverlay(slotId, bounds);
                }
            }
        }

        public static class ComplicationSlotsOption extends Option {
            public final Resources resources;
            public final int displayNameResourceId;
            public final Icon icon;
            public final List<ComplicationSlotOverlay> overlays;

            public ComplicationSlotsOption(Option.Id id, Resources resources, int displayNameResourceId, Icon icon,
                    List<ComplicationSlotOverlay> overlays) {
                super(id);
                this.resources = resources;
                this.displayNameResourceId = displayNameResourceId;
                this.icon = icon;
                this.overlays = overlays;
            }
        }
    }
}
