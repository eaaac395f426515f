package com.elvalia.imagedriplib.view.background;

import com.google.gson.annotations.SerializedName;

/**
 * A background of the list: its id, its picture (an asset path; none for the colour background, which takes the
 * drip colour, starting from its colour id), whether it is premium.
 */
public class BackgroundItem {

  /**
   * Gson fills these from backgrounds.json; a missing key leaves a field null, or false for
   * premium.
   */
  @SerializedName("id")
  private String backgroundId;

  @SerializedName("colorId")
  private String backgroundColorId;

  @SerializedName("path")
  private String path;

  @SerializedName("premium")
  private boolean premium;

  public String getBackgroundId() {
    return backgroundId;
  }

  public String getBackgroundColorId() {
    return backgroundColorId;
  }

  public String getPath() {
    return path;
  }

  public boolean isPremium() {
    return premium;
  }

  /** Only a background without a picture takes the chosen colour. */
  public boolean isColorPickingEnabled() {
    // A missing "path" key therefore makes a colour background, which takes the drip colour.
    return path == null;
  }
}
