// Stand-in for the watch face host library's watch state: the host sets these values and the face
// observes them (as the library's StateFlows).
package androidx.wear.watchface;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;

public class WatchState {
    public final boolean headless;
    public final MutableStateFlow<String> instanceId;
    /** The host never puts a headless instance into ambient: a headless state stays false. */
    public final MutableStateFlow<Boolean> ambient;
    public final MutableStateFlow<Boolean> visible = StateFlowKt.MutableStateFlow(false);

    public WatchState(String instanceId, boolean headless) {
        this.instanceId = StateFlowKt.MutableStateFlow(instanceId);
        this.headless = headless;
        this.ambient = headless ? new Fixed<>(false) : StateFlowKt.MutableStateFlow(false);
    }

    public boolean isHeadless() {
        return headless;
    }

    public StateFlow<String> getWatchFaceInstanceId() {
        return instanceId;
    }

    public StateFlow<Boolean> isAmbient() {
        return ambient;
    }

    public StateFlow<Boolean> isVisible() {
        return visible;
    }

    /** A state flow whose value the host's sets leave as it is. */
    static final class Fixed<T> implements MutableStateFlow<T> {
        private final MutableStateFlow<T> flow;

        Fixed(T value) {
            flow = StateFlowKt.MutableStateFlow(value);
        }

        @Override
        public T getValue() {
            return flow.getValue();
        }

        /**
         * Unlike a kotlinx MutableStateFlow, which stores a new value and tells its collectors,
         * setValue, emit and tryEmit here drop the value (tryEmit still reports success), and
         * compareAndSet fails even when expect matches, so the flow keeps its first value.
         */
        @Override
        public void setValue(T value) {
        }

        @Override
        public boolean compareAndSet(T expect, T update) {
            return false;
        }

        @Override
        public Object emit(T value, Continuation<? super Unit> continuation) {
            return Unit.INSTANCE;
        }

        @Override
        public boolean tryEmit(T value) {
            return true;
        }

        @Override
        public StateFlow<Integer> getSubscriptionCount() {
            return flow.getSubscriptionCount();
        }

        @Override
        public void resetReplayCache() {
            flow.resetReplayCache();
        }

        @Override
        public List<T> getReplayCache() {
            return flow.getReplayCache();
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public Object collect(FlowCollector collector, Continuation continuation) {
            return flow.collect(collector, continuation);
        }
    }
}
