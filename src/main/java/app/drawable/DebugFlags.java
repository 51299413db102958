/*
 * Holds one debug switch, which parsing the string sets to false.
 */
package app.drawable;

public final class DebugFlags {
  public static final boolean DEBUG_ENABLED = Boolean.parseBoolean("false");
}
