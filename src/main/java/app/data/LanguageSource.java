package app.data;

import android.content.Context;

import java.util.Locale;

/**
 * The default locale. DataManager restarts it when the locale changes, and it then notifies the
 * country code.
 */
public class LanguageSource extends DataBinder {
    public LanguageSource(Context context) {
        super(context, "language");
    }

    @Override
    public void onStart() {
        notifyChange(new DataEvent(DataKey.LANGUAGE_COUNTRY_CODE), new DataValue(getCountryCode()), false);
    }

    public String getLocaleId() {
        return Locale.getDefault().toString();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
