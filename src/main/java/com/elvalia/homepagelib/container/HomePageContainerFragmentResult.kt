/*
 * Result handed back by the container fragment: a media Uri or a nullable deep link result. Being
 * Parcelable lets it travel in a result bundle.
 */
package com.elvalia.homepagelib.container

import android.net.Uri
import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult
import kotlinx.parcelize.Parcelize

sealed class HomePageContainerFragmentResult : Parcelable {

    @Parcelize
    data class Media(val mediaUri: Uri) : HomePageContainerFragmentResult()

    @Parcelize
    data class DeepLink(val deeplinkResult: DeepLinkResult?) : HomePageContainerFragmentResult()
}
