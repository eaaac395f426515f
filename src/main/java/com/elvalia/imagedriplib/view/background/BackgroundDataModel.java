/*
 * Pairs a background item with an Origin value. Both are set once in the constructor and only read
 * afterwards through getters.
 */
package com.elvalia.imagedriplib.view.background;

import com.elvalia.imagedriplib.view.main.model.Origin;

/** A background item with where it comes from. */
public class BackgroundDataModel {

  private final BackgroundItem background;
  private final Origin origin;

  public BackgroundDataModel(BackgroundItem background, Origin origin) {
    this.background = background;
    this.origin = origin;
  }

  public BackgroundItem getBackground() {
    return background;
  }

  public Origin getOrigin() {
    return origin;
  }
}
