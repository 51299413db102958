// Stand-in for appcompat's AlertDialog and its Builder. appcompat's resources don't build with this
// aapt, so it hands on to the framework's AlertDialog; a button given an icon and no text still
// shows, with the icon.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AlertDialog extends android.app.AlertDialog {
    private Drawable positiveIcon;
    private Drawable negativeIcon;

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showIcon(getButton(BUTTON_POSITIVE), positiveIcon);
        showIcon(getButton(BUTTON_NEGATIVE), negativeIcon);
    }

    private static void showIcon(Button button, Drawable icon) {
        if (icon == null) {
            return;
        }
        button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // The framework hides a button without text, and the button bar when all are hidden.
        for (View view = button; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context, int themeResId) {
            dialog = new AlertDialog(context, themeResId);
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setPositiveButtonIcon(Drawable icon) {
            dialog.positiveIcon = icon;
            return this;
        }

        public Builder setNegativeButtonIcon(Drawable icon) {
            dialog.negativeIcon = icon;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        public AlertDialog create() {
            return dialog;
        }
    }
}
