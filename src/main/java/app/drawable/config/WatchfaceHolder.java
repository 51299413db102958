package app.drawable.config;

import com.samsung.android.watch.watchface.WatchfaceView;

import app.drawable.WatchfaceBase;

/** The config screen that holds the previewed face and its view. */
public interface WatchfaceHolder {
    WatchfaceView getWatchfaceView();

    WatchfaceBase getWatchface();
}
