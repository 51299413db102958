/*
 * Forwards each log call to Logger with a fixed per-instance suffix appended to the caller's tag.
 */
package app.instance;

import app.log.Logger;

public class InstanceLogger {
    // Suffix appended to every tag: "][" + first char of the type code + favorite id
    public final String tag;

    /**
     * With typeCode "N" and favoriteId 3 the suffix is "][N3", so tag "Clock" logs as "Clock][N3";
     * an empty code gives '?'.
     */
    public InstanceLogger(String typeCode, int favoriteId) {
        this.tag = "][" + (typeCode.isEmpty() ? '?' : typeCode.charAt(0)) + favoriteId;
    }

    public void verbose(String tag, String msg) { Logger.verbose(tag + this.tag, msg); }
    public void info(String tag, String msg) { Logger.info(tag + this.tag, msg); }
    public void error(String tag, String msg, Throwable tr) { Logger.error(tag + this.tag, msg, tr); }
    public void debug(String tag, String msg) { Logger.debug(tag + this.tag, msg); }
    public void warning(String tag, String msg) { Logger.warning(tag + this.tag, msg); }
}
