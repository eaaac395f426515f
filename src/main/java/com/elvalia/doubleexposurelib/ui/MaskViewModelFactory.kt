/*
 * Makes the screen's MaskViewModel from the loader, the optional request data and the application.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader

internal class MaskViewModelFactory(
    private val hdrFilterLoader: HdrFilterLoader,
    private val syvaVexRequestData: SyvaVexRequestData?,
    private val application: Application
) : ViewModelProvider.Factory {
    /**
     * Any requested class gets a MaskViewModel, so the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MaskViewModel(hdrFilterLoader, syvaVexRequestData, application) as T
}
