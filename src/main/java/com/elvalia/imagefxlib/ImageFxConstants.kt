package com.elvalia.imagefxlib

/**
 * [directory] holds a string resource id, not the folder name itself.
 */
object ImageFxConstants {
  /** The cache folder of the working copy. */
  val directory = R.string.directory

  /** The light effects list in the assets. */
  const val ITEMS_ASSET_PATH = "imagefx/fx_items.json"
}
