package com.elvalia.imagefitlib

/** What the fit screen hands back: the picture on its background, the background and the ratio. */
typealias FitResult = ImageBackgroundResultData
