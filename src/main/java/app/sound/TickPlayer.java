/*
 * Wraps a ToneGenerator on the system stream at half its maximum volume. prepare must run before
 * tick can make any sound; until then, and after release, tick and stop do nothing. Each tick
 * checks the ringer mode again, so switching to silent or vibrate mutes the next tick.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/** Plays the second hand's tick on the device's audio, one beat long, unless the watch is silenced. */
public class TickPlayer {
    public enum TickRate {
        /**
         * The beat length in milliseconds, passed as the duration of each tone.
         */
        BPH_24000(150);

        public final int beatMillis;

        TickRate(int beatMillis) {
            this.beatMillis = beatMillis;
        }
    }

    public final Context context;
    public final TickRate rate;
    public ToneGenerator tone;

    public TickPlayer(Context context, TickRate rate) {
        this.context = context;
        this.rate = rate;
    }

    public void prepare() {
        tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME / 2);
    }

    public void tick(int sec, int millis) {
        AudioManager audio = context.getSystemService(AudioManager.class);
        if (tone != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, rate.beatMillis);
        }
    }

    public void stop() {
        if (tone != null) {
            tone.stopTone();
        }
    }

    public void release() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
