/*
 * Holds the single int setting SIZE, 24, assigned in a static initializer.
 */
package ui;

public class Config {
    public static final int SIZE;
    static {
        SIZE = 24;
    }
}
