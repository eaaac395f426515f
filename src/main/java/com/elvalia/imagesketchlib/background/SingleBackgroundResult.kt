package com.elvalia.imagesketchlib.background

import com.elvalia.filebox.core.LoadingState
import com.elvalia.imagesketchlib.sketchview.SingleBackgroundData

/** One step of a background's download; [data] is there once it is Completed. */
data class SingleBackgroundResult(val state: LoadingState, val data: SingleBackgroundData?)
