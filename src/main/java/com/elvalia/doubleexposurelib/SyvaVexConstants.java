/*
 * Holds three integer size constants, assigned once in a static initializer.
 */
package com.elvalia.doubleexposurelib;

public class SyvaVexConstants {

  public static final int SIZE_16;
  public static final int SIZE_18;
  public static final int SIZE_24;

  static {
    SIZE_16 = 16;
    SIZE_18 = 18;
    SIZE_24 = 24;
  }
}
