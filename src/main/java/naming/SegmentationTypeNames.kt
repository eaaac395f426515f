package naming

import com.elvalia.segmentationuilib.SegmentationType

/** The module name of each segmentation type: the rewarded key and the analytics name. */
object SegmentationTypeNames {
    /**
     * The key follows the constant's name; renaming a constant changes the key.
     */
    fun getName(type: SegmentationType): String = "segmentationuilib_" + type.name.lowercase()
}
