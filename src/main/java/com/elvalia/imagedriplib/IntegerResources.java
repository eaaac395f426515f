package com.elvalia.imagedriplib;

/** layoutDirectionRotation is 0 left to right and 180 right to left (values-ldrtl). */
public class IntegerResources {
  /**
   * The id of the rotation integer; Resources gives the value for the current layout direction.
   */
  public static final int layoutDirectionRotation = R.integer.layoutDirectionRotation;
}
