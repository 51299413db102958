/*
 * Shows the current media title on an edge slot with a play or pause icon, and toggles playback on
 * tap when a local session is active. onStart binds the media controller source to the mode and
 * listens for title, status and type keys; onDestroy reverses this. playbackState and mediaType
 * decide canPlay, which sets the title text and decides whether a tap sends a play or pause
 * command or shows a toast. Hidden mode fakes a paused remote session titled with the complication
 * name.
 */
package app.edge.complication;

import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ComplicationHost;
import app.watchface.complication.base.ModeComplication;
import app.widget.LineWidget;
import app.mode.ComplicationMode;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.MediaControllerProvider;
import app.render.ComplicationRenderData;

public class MediaControllerComplication extends ModeComplication {
    public MediaControllerProvider mediaController;
    public int playbackState;
    public int mediaType;
    public String title;

    public MediaControllerComplication(Context applicationContext, ComplicationMode mode) {
        super(applicationContext, mode);
        title = "";
        // Starting at STATE_NONE with a remote type makes canPlay false until the provider reports
        // otherwise.
        playbackState = PlaybackState.STATE_NONE;
        mediaType = MediaController.PlaybackInfo.PLAYBACK_TYPE_REMOTE;
    }

    @Override
    public void onDestroy() {
        DataBinder.unbind(mediaController, mode);
        mediaController.removeListener(DataKey.MEDIACONTROLLER_TITLE, this);
        mediaController.removeListener(DataKey.MEDIACONTROLLER_STATUS, this);
        mediaController.removeListener(DataKey.MEDIACONTROLLER_TYPE, this);
        mediaController = null;
    }

    @Override
    public void onResume() {
        refreshData();
        super.onResume();
    }

    @Override
    public void onStart() {
        mediaController = (MediaControllerProvider)DataManager.getInstance().get(DataSource.MEDIACONTROLLER);
        DataBinder.bind(mediaController, mode);
        mediaController.addListener(DataKey.MEDIACONTROLLER_TITLE, this);
        mediaController.addListener(DataKey.MEDIACONTROLLER_STATUS, this);
        mediaController.addListener(DataKey.MEDIACONTROLLER_TYPE, this);

        refreshData();
    }

    @Override
    public void attach(ComplicationHost complicationHost) {
        super.attach(complicationHost);
        if (host != null) {
            // The tap action is set here on attach, since installTapAction is empty.
            host.setTapAction(context -> togglePlayback());
        }
    }

    @Override
    public ComplicationRenderData createItem() {
        Log.i("MediaController", "getCurvedTextContent " + title + " " + playbackState + " " + mediaType);

        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        builder.addText(title);
        return builder.build();
    }

    @Override
    public String getContentDescription() {
        return mediaController.getDescription();
    }

    @Override
    public void installTapAction() {
    }

    @Override
    public String getIconPath() {

        // Only STATE_PLAYING shows the pause image; every other state, including NONE and PAUSED,
        // shows the play image.
        if (playbackState == PlaybackState.STATE_NONE) {
            return "edge_icon/Device icon/music_play.png";
        } else if (playbackState == PlaybackState.STATE_PAUSED) {
            return "edge_icon/Device icon/music_play.png";
        } else if (playbackState == PlaybackState.STATE_PLAYING) {
            return "edge_icon/Device icon/music_pause.png";
        } else {
            return "edge_icon/Device icon/music_play.png";
        }
    }

    @Override
    public void onDataChanged(DataEvent event, DataValue data) {
        if (host == null) {
            return;
        }
        if (isHidden()) {
            return;
        }

        // One key is applied per event; a status or type change does not recompute title, which
        // keeps the text chosen at its last update.
        if (event.hasKey(DataKey.MEDIACONTROLLER_TITLE)) {
            setTitle(data.getString());
        } else if (event.hasKey(DataKey.MEDIACONTROLLER_STATUS)) {
            setPlaybackState(data.getInt());
        } else if (event.hasKey(DataKey.MEDIACONTROLLER_TYPE)) {
            setMediaType(data.getInt());
        }

        Log.i("MediaController", "notify " + title + " " + playbackState + " " + mediaType);

        updateView();
    }

    @Override
    public void refreshData() {
        // Order matters: setTitle calls canPlay, so type and state are set first and the title
        // sees the new values.
        if (isHidden()) {
            this.setMediaType(MediaController.PlaybackInfo.PLAYBACK_TYPE_REMOTE);
            this.setPlaybackState(PlaybackState.STATE_PAUSED);
            this.setTitle(context.getString(R.string.compl_name_media_controller));
        } else {
            this.setMediaType(mediaController.getMediaType());
            this.setPlaybackState(mediaController.getPlaybackState());
            this.setTitle(mediaController.getTitle());
        }
    }

    public LineWidget.Receiver createReceiver() {
        // Receiver for a line widget; it toggles playback the same way a tap does.
        return new LineWidget.Receiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                togglePlayback();
            }
        };
    }

    public final void togglePlayback() {
        // When canPlay holds, paused sends playMedia and playing sends pauseMedia; any other
        // playable state sends nothing.
        if (canPlay()) {
            if (playbackState == PlaybackState.STATE_PAUSED) {
                mediaController.sendCommand("playMedia");
            } else if (playbackState == PlaybackState.STATE_PLAYING) {
                mediaController.sendCommand("pauseMedia");
            }
        } else {
            // Otherwise a short toast says playback is unavailable.
            Toast.makeText(context, context.getText(R.string.compl_data_unable_play),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public final boolean canPlay() {
        // Needs a known state and a local playback type, so a remote session never counts as
        // playable.
        return playbackState != PlaybackState.STATE_NONE &&
                mediaType == MediaController.PlaybackInfo.PLAYBACK_TYPE_LOCAL;
    }

    public final void setPlaybackState(int playbackState) {
        // An unchanged state returns early, so the icon is kept.
        if (this.playbackState == playbackState) {
            return;
        }

        this.playbackState = playbackState;
        // A new state clears icon so it no longer reflects the old state; getIconPath gives the
        // image for the new one.
        icon = null;
    }

    public final void setTitle(String newTitle) {
        // Example: a local, playing session titled "Song" shows "Song"; a remote session, a NONE
        // state or an empty title falls back to the complication name.
        title = !canPlay() || TextUtils.isEmpty(newTitle) ?
                context.getString(R.string.compl_name_media_controller) : newTitle;
    }

    public final void setMediaType(int newMediaType) {
        mediaType = newMediaType;
    }
}
