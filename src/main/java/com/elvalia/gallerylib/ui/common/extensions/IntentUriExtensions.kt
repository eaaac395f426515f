/*
 * Gathers the Uris an Intent returns, data first and then each ClipData item, with the
 * LinkedHashSet dropping repeats while keeping order. For example, data A with clip items A and B
 * yields [A, B].
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.content.Intent
import android.net.Uri

internal fun Intent.getUrisFromIntent(): List<Uri> =
    LinkedHashSet<Uri>().apply {
        data?.let {
            add(it)
        }

        val clipData = clipData
        if (clipData == null && isEmpty()) {
            return emptyList()
        }

        clipData?.run {
            (0 until itemCount).forEach { index ->
                getItemAt(index)?.uri?.let { add(it) }
            }
        }
    }.toMutableList()
