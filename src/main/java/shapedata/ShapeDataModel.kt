package shapedata

import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.spiral.japper.Shape

/** A spiral of the list with where its pictures come from. */
data class ShapeDataModel(val shapeItem: Shape, val origin: Origin)
