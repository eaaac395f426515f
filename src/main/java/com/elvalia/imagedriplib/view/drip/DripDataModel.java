/*
 * Pairs a drip item with its Origin; both are fixed in the constructor and only read back through
 * the getters.
 */
package com.elvalia.imagedriplib.view.drip;

import com.elvalia.imagedriplib.view.drip.japper.DripItem;
import com.elvalia.imagedriplib.view.main.model.Origin;

/** A drip item with where it comes from. */
public class DripDataModel {

  private final DripItem drip;
  private final Origin origin;

  public DripDataModel(DripItem drip, Origin origin) {
    this.drip = drip;
    this.origin = origin;
  }

  public DripItem getDrip() {
    return drip;
  }

  public Origin getOrigin() {
    return origin;
  }
}
