/*
 * Exposes the drip colour radius dimension resource id as a public constant.
 */
package com.elvalia.imagedriplib;

public class DimenResources {
  public static final int sizeDripColorRadius = R.dimen.sizeDripColorRadius;
}
