/*
 * Shows a fixed messages slot with a constant name, icon and description, and on tap hands the
 * host a lazy intent from a MessageProvider built in the constructor.
 */
package app.edge.complication;

import android.content.Context;

import app.device.MessageProvider;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.NamedComplication;
import app.mode.ComplicationMode;

public class MessageComplication extends NamedComplication {

    public MessageProvider messages;

    public MessageComplication(Context applicationContext, ComplicationMode mode) {
        super(applicationContext, mode);
        messages = new MessageProvider(applicationContext);
    }

    @Override
    public String getContentDescription() {
        return context.getString(R.string.app_name_message);
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }
        // The provider's callable goes to the host, which builds the intent from it later rather
        // than here.
        host.setLazyIntent(messages.getIntentCallable());
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_messages;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Device icon/message.png";
    }

}
