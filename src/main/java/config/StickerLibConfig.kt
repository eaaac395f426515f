package config

import com.elvalia.stickerlibdata.data.AppType

/** The sticker library's settings for this app: it is a photo editor. */
class StickerLibConfig private constructor(val appTypes: List<AppType>) {

    companion object {
        /**
         * This is the sole instance, and the private constructor allows no other app-type list.
         */
        private val INSTANCE = StickerLibConfig(listOf(AppType.PHOTO))

        @JvmStatic
        fun instance() = INSTANCE
    }
}
