// Stand-in for the watch face host library's watch state: the host sets these values and the face
// observes them (c.o.j mirrors them).
package c.b0.e;

import androidx.lifecycle.MutableLiveData;

public class p0 {
    public final boolean headless;
    public final MutableLiveData<String> instanceId;
    /** The host never puts a headless instance into ambient: a headless state stays false. */
    public final MutableLiveData<Boolean> ambient = new MutableLiveData<Boolean>(false) {
        @Override
        public void setValue(Boolean value) {
            if (!headless) {
                super.setValue(value);
            }
        }
    };
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    public p0(String instanceId, boolean headless) {
        this.instanceId = new MutableLiveData<>(instanceId);
        this.headless = headless;
    }

    public boolean h() {
        return headless;
    }

    public MutableLiveData<String> e() {
        return instanceId;
    }

    public MutableLiveData<Boolean> f() {
        return ambient;
    }

    public MutableLiveData<Boolean> i() {
        return visible;
    }
}
