// Stand-in for com.elvalia.securitylib.SecurityLib, the maker's library that hands the segmentation model to the
// processor (and hides it in the published build). Here it hands the raw resource on as it is (a plain placeholder
// file, as the model is not in the project), decoding nothing.
package com.elvalia.securitylib

import android.content.Context
import java.nio.ByteBuffer
import java.nio.ByteOrder

object SecurityLib {

    @JvmStatic
    fun getModel(context: Context, rawId: Int): ByteBuffer {
        val bytes = context.resources.openRawResource(rawId).use { it.readBytes() }
        return ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes).apply { rewind() }
    }
}
