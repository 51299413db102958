package app.drawable.config.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.watch.watchface.WatchfaceView;
import com.samsung.android.watch.watchface.solterex.R;

import app.drawable.WatchfaceBase;
import app.drawable.config.Event;
import app.drawable.config.item.ConfigItem;
import app.instance.InstanceContext;
import app.resultxml.ConfigSource;
import androidx.wear.watchface.complications.data.ComplicationData;
import androidx.wear.watchface.editor.EditorSession;

import java.util.ArrayList;
import java.util.Map;

/**
 * A watch face's config screen, opened by the host's editor: the subclass creates the previewed
 * face (createWatchface) and its items (createConfigItems); this screen shows them in a ConfigView
 * over a WatchfaceView, then calls onConfigViewReady and observeSelection. The preview gets the
 * complication data the editor session sends (onComplicationDataChanged).
 */
public abstract class BaseConfigActivity extends Activity implements LifecycleOwner {
    /** Posts the selection a touch chose, once for each touch. */
    public static class ViewModel {
        public final MutableLiveData<Event<String>> selectionEvent = new MutableLiveData<>();

        public LiveData<Event<String>> getSelectionEvent() {
            return selectionEvent;
        }
    }

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    public WatchfaceBase watchface;
    public WatchfaceView watchfaceView;
    public ConfigView configView;
    public final ArrayList<ConfigItem> configItems = new ArrayList<>();
    public final ViewModel viewModel = new ViewModel();
    public EditorSession editorSession;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        editorSession = new EditorSession();
        setContentView(R.layout.config_activity);
        watchfaceView = findViewById(R.id.watchfaceView);
        configView = findViewById(R.id.configView);
        createWatchface();
        createConfigItems();
        configView.setItems(configItems, viewModel);
        onConfigViewReady();
        observeSelection();
        editorSession.complicationsPreviewData.observe(this, this::onComplicationDataChanged);
    }

    /** The face's context: the instance the editor edits, in customization. */
    public InstanceContext getWatchfaceContext() {
        return new InstanceContext(this, editorSession.watchFaceId, InstanceContext.InstanceType.CUSTOMIZATION);
    }

    /** The extras the complication chooser gets for that slot. */
    public Bundle getChooserExtras(int slotId) {
        return editorSession.chooserExtras.computeIfAbsent(slotId, id -> new Bundle());
    }

    public void createWatchface() {
    }

    public void createConfigItems() {
    }

    public void updateConfigItems() {
    }

    public void onConfigViewReady() {
    }

    public void observeSelection() {
    }

    public void onComplicationDataChanged(Map<Integer, ComplicationData> data) {
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    /**
     * The edit ends: the companion helper is told of the saved result, and once the preview face
     * is gone, the running faces read their result XML again, so the instance shows the edit.
     */
    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        watchface.requestSaveConfig();
        watchface.destroy();
        ConfigSource.notifyChanged(this);
        super.onDestroy();
    }
}
