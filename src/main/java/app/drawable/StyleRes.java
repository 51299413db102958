package app.drawable;

/**
 * Style ids read by the code, each the R.style entry of the same name.
 */
public final class StyleRes {
    public static final int Theme_AppCompat_Dialog_Alert = R.style.Theme_AppCompat_Dialog_Alert;
}
