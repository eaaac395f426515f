package com.elvalia.segmentationuilib.views.spiral.shapeloader

import com.elvalia.segmentationuilib.views.spiral.japper.Shape

/** The spiral chosen for the segmentation view. */
class ShapeLoadResult(val shape: Shape)
