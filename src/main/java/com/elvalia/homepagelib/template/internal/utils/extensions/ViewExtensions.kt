package com.elvalia.homepagelib.template.internal.utils.extensions

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elvalia.homepagelib.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects [flow] on the view's lifecycle while it is resumed. */
fun <T> Fragment.collectOnResume(flow: Flow<T>, action: suspend (T) -> Unit) {
    // Collection starts on every resume and is cancelled on pause. The scope ends with the
    // fragment's view, not the fragment.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { flow.collect { action(it) } }
    }
}

/** Loads the file at [url] as a bitmap and hands it on; no file hands on null. */
fun View.loadBitmap(url: String?, onLoaded: (Bitmap?) -> Unit) {
    // With no URL the callback gets null at once and no Glide request is made.
    if (url == null) return onLoaded(null)
    Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onLoaded(resource)
        override fun onLoadFailed(errorDrawable: Drawable?) = onLoaded(null)
        // The callback already has the bitmap; nothing is released here.
        override fun onLoadCleared(placeholder: Drawable?) = Unit
    })
}

/** Loads the file at [url] as this view's background, then hands the bitmap on. */
fun View.loadBackground(url: String?, onLoaded: (Bitmap?) -> Unit) = loadBitmap(url) { bitmap ->
    if (bitmap != null) background = BitmapDrawable(resources, bitmap)
    // This is called on failure too, with null, and the old background then stays.
    onLoaded(bitmap)
}

/** Shows [bitmap], else the file at [url], else the placeholder. */
fun ImageView.setImage(url: String?, bitmap: Bitmap?) {
    // A given bitmap takes priority over the URL; the placeholder shows until Glide delivers.
    when {
        bitmap != null -> setImageBitmap(bitmap)
        url != null -> Glide.with(this).load(url).placeholder(R.drawable.hpt_media_placeholder).into(this)
        else -> setImageResource(R.drawable.hpt_media_placeholder)
    }
}

/**
 * Same as setImage.
 */
fun ImageView.loadImage(url: String?, bitmap: Bitmap?) = setImage(url, bitmap)
