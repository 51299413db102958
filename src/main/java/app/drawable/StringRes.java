package app.drawable;

/**
 * String ids read by the code, each the R.string entry of the same name.
 */
public final class StringRes {
    public static final int popup_meesage_install_app = R.string.popup_meesage_install_app;
}
