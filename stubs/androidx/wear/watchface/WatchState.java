// Stand-in for the watch face host library's watch state: the host sets these values and the face
// observes them.
package androidx.wear.watchface;

import androidx.lifecycle.MutableLiveData;

public class WatchState {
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

    public WatchState(String instanceId, boolean headless) {
        this.instanceId = new MutableLiveData<>(instanceId);
        this.headless = headless;
    }

    public boolean isHeadless() {
        return headless;
    }

    public MutableLiveData<String> getWatchFaceInstanceId() {
        return instanceId;
    }

    public MutableLiveData<Boolean> isAmbient() {
        return ambient;
    }

    public MutableLiveData<Boolean> isVisible() {
        return visible;
    }
}
