package app.drawable;

import java.util.Locale;

/** Tags of the picker entries that need a feature of the watch or of its region. */
public enum ComplicationTag {
    BIXBY, MESSAGES, SPO2, BP, ECG, BIA, STRESS, FEELING_TEMPERATURE, FINEDUST, ULTRA_FINEDUST;

    public String getTagAttr() {
        return name().toLowerCase(Locale.ROOT);
    }
}
