/*
 * Base for complications that show a fixed icon beside a string-resource name. createItem pairs
 * the icon loaded by updateView with the text from getNameRes, and attach redraws right after the
 * base attach. The mode argument passed to the constructor is not stored.
 */
package app.watchface.complication.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;

public abstract class NamedComplication extends BaseComplication {

    public NamedComplication(@NonNull Context context, ComplicationMode mode) {
        super(context);
    }

    @Override
    public void attach(@Nullable ComplicationHost host) {
        super.attach(host);
        updateView();
    }

    @Override
    public ComplicationRenderData createItem() {
        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        builder.setText(context.getString(getNameRes()));
        return builder.build();
    }

    public abstract int getNameRes();
}
