/*
 * Supplies the integer 24, assigned at class load so callers never inline it.
 */
package resources;

public class DefaultValues {

    public static final int DEFAULT_VALUE;

    static{
        DEFAULT_VALUE = 24;
    }
}
