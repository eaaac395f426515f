/*
 * Holds two int margin values set in a static block, not compile-time constants.
 */
package billing.ui;

public class LayoutSizes {
    public static final int marginSmall;
    public static final int marginLarge;

    static {
        marginSmall = 10;
        marginLarge = 24;
    }
}
