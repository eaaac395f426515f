package qe

/**
 * Maps MediaStore's ORIENTATION degrees to one of 0, 90, 180 and 270.
 */
class OrientationMapper {
    fun mapOrientation(rawOrientation: Int): Int = ((rawOrientation % 360 + 360) % 360) / 90 * 90
}
