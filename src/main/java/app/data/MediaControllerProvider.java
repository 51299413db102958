/*
 * Follows the first controller in the active media session list while the model is started.
 * onStart registers for session changes on the main-thread handler and reads the current list;
 * onStop unregisters and drops the controller. Each change of session, playback or metadata runs
 * update(), which re-reads the title, playback type and state and notifies only the keys whose
 * value differs from the stored one. setController moves the callback from the old controller to
 * the new one, so at most one controller holds it.
 */
package app.data;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Objects;

import app.drawable.R;

/**
 * The watch's active media session: its title, playback type (PlaybackInfo's 1 local, 2 remote)
 * and playback state (PlaybackState's), with play and pause sent to it.
 */
public class MediaControllerProvider extends DataBinder implements MediaSessionManager.OnActiveSessionsChangedListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaController.Callback callback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            update();
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            update();
        }

        @Override
        public void onSessionDestroyed() {
            setController(null);
        }
    };
    private MediaController controller;
    private String title = "";
    private int mediaType;
    private int playbackState;

    public MediaControllerProvider(Context context) {
        super(context, "MediaControllerProvider");
    }

    @Override
    public void onStart() {
        MediaSessionManager manager = context.getSystemService(MediaSessionManager.class);
        try {
            // If session access is refused, the SecurityException lands in the catch and no
            // session is tracked.
            manager.addOnActiveSessionsChangedListener(this, null, handler);
            onActiveSessionsChanged(manager.getActiveSessions(null));
        } catch (SecurityException e) {
            // without media control access no session is shown
        }
    }

    @Override
    public void onStop() {
        context.getSystemService(MediaSessionManager.class).removeOnActiveSessionsChangedListener(this);
        setController(null);
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        // Only the first session in the list is followed; a null or empty list clears the
        // controller.
        setController(controllers == null || controllers.isEmpty() ? null : controllers.get(0));
    }

    private void setController(MediaController controller) {
        // Unregistering first keeps the callback off a controller that is no longer followed.
        if (this.controller != null) this.controller.unregisterCallback(callback);
        this.controller = controller;
        if (controller != null) controller.registerCallback(callback, handler);
        // This runs even for null, so the keys fall back to an empty title, type 0 and STATE_NONE.
        // The fields start at those values, so a start with no session notifies nothing.
        update();
    }

    private void update() {
        MediaMetadata metadata = controller == null ? null : controller.getMetadata();
        PlaybackState state = controller == null ? null : controller.getPlaybackState();
        MediaController.PlaybackInfo info = controller == null ? null : controller.getPlaybackInfo();
        String title = metadata == null ? "" : Objects.toString(metadata.getString(MediaMetadata.METADATA_KEY_TITLE), "");
        int type = info == null ? 0 : info.getPlaybackType();
        int playbackState = state == null ? PlaybackState.STATE_NONE : state.getState();
        // Each assignment inside the call stores the new value and passes that same value on, so
        // the field and the notified value always agree.
        if (!title.equals(this.title)) notify(DataKey.MEDIACONTROLLER_TITLE, this.title = title);
        if (type != mediaType) notify(DataKey.MEDIACONTROLLER_TYPE, mediaType = type);
        if (playbackState != this.playbackState) notify(DataKey.MEDIACONTROLLER_STATUS, this.playbackState = playbackState);
    }

    private void notify(DataKey key, Object value) {
        notifyChange(new DataEvent(key), new DataValue(value), false);
    }

    public String getTitle() {
        return title;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public String getDescription() {
        String name = context.getString(R.string.compl_name_media_controller);
        return title.isEmpty() ? name : name + ", " + title;
    }

    /** "playMedia" plays and "pauseMedia" pauses the active session. */
    public void sendCommand(String command) {
        // Without a controller the command is dropped, and any string other than the two names is
        // ignored.
        if (controller == null) return;
        if ("playMedia".equals(command)) controller.getTransportControls().play();
        else if ("pauseMedia".equals(command)) controller.getTransportControls().pause();
    }
}
