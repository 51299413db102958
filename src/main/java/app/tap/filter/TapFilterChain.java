package app.tap.filter;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This class provides pre-defined tap filters and all tap filters will be combined to one tap filter.
 */
public class TapFilterChain implements TapFilter{

    public List<TapRule> filters = new ArrayList<>();

    public void addFilter(TapRule filter){
        // Duplicates by equals are ignored, so a rule is never consulted twice for one event.
        if(!filters.contains(filter)){
            filters.add(filter);
        }
    }

    public void removeFilter(TapRule filter){
        if(filters.contains(filter)){
            filters.remove(filter);
        }
    }

    /**
     *
     * @return true if all tap filters have a rule to discard tap event.
     */
    @Override
    public boolean isFiltered(int action, int xPos, int yPos, long eventTime) {

        // An empty chain lets every tap through.
        if (filters.isEmpty())
            return false;

        boolean drop = true;

        // &= is used rather than &&, so every rule's check runs even after one has voted to pass,
        // and stateful rules still record the event. A tap is dropped only if all rules vote to
        // drop.
        for (int i=0; i<filters.size(); i++)
            drop &= filters.get(i).check(action, xPos, yPos, eventTime);

        if (drop) {
            Logger.info("TapFilter", "tap event is filtered!!");
            return true;
        }
        return false;
    }


    /**
     * Lets the first tap with action 2 pass and drops the following taps until it is reset.
     */
    public static class DoubleTapFilter implements TapRule {

        public boolean tapped = false;
        public boolean readyForNextTap = true;

        @Override
        public boolean check(int action, int xPos, int yPos, long eventTime) {
            // Any other action, or a second tap before reset, votes to drop. In the chain that
            // vote counts only when every other rule also drops.
            if (action == 2 && readyForNextTap) {
                readyForNextTap = false;
                tapped = true;
                return false;
            } else {
                return true;
            }
        }

        /**
         * Makes the filter ready for the next tap if a tap has passed and {@code reset} is false.
         */
        public void reset(boolean reset) {
            // reset(true) leaves the filter closed, as does any call made before a tap has passed.
            if (tapped && !reset) {
                tapped = false;
                readyForNextTap = true;
            }
        }
    }

    /**
     * Drops taps that come within one second of the last passed tap.
     */
    public static class TimeIntervalTapFilter implements TapRule {

        /**
         * Starts at 0, so the first tap passes for any eventTime of at least one second.
         */
        public long lastTapTime = 0;
        public long minIntervalMillis = TimeUnit.SECONDS.toMillis(1);


        @Override
        public boolean check(int action, int xPos, int yPos, long eventTime) {
            // Dropped taps do not move lastTapTime. With a pass at 5000 ms, a tap at 5800 is
            // dropped, and one at 6000 passes and becomes the new reference.
            if (eventTime - lastTapTime < minIntervalMillis){
                return true;
            } else {
                lastTapTime = eventTime;
                return false;
            }
        }
    }

    /**
     * This interface is for a individual tap filter.
     */
    public interface TapRule {
        /**
         * @return true if the event needs to be ignored
         */
        boolean check(int action, int xPos, int yPos, long eventTime);

    }
}
