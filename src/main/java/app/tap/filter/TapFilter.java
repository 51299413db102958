package app.tap.filter;

/**
 * This interface is to filter a tap event.
 */
public interface TapFilter {

    /**
     * call this method to check whether the tap event needs to be filtered or not.
     *
     * @return true if the tap event needs to be ignored
     */
    boolean isFiltered(int action, int xPos, int yPos, long eventTime);
}
