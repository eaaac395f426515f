/*
 * Describes the screen for one transformation type and maps that type to colors. Each Color and
 * Tint pair returns the same values: blue when its own type is selected, light gray otherwise. For
 * example, with ROTATE, getRotateColor and getRotateTint give blue, while the horizontal and
 * vertical getters give light gray. The companion builds one state per type, and the view model
 * uses those builders.
 */
package com.elvalia.imagetransformlib.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.elvalia.imagetransformlib.R

data class ImageTransformViewState(val transformationType: TransformationType) {

    /**
     * Resolves the resource through ContextCompat with the given context, so the result is an
     * actual color value rather than a resource id.
     */
    fun getHorizontalColor(context: Context): Int {
        return if (transformationType.isHorizontal()) {
            ContextCompat.getColor(context, R.color.blue)
        } else {
            ContextCompat.getColor(context, R.color.colorGrayLight)
        }
    }

    fun getHorizontalTint(context: Context): Int {
        return if (transformationType.isHorizontal()) {
            ContextCompat.getColor(context, R.color.blue)
        } else {
            ContextCompat.getColor(context, R.color.colorGrayLight)
        }
    }

    fun getRotateColor(context: Context): Int {
        return if (transformationType.isRotate()) {
            ContextCompat.getColor(context, R.color.blue)
        } else {
            ContextCompat.getColor(context, R.color.colorGrayLight)
        }
    }

    fun getRotateTint(context: Context): Int {
        return if (transformationType.isRotate()) {
            ContextCompat.getColor(context, R.color.blue)
        } else {
            ContextCompat.getColor(context, R.color.colorGrayLight)
        }
    }

    fun getVerticalColor(context: Context): Int {
        return if (transformationType.isVertical()) {
            ContextCompat.getColor(context, R.color.blue)
        } else {
            ContextCompat.getColor(context, R.color.colorGrayLight)
        }
    }

    fun getVerticalTint(context: Context): Int {
        return if (transformationType.isVertical()) {
            ContextCompat.getColor(context, R.color.blue)
        } else {
            ContextCompat.getColor(context, R.color.colorGrayLight)
        }
    }

    companion object {
        /**
         * Each builder returns a new instance. Being a data class, two states with the same type
         * compare equal.
         */
        fun createHorizontal(): ImageTransformViewState {
            return ImageTransformViewState(TransformationType.HORIZONTAL)
        }

        fun createRotate(): ImageTransformViewState {
            return ImageTransformViewState(TransformationType.ROTATE)
        }

        fun createVertical(): ImageTransformViewState {
            return ImageTransformViewState(TransformationType.VERTICAL)
        }
    }
}
