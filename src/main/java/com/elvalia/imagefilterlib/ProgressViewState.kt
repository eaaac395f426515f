package com.elvalia.imagefilterlib

import android.view.View

/** The saving progress over the screen: shown while the resource is loading. */
data class ProgressViewState(val resource: Resource<*>?) {
    /**
     * A null resource hides the bar, the same as any resource that is not loading.
     */
    fun getVisibility(): Int = if (resource?.isLoading() == true) View.VISIBLE else View.GONE
}
