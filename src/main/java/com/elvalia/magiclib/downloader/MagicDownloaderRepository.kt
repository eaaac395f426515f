package com.elvalia.magiclib.downloader

import android.graphics.Bitmap
import com.elvalia.magiclib.downloader.client.DownloadState
import com.elvalia.magiclib.downloader.client.MagicDownloaderClient
import com.elvalia.magiclib.magiclibdata.data.model.MagicItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import localdata.MagicLocalDataSource

/**
 * Styles the picture with one item: Loading, then Downloaded or Error. A style already fetched for this
 * picture comes from the local cache at once. cancelDownload ends the downloads started before it.
 */
class MagicDownloaderRepository(
    private val magicDownloaderClient: MagicDownloaderClient,
    private val magicLocalDataSource: MagicLocalDataSource
) {
    /**
     * One subject is shared by every download, so one signal ends all downloads in flight. A
     * PublishSubject does not replay, so downloads subscribed after the signal run on.
     */
    private val cancelSignal = PublishSubject.create<Unit>()

    fun downloadMagicItem(
        bitmap: Bitmap?,
        magicItem: MagicItem,
        source: String,
        selectedStyle: String
    ): Observable<DownloadState> {
        val itemId = magicItem.styleId
        // Observable.create runs this block again for each subscriber, so the cache is read when
        // subscribed, not when this method is called.
        return Observable.create<DownloadState> { emitter ->
            val cached = magicLocalDataSource.getStyledBitmap(itemId)
            if (cached != null) {
                emitter.onNext(DownloadState.Downloaded(itemId, cached))
            } else {
                emitter.onNext(DownloadState.Loading(itemId))
                // Failures, including a missing picture, are emitted as an Error state instead of
                // onError, so the stream always completes.
                try {
                    val styled = magicDownloaderClient.download(
                        bitmap ?: throw IllegalStateException("No picture to style"), itemId, source, selectedStyle
                    )
                    // It is saved before Downloaded is emitted, so a repeat request for this style
                    // comes from the cache.
                    magicLocalDataSource.saveStyledBitmap(itemId, styled)
                    emitter.onNext(DownloadState.Downloaded(itemId, styled))
                } catch (e: Exception) {
                    emitter.onNext(DownloadState.Error(itemId, e))
                }
            }
            emitter.onComplete()
        }.takeUntil(cancelSignal)
    }

    fun cancelDownload() = cancelSignal.onNext(Unit)
}
