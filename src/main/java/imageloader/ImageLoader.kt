package imageloader

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a picture (a URL, an android_asset path, a file) into an image view through Glide. */
class ImageLoader private constructor() {

    /**
     * Returns this same loader, so requestBuilder().load(x).into(v) chains.
     */
    fun requestBuilder() = this

    fun load(model: Any?) = Request(model)

    class Request(private val model: Any?) {
        fun into(imageView: ImageView) {
            Glide.with(imageView).load(model).into(imageView)
        }
    }

    companion object {
        /**
         * One shared instance; the constructor is private.
         */
        val instance = ImageLoader()

        fun get() = instance
    }
}
