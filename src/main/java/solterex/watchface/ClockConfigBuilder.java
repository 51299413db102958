/*
 * Migrates stored settings from version 2 or older to version 3. The old clocktype value is fed to
 * ClockTypeInfo, its derived type, font and line-complication values are written back, and the
 * method returns true.
 */
package solterex.watchface;

import app.watchface.analog.ClockTypeInfo;
import app.resultxml.VersionUpdater;

import java.util.Map;

public class ClockConfigBuilder extends VersionUpdater {

    @Override
    public boolean updateVersion(int version, Map<String, String> valueMap) {

        if (version <= 2) {
            setNewVersion(3);
            String clockType = valueMap.get("clocktype");
            ClockTypeInfo clockTypeInfo = new ClockTypeInfo(clockType);
            putValue("clocktype", clockTypeInfo.getClockType());
            putValue("clockfont", clockTypeInfo.getClockFont());
            putValue("complication-line", clockTypeInfo.getLineComplication());
            return true;
        }

        return false;
    }
}
