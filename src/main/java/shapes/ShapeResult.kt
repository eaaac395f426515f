package shapes

import android.graphics.Bitmap

/** A spiral's layers: drawingOrder below 0 is drawn behind the subject, above 0 in front of it. */
class Spiral(val data: Bitmap?, val drawingOrder: Int)

/**
 * The loader fills it back layer first, then front; it may be empty.
 */
class ShapeResult(val spirals: List<Spiral>)
