/*
 * Builds a deep-link Uri by appending query parameters to a fixed base string and parsing the
 * result. buildDeepLink is the two-argument form and passes a null exercise type, so it never
 * emits exercise.type.
 */
package app.wear.util;

import android.net.Uri;
import android.text.TextUtils;

public class DeepLinkBuilder {

    private static final String SC_ID_PARAM = "sc_id";
    private static final String DESTINATION_PARAM = "destination";
    private static final String EXERCISE_TYPE_PARAM = "exercise.type";
    private static final String URI = "samsunghealth://shealth.samsung.com/wear/deepLink?";

    public static Uri buildDeepLink(String scId, String destination) {
        return buildDeepLinkWithType(scId, destination, null);
    }

    public static Uri buildDeepLinkWithType(String scId, String destination, String exerciseType) {
        StringBuilder stringBuilder = new StringBuilder(URI);

        // sc_id is always written, directly after the '?' that ends URI. A null scId appends the
        // text "null".
        stringBuilder.append(SC_ID_PARAM).append('=').append(scId);

        // TextUtils.isEmpty treats null and "" alike, so either one omits the parameter. For
        // example, buildDeepLink("a", "b") yields the base followed by sc_id=a&destination=b.
        if (!TextUtils.isEmpty(destination)) {
            stringBuilder.append('&').append(DESTINATION_PARAM).append('=').append(destination);
        }
        if (!TextUtils.isEmpty(exerciseType)) {
            stringBuilder.append('&').append(EXERCISE_TYPE_PARAM).append('=').append(exerciseType);
        }

        return Uri.parse(stringBuilder.toString());
    }
}
