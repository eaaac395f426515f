/*
 * Loads the bitmap for a double exposure request off the main thread. It prefers a cached copy on
 * disk and otherwise decodes the source file down to the request's max size. The result is
 * published as a BitmapState and handed to the HDR filter loader. After the first decode of the
 * source, the bitmap is saved as a JPG and its path is written back into the request, so a later
 * call with the same request object can take the cached branch. onCleared releases the loader and
 * cancels pending saves.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.doubleexposurelib.DoubleExposureDirectory
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

import extensions.addDisposable
import extensions.disposeAll

import saver.BitmapSaveRequest
import saver.BitmapSaver

import util.decodeSampledFile

internal class SyvaVexMainViewModel(app: Application) : AndroidViewModel(app) {

    val hdrFilterLoader = HdrFilterLoader(app)

    private val bitmapSaver by lazy { BitmapSaver(app) }
    private val disposables = CompositeDisposable()

    /**
     * Starts as Empty before any request is set; setRequestData moves it to Idle or Created.
     */
    private val state = MutableLiveData<BitmapState>().apply { value = BitmapState.Empty }

    /**
     * setRequestData posts its states from a background thread, so right after that call returns
     * this may still reflect the previous state.
     */
    fun getCurrentBitmap(): Bitmap? = state.value?.bitmapOrNull()

    private fun saveInitialBitmapToFile(bitmap: Bitmap, requestData: SyvaVexRequestData) {
        val request = BitmapSaveRequest(bitmap, ImageFileExtension.JPG, DoubleExposureDirectory.directory)

        // The save runs on the io scheduler and its result is observed on the main thread, so
        // cacheFilePath is written there; a failed save leaves it unchanged. The subscription is
        // kept so onCleared can cancel it.
        bitmapSaver.save(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess) {
                    requestData.cacheFilePath = result.data?.filePath
                }
            }, {})
            .also { disposables.addDisposable(it) }
    }

    fun setRequestData(
        requestData: SyvaVexRequestData?,
        maskBitmapFileKey: String
    ) {
        // A null request is set synchronously to Idle and nothing is loaded.
        if (requestData == null) {
            state.value = BitmapState.Idle
            return
        }

        viewModelScope.launch {
            // File checks and decoding run on the IO dispatcher, which is why state is updated
            // with postValue rather than value.
            withContext(Dispatchers.IO) {
                val filePath = requestData.cacheFilePath
                // get initial bitmap state from the cache path
                val initialBitmap: Bitmap? = if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
                    BitmapFactory.decodeFile(filePath)
                } else {
                    null
                }

                // we validated the initial bitmap state
                if (initialBitmap != null && !initialBitmap.isRecycled) {
                    state.postValue(BitmapState.Created(initialBitmap))
                    hdrFilterLoader.load(initialBitmap, maskBitmapFileKey)
                } else {
                    // we fall back to decoding the original file
                    val bitmap = decodeSampledFile(requestData.filePath, requestData.maxSize)

                    // the second time we will get the cached image saved on disk
                    if (bitmap != null && !bitmap.isRecycled) {
                        // The save is asynchronous, so cacheFilePath is set only after this call
                        // has returned and the Created state has already been posted.
                        saveInitialBitmapToFile(bitmap, requestData)
                        state.postValue(BitmapState.Created(bitmap))
                        hdrFilterLoader.load(bitmap, maskBitmapFileKey)
                    }
                    // nothing to apply, there is no bitmap
                    else {
                        state.postValue(BitmapState.Idle)
                        hdrFilterLoader.load(bitmap, maskBitmapFileKey)
                    }
                }
            }
        }
    }

    override fun onCleared() {
        hdrFilterLoader.release()
        disposables.disposeAll()
        super.onCleared()
    }
}
