package com.elvalia.imagedriplib;

/** The drip module's layouts that its views inflate. */
public class LayoutResources {
  /**
   * Layout resource ids, not inflated views.
   */
  public static final int layout_color_selection = R.layout.layout_color_selection;
  public static final int item_drip_color = R.layout.item_drip_color;
}
