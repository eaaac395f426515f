/*
 * Loads a sticker's bitmap on the io scheduler, then builds a view on the main thread whose kind
 * depends on the sticker's file type, and adds that view to a parent ViewGroup. Each load
 * subscription is kept in one shared CompositeDisposable until release() is called. Local stickers
 * load from a file path and asset stickers from an asset reference. Each added view brings itself
 * to the front when it is selected.
 */
package net.elvalia.stickerkeyboardlib.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.ViewGroup
import bitmaploader.StickerBitmapLoader
import com.elvalia.canvastext.BaseData
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.canvastext.DecorateView
import com.elvalia.gif.GifImageView
import com.elvalia.sticker.StickerView
import com.elvalia.stickerlibdata.data.AppType
import config.StickerLibConfig
import filetype.FileTypeResolver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import net.elvalia.stickerkeyboardlib.data.Sticker
import net.elvalia.stickerkeyboardlib.data.asset.model.AssetSticker
import net.elvalia.stickerkeyboardlib.data.db.collection.LocalSticker
import net.elvalia.stickerkeyboardlib.util.file.FileType
import extensions.addDisposable
import extensions.safeDispose
import stickerresources.R
import java.io.File

class StickerViewCreator(appContext: Context) {

    private val stickerLoader: StickerBitmapLoader = StickerBitmapLoader(appContext)
    private val fileTypeResolver: FileTypeResolver = FileTypeResolver(appContext)
    /**
     * The remove and scale icons are decoded once here and shared by every view this creator
     * builds.
     */
    private val removeIconBitmap: Bitmap = BitmapFactory.decodeResource(appContext.resources, R.drawable.sticker_remove_text)
    private val scaleIconBitmap: Bitmap = BitmapFactory.decodeResource(appContext.resources, R.drawable.sticker_scale_text)

    private val disposables = CompositeDisposable()

    fun addSticker(sticker: Sticker, parent: ViewGroup) {
        val stickerSelectedListener = StickerSelectedListener()

        // Only LocalSticker and AssetSticker are handled, and any other subtype throws before a
        // load starts. A local sticker's filePath must be non-null, or the !! throws.
        val disposable = when (sticker) {
            is LocalSticker -> stickerLoader.loadFromFile(sticker.filePath!!)
            is AssetSticker -> stickerLoader.loadFromResource(sticker.stickerAssetPath)
            else -> throw IllegalStateException("No sticker type found")
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // When the bitmap is missing or already recycled, no view is added for this
                // sticker.
                if (it.bitmap == null || it.bitmap.isRecycled) {
                    return@subscribe
                }

                // The file type is resolved from the same source the bitmap came from, and this
                // runs on the main thread inside the callback.
                val fileType = when (sticker) {
                    is LocalSticker -> {
                        fileTypeResolver.resolveFromFile(sticker.filePath!!)
                    }
                    is AssetSticker -> {
                        fileTypeResolver.resolveFromResource(sticker.stickerAssetPath)
                    }
                    else -> throw IllegalStateException("Can not handle sticker type: ${sticker.javaClass.canonicalName}")
                }

                val stickerView = when (fileType) {
                    // PNG and WEBP become static StickerViews. An asset sticker passes its asset
                    // reference and a null path, while a local sticker passes 0 and its file path.
                    FileType.PNG, FileType.WEBP -> StickerView(
                        parent.context,
                        it.bitmap,
                        null,
                        removeIconBitmap,
                        scaleIconBitmap,
                        (sticker as? AssetSticker)?.stickerAssetPath ?: 0,
                        (sticker as? LocalSticker)?.filePath,
                        false
                    )
                    FileType.GIF -> {
                        val gifImageView = GifImageView(
                            parent.context,
                            it.bitmap,
                            null,
                            removeIconBitmap,
                            scaleIconBitmap,
                            (sticker as? AssetSticker)?.stickerAssetPath ?: 0,
                            (sticker as? LocalSticker)?.filePath
                        )
                        // init gif image
                        if (sticker is LocalSticker && StickerLibConfig
                                .instance()
                                .appTypes
                                .contains(AppType.VIDEO)
                        ) {
                            // The GIF file is attached only for a local sticker, and only when the
                            // configured app types include VIDEO. In every other case the view
                            // gets just the loaded bitmap.
                            gifImageView.setFile(File(sticker.filePath), sticker.filePath)
                        }

                        gifImageView
                    }
                    else -> throw IllegalStateException("Can not handle this sticker type: ${fileType.extension}")
                }
                // Each sticker gets its own listener, which brings the selected view to the front
                // so it draws above its siblings.
                stickerView.setTextAndStickerSelectedListner(stickerSelectedListener)
                parent.addView(stickerView)
            }, {

            })

        disposables.addDisposable(disposable)
    }

    /**
     * Hands all collected load subscriptions to safeDispose, for when the views this creator
     * builds are no longer wanted.
     */
    fun release() {
        disposables.safeDispose()
    }

    class StickerSelectedListener() : CanvasTextView.TextAndStickerSelectedListener {
        override fun onViewSelected(decorateView: DecorateView) {
            decorateView.bringToFront()
        }

        override fun onDataUpdated(data: BaseData) {

        }
    }
}
