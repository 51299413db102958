package app.resultxml;

/**
 * Whether the companion is editing the face's style: style messages apply only meanwhile.
 */
public class ConfigRegistry {
    private static final ConfigRegistry instance = new ConfigRegistry();

    private volatile boolean started = false;

    public static ConfigRegistry getInstance() {
        return instance;
    }

    public void startEditing() {
        started = true;
    }

    public void finishEditing() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void clear() {
        started = false;
    }
}
