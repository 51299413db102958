package app.render;

import android.text.TextPaint;

/** The paint that render data measures and draws its text with. */
public class ComplicationPaint extends TextPaint {
    public ComplicationPaint(int flags) {
        super(flags);
    }
}
