// Obfuscated name of appcompat's AlertDialog (a = its Builder). appcompat's resources don't build
// with this aapt, so it hands on to the framework's AlertDialog; a button given an icon and no text
// still shows, with the icon.
package c.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class b_2 extends AlertDialog {
    private Drawable positiveIcon;
    private Drawable negativeIcon;

    protected b_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showIcon(getButton(BUTTON_POSITIVE), positiveIcon);
        showIcon(getButton(BUTTON_NEGATIVE), negativeIcon);
    }

    public Button e(int which) {
        return getButton(which);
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

    public static class a {
        private final b_2 dialog;

        public a(Context context, int themeResId) {
            dialog = new b_2(context, themeResId);
        }

        public a g(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public a m(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public a h(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public a n(Drawable icon) {
            dialog.positiveIcon = icon;
            return this;
        }

        public a i(Drawable icon) {
            dialog.negativeIcon = icon;
            return this;
        }

        public a k(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        public b_2 a() {
            return dialog;
        }
    }
}
