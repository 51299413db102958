// Stand-in for the watch face host library's checked exception of renderer creation.
package c.b0.e;

public class c0 extends Exception {
}
