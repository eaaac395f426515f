package com.elvalia.imagefxlib

import com.elvalia.japperlib.data.Status
import fxlist.FxViewState

/**
 * View state of image fx view.
 * Contains view state list, changed position and status of view state.
 *
 * @param changedPosition changed fx position
 * @param viewStateListFx view states for listed items
 * @param status status of view state
 *
 */

data class ImageFxViewState(
  val changedPosition: Int,
  val viewStateListFx: List<FxViewState>,
  val status: Status
)
