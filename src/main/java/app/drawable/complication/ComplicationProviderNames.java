package app.drawable.complication;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.drawable.EdgeComplication;
import app.drawable.R;
import app.edge.setup.EdgeComplications;

/** The name a user knows a complication data source by. */
public final class ComplicationProviderNames {
    private ComplicationProviderNames() {
    }

    /**
     * An own content's name for its catalogue id, "None" for none, an installed data source's label
     * for its flattened component name, else null.
     */
    public static String getName(Context context, String providerId) {
        if ("none".equals(providerId)) {
            return context.getString(R.string.compl_name_none);
        }
        EdgeComplications.initComplications(context);
        for (EdgeComplication complication : EdgeComplications.complications) {
            if (complication.id.equals(providerId)) {
                return context.getString(complication.nameRes);
            }
        }
        ComponentName component = providerId == null ? null : ComponentName.unflattenFromString(providerId);
        try {
            PackageManager pm = context.getPackageManager();
            return component == null ? null : pm.getServiceInfo(component, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
