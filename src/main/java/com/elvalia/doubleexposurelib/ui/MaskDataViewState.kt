package com.elvalia.doubleexposurelib.ui

import com.elvalia.doubleexposurelib.model.MaskDataWrapper

/** The loaded mask list as the selection view shows it. */
data class MaskDataViewState(val maskDataWrapper: MaskDataWrapper)
