package com.elvalia.fontslib.loader.typeface

import android.content.Context
import java.io.File

/** Where the font files live on the device: one file per font id. */
class FontFileDataSource {
    /**
     * The same id always gives the same file, whose presence counts as downloaded.
     */
    fun fontFile(context: Context, fontId: String) = File(File(context.filesDir, "fonts"), "$fontId.ttf")
}
