// Stand-in for the watch face host library's user style settings and their options.
package c.b0.e.w0;

import android.content.res.Resources;
import android.graphics.drawable.Icon;

import java.util.Collection;
import java.util.List;

public abstract class h {
    public final String id;
    public final Collection<j> layers;

    public h(String id, Collection<j> layers) {
        this.id = id;
        this.layers = layers;
    }

    public String k() {
        return id;
    }

    /** The custom value setting: one per schema, so its id is fixed. */
    public static class d_2 extends h {
        public final byte[] defaultValue;

        public d_2(Collection<j> layers, byte[] defaultValue) {
            super("CustomValue", layers);
            this.defaultValue = defaultValue;
        }
    }

    public static class g_2 extends h {
        public final List<b_2> options;

        public g_2(String id, Collection<j> layers, List<b_2> options) {
            super(id, layers);
            this.options = options;
        }

        public static class b_2 extends i {
            public final CharSequence displayName;
            public final Icon icon;

            public b_2(i.a id, CharSequence displayName, Icon icon) {
                super(id);
                this.displayName = displayName;
                this.icon = icon;
            }

            public CharSequence g() {
                return displayName;
            }

            public Icon h() {
                return icon;
            }
        }
    }

    public static class i {
        public final a id;

        public i(a id) {
            this.id = id;
        }

        public a c() {
            return id;
        }

        public static class a {
            public final String value;

            public a(String value) {
                this.value = value;
            }

            @Override
            public String toString() {
                return value;
            }
        }
    }

    public static class c_2 {
        public static class b_2 {
            public final int slotId;
            public final c.b0.e.s0.e_2 bounds;

            public b_2(int slotId, c.b0.e.s0.e_2 bounds) {
                this.slotId = slotId;
                this.bounds = bounds;
            }

            public static class a {
                public final int slotId;
                public c.b0.e.s0.e_2 bounds;

                public a(int slotId) {
                    this.slotId = slotId;
                }

                public void b(c.b0.e.s0.e_2 bounds) {
                    this.bounds = bounds;
                }

                public b_2 a() {
                    return new b_2(slotId, bounds);
                }
            }
        }

        public static class c_3 extends i {
            public final Resources resources;
            public final int displayNameResourceId;
            public final Icon icon;
            public final List<b_2> overlays;

            public c_3(i.a id, Resources resources, int displayNameResourceId, Icon icon, List<b_2> overlays) {
                super(id);
                this.resources = resources;
                this.displayNameResourceId = displayNameResourceId;
                this.icon = icon;
                this.overlays = overlays;
            }
        }
    }
}
