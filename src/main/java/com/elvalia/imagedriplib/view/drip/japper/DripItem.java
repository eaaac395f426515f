package com.elvalia.imagedriplib.view.drip.japper;

import com.google.gson.annotations.SerializedName;

/** A drip overlay of the list: its id, its picture (an asset path; none for the "no drip" item) and whether it is premium. */
public class DripItem {

  /**
   * Gson sets these fields from drips.json; the "no drip" item is built through the constructor
   * with a null path.
   */
  @SerializedName("id")
  private final String dripId;

  @SerializedName("path")
  private final String path;

  @SerializedName("premium")
  private final boolean premium;

  public DripItem(String dripId, String path, boolean premium) {
    this.dripId = dripId;
    this.path = path;
    this.premium = premium;
  }

  public String getDripId() {
    return dripId;
  }

  public String getPath() {
    return path;
  }

  public boolean isPremium() {
    return premium;
  }
}
