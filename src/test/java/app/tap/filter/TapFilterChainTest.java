/*
 * Checks the tap filter chain, where check returning true means a drop and the chain drops a tap
 * only if every filter drops it. It also checks the two filters' own rules. The double-tap filter
 * lets a tap with first argument 2 through once until reset(false). The interval filter drops taps
 * less than 1000 ms after the last tap it passed.
 */
package app.tap.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapFilterChainTest {

    @Test
    public void emptyChainLetsEveryTapThrough() {
        assertFalse(new TapFilterChain().isFiltered(0, 0, 0, 0));
    }

    @Test
    public void tapIsDroppedOnlyWhenEveryRuleDropsIt() {
        TapFilterChain chain = new TapFilterChain();
        TapFilterChain.DoubleTapFilter doubleTap = new TapFilterChain.DoubleTapFilter();
        TapFilterChain.TimeIntervalTapFilter interval = new TapFilterChain.TimeIntervalTapFilter();
        chain.addFilter(doubleTap);
        chain.addFilter(interval);
        chain.addFilter(interval);
        // At 5000 both filters pass. At 5800 both drop: a second pass without reset, and 800 ms
        // after 5000. At 6000 only the interval rule passes, which is enough.
        assertFalse(chain.isFiltered(2, 0, 0, 5000));
        // Both rules drop: second tap before reset, and within a second of the first.
        assertTrue(chain.isFiltered(2, 0, 0, 5800));
        // The interval rule lets it through, so the chain does too.
        assertFalse(chain.isFiltered(2, 0, 0, 6000));
    }

    @Test
    public void doubleTapFilterOpensOnlyOnResetFalseAfterAPass() {
        TapFilterChain.DoubleTapFilter filter = new TapFilterChain.DoubleTapFilter();
        // First argument 1 is dropped, while 2 passes once and is then dropped. reset(true) leaves
        // it shut and only reset(false) reopens it.
        assertTrue(filter.check(1, 0, 0, 0));
        assertFalse(filter.check(2, 0, 0, 0));
        assertTrue(filter.check(2, 0, 0, 0));
        filter.reset(true);
        assertTrue(filter.check(2, 0, 0, 0));
        filter.reset(false);
        assertFalse(filter.check(2, 0, 0, 0));
    }

    @Test
    public void intervalFilterMeasuresFromTheLastPassedTap() {
        TapFilterChain.TimeIntervalTapFilter filter = new TapFilterChain.TimeIntervalTapFilter();
        // 999 is dropped and 5000 passes. Later checks count from 5000: 5999, at 999 ms, is
        // dropped and 6000, at exactly 1000 ms, passes.
        assertTrue(filter.check(0, 0, 0, 999));
        assertFalse(filter.check(0, 0, 0, 5000));
        assertTrue(filter.check(0, 0, 0, 5800));
        assertTrue(filter.check(0, 0, 0, 5999));
        assertFalse(filter.check(0, 0, 0, 6000));
    }
}
