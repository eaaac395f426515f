/*
 * Builds the mirror effects by id. Each mirror is a list of MirrorPart entries, and each part
 * copies a source region of the picture into a target region, optionally flipped and, for the 3D
 * ids, tilted. createMirror looks the id up in MIRRORS and wraps its parts in a Mirror, which
 * MirrorView draws. items2D and items3D pair the same ids with their list icons, so an id added to
 * MIRRORS also needs an entry there to be offered.
 */
package mirror

import android.graphics.RectF
import app.res3.DrawableResources
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorItem

/**
 * The mirrors by id: 1 to 13 are flat (2D), 14 to 17 turn the reflected half away (3D). -1 is no
 * mirror.
 */
class MirrorFactory {

    /**
     * Any id missing from MIRRORS gives null, including NO_MIRROR_ID (-1) and 0. A null mirror
     * makes MirrorView show the picture unchanged.
     */
    fun createMirror(mirrorId: Int): Mirror? {
        val parts = MIRRORS[mirrorId] ?: return null
        return Mirror(mirrorId, parts)
    }

    companion object {
        const val NO_MIRROR_ID = -1

        /**
         * Regions are given as fractions from 0 to 1 of the picture's width and height (left, top,
         * right, bottom), so one part list serves every picture size; on an 800-pixel-wide picture
         * RIGHT spans x 400 to 800.
         */
        private val LEFT = RectF(0f, 0f, 0.5f, 1f)
        private val RIGHT = RectF(0.5f, 0f, 1f, 1f)
        private val TOP = RectF(0f, 0f, 1f, 0.5f)
        private val BOTTOM = RectF(0f, 0.5f, 1f, 1f)
        private val TOP_LEFT = RectF(0f, 0f, 0.5f, 0.5f)
        private val TOP_RIGHT = RectF(0.5f, 0f, 1f, 0.5f)
        private val BOTTOM_LEFT = RectF(0f, 0.5f, 0.5f, 1f)
        private val BOTTOM_RIGHT = RectF(0.5f, 0.5f, 1f, 1f)
        /**
         * 2 * THIRD is computed from the same value wherever it appears, so the three strips of
         * ids 11 and 12 share exact boundaries.
         */
        private val THIRD = 1f / 3f
        /**
         * Passed only by ids 14 to 17; every other part keeps the default tilt of 0.
         */
        private const val TILT = 40f

        /**
         * The first part redraws the source in place, and the second reflects it into the other
         * half. With flipX true the flip is horizontal (left/right halves); with false it is
         * vertical (top/bottom). Only the reflected part gets the tilt. For example, half(LEFT,
         * RIGHT, true) keeps the left half and shows it mirrored on the right.
         */
        private fun half(source: RectF, other: RectF, flipX: Boolean, tilt: Float = 0f) =
            listOf(MirrorPart(source, source), MirrorPart(source, other, flipX, !flipX, tilt))

        /** The quarter [source] is kept and reflected into the other three. */
        private fun quarters(source: RectF): List<MirrorPart> {
            // The flip follows from which column and row the target is in. For source TOP_LEFT,
            // TOP_LEFT is copied unflipped, TOP_RIGHT is flipped horizontally, BOTTOM_LEFT
            // vertically and BOTTOM_RIGHT both ways, which gives four-way symmetry.
            return listOf(TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT).map { target ->
                MirrorPart(source, target, target.left != source.left, target.top != source.top)
            }
        }

        /**
         * Ids 14 to 17 repeat the halves of ids 1 to 4 with TILT added.
         */
        private val MIRRORS: Map<Int, List<MirrorPart>> = mapOf(
            1 to half(LEFT, RIGHT, true),
            2 to half(RIGHT, LEFT, true),
            3 to half(TOP, BOTTOM, false),
            4 to half(BOTTOM, TOP, false),
            5 to quarters(TOP_LEFT),
            6 to quarters(TOP_RIGHT),
            7 to quarters(BOTTOM_LEFT),
            8 to quarters(BOTTOM_RIGHT),
            // the centre of the picture, side by side with its reflection
            9 to listOf(MirrorPart(RectF(0.25f, 0f, 0.75f, 1f), LEFT), MirrorPart(RectF(0.25f, 0f, 0.75f, 1f), RIGHT, flipX = true)),
            10 to listOf(MirrorPart(RectF(0f, 0.25f, 1f, 0.75f), TOP), MirrorPart(RectF(0f, 0.25f, 1f, 0.75f), BOTTOM, flipY = true)),
            // the middle third between two reflections of it
            11 to listOf(
                MirrorPart(RectF(THIRD, 0f, 2 * THIRD, 1f), RectF(0f, 0f, THIRD, 1f), flipX = true),
                MirrorPart(RectF(THIRD, 0f, 2 * THIRD, 1f), RectF(THIRD, 0f, 2 * THIRD, 1f)),
                MirrorPart(RectF(THIRD, 0f, 2 * THIRD, 1f), RectF(2 * THIRD, 0f, 1f, 1f), flipX = true)
            ),
            12 to listOf(
                MirrorPart(RectF(0f, THIRD, 1f, 2 * THIRD), RectF(0f, 0f, 1f, THIRD), flipY = true),
                MirrorPart(RectF(0f, THIRD, 1f, 2 * THIRD), RectF(0f, THIRD, 1f, 2 * THIRD)),
                MirrorPart(RectF(0f, THIRD, 1f, 2 * THIRD), RectF(0f, 2 * THIRD, 1f, 1f), flipY = true)
            ),
            // the centre quarter of the picture reflected into four
            13 to listOf(TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT).map { target ->
                MirrorPart(RectF(0.25f, 0.25f, 0.75f, 0.75f), target, target.left > 0f, target.top > 0f)
            },
            14 to half(LEFT, RIGHT, true, TILT),
            15 to half(RIGHT, LEFT, true, TILT),
            16 to half(TOP, BOTTOM, false, TILT),
            17 to half(BOTTOM, TOP, false, TILT)
        )

        /** The flat mirrors, led by "no mirror". */
        fun items2D(): List<MirrorItem> = listOf(
            MirrorItem(NO_MIRROR_ID, DrawableResources.ic_mirror_none),
            MirrorItem(1, DrawableResources.mirror_2d_1),
            MirrorItem(2, DrawableResources.mirror_2d_2),
            MirrorItem(3, DrawableResources.mirror_2d_3),
            MirrorItem(4, DrawableResources.mirror_2d_4),
            MirrorItem(5, DrawableResources.mirror_2d_5),
            MirrorItem(6, DrawableResources.mirror_2d_6),
            MirrorItem(7, DrawableResources.mirror_2d_7),
            MirrorItem(8, DrawableResources.mirror_2d_8),
            MirrorItem(9, DrawableResources.mirror_2d_9),
            MirrorItem(10, DrawableResources.mirror_2d_10),
            MirrorItem(11, DrawableResources.mirror_2d_11),
            MirrorItem(12, DrawableResources.mirror_2d_12),
            MirrorItem(13, DrawableResources.mirror_2d_13)
        )

        /**
         * The 3D list has no "no mirror" entry, unlike items2D.
         */
        fun items3D(): List<MirrorItem> = listOf(
            MirrorItem(14, DrawableResources.mirror_3d_1),
            MirrorItem(15, DrawableResources.mirror_3d_3),
            MirrorItem(16, DrawableResources.mirror_3d_4),
            MirrorItem(17, DrawableResources.mirror_3d_6)
        )
    }
}
