/*
 * Loads the working bitmap for a request, publishes it through viewState and passes it on to
 * hdrFilterLoader. A copy saved earlier on disk is preferred, and otherwise the original file is
 * decoded. After a fresh decode, the bitmap is saved as JPG in the background and its path is
 * written back onto the request data, so a later call with the same request object reads the
 * cached file. viewState starts as Loading, and onCleared releases the loader and any pending
 * saves.
 */
package com.elvalia.popartlib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bitmapsaver.BitmapSaveRequest
import bitmapsaver.BitmapSaver
import bitmaputils.BitmapUtils
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.popartlib.R
import com.elvalia.popartlib.hdr.HdrFilterLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import extensions.disposeIfNotDisposed
import extensions.plusAssign

class CysaTixViewModel(app: Application) : AndroidViewModel(app) {
    val hdrFilterLoader: HdrFilterLoader = HdrFilterLoader(app.applicationContext)

    private val bitmapSaver by lazy {
        BitmapSaver(app)
    }

    private val disposables = CompositeDisposable()

    /**
     * Saving runs on the io scheduler and the result arrives on the main thread, so
     * savedBitmapPath is set some time after Created has been posted.
     */
    private fun saveInitialBitmapToFile(bitmap: Bitmap, cysaTixRequestData: CysaTixRequestData) {
        val disposable = bitmapSaver.saveBitmap(
            BitmapSaveRequest(
                bitmap = bitmap,
                directory = R.string.directory,
                imageFileExtension = ImageFileExtension.JPG
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resultFile ->
                // Remembers the saved file so the bitmap can be read from disk next time.
                if (resultFile.isCompleted()) {
                    // This mutates the caller's request object; only completed results store a
                    // path.
                    cysaTixRequestData.savedBitmapPath = resultFile.data?.savedPath
                }
            }, {})

        // Tracking the subscription lets onCleared cancel a save that is still running.
        disposables += disposable
    }

    /**
     * Only getCurrentBitmap reads this state: Created yields its bitmap, while Loading and Idle
     * yield null.
     */
    private val viewState: MutableLiveData<CysaTixViewState> = MutableLiveData<CysaTixViewState>().apply {
        value = CysaTixViewState.Loading
    }

    fun getCurrentBitmap(): Bitmap? {
        return viewState.value?.getBitmapOrNull()
    }

    fun setRequestData(cysaTixRequestData: CysaTixRequestData?, maskBitmapFileKey: String) {
        // A null request sets Idle synchronously on the calling thread and starts the loader with
        // no source bitmap.
        if (null == cysaTixRequestData) {
            viewState.value = CysaTixViewState.Idle

            hdrFilterLoader.loadHdrFilter(null, maskBitmapFileKey)
        } else {
            viewModelScope.launch {
                // Decoding runs off the main thread, which is why the state updates below use
                // postValue rather than value.
                withContext(Dispatchers.IO) {

                    val initialBitmap: Bitmap? = cysaTixRequestData
                        .savedBitmapPath
                        ?.takeIf {
                            // An empty path or a missing file falls through to decoding the
                            // original file.
                            it.isNotEmpty() && File(it).exists()
                        }
                        ?.let {
                            BitmapFactory.decodeFile(it)
                        }

                    // A recycled bitmap is treated like a missing cache, so the original is
                    // decoded again.
                    if (null != initialBitmap && !initialBitmap.isRecycled) {
                        viewState.postValue(CysaTixViewState.Created(initialBitmap))

                        hdrFilterLoader.loadHdrFilter(
                            sourceBitmap = initialBitmap,
                            maskBitmapFileKey = maskBitmapFileKey
                        )
                    } else {
                        val resultBitmap =
                            BitmapUtils.decodeBitmap(cysaTixRequestData.originalFilePath, cysaTixRequestData.maxImageSize)

                        // When decoding fails the state becomes Idle, yet the loader below is
                        // still called with the null or recycled bitmap.
                        if (null == resultBitmap || resultBitmap.isRecycled) {
                            viewState.postValue(CysaTixViewState.Idle)
                        } else {
                            saveInitialBitmapToFile(
                                bitmap = resultBitmap,
                                cysaTixRequestData = cysaTixRequestData
                            )

                            viewState.postValue(CysaTixViewState.Created(resultBitmap))
                        }

                        hdrFilterLoader.loadHdrFilter(
                            sourceBitmap = resultBitmap,
                            maskBitmapFileKey = maskBitmapFileKey
                        )
                    }
                }
            }
        }
    }

    /**
     * The loader is destroyed and the pending saves are disposed before the base cleanup runs.
     */
    override fun onCleared() {
        hdrFilterLoader.destroy()
        disposables.disposeIfNotDisposed()
        super.onCleared()
    }
}
