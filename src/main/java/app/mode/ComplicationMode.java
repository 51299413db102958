package app.mode;

/**
 * How a face, its items and complications run: on the watch, in the editor's preview, or headless
 * (the host asks for screenshots or descriptions without showing the face).
 */
public enum ComplicationMode {
    NORMAL,
    CUSTOMIZATION,
    ANDROIDX_HEADLESS
}
