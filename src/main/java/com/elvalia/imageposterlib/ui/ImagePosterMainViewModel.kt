/*
 * Loads the poster's source bitmap off the main thread, publishes it as LiveData state and passes
 * it to the GPU image and segmentation loaders. setRequestData first tries the cached copy at
 * cacheFilePath. Otherwise it decodes the original file within maxSize and saves that decode as a
 * JPG, whose path is written back into the request data for the next call. The state starts as
 * Loading and later becomes Created or Empty. Pending saves are held in a CompositeDisposable,
 * which onCleared disposes after releasing the segmentation loader.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bitmapsaver.BitmapSaveRequest
import bitmapsaver.BitmapSaver
import bitmaputils.BitmapUtils
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.imageposterlib.PosterConfig
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import extensions.addDisposable
import extensions.safeDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

internal class ImagePosterMainViewModel(app: Application) : AndroidViewModel(app) {

    val segmentationLoader = SegmentationLoader(app)
    val gpuImageLoader = GPUImageLoader(context = app.applicationContext)

    /**
     * Created only on the first save, so a call served from the cache never builds a BitmapSaver.
     */
    private val bitmapSaver by lazy { BitmapSaver(app) }

    // rx
    private val disposables = CompositeDisposable()

    // feature flow
    private val mutableState = MutableLiveData<ImagePosterBitmapState>()
    val state: LiveData<ImagePosterBitmapState> = mutableState

    init {
        // State starts as Loading, so getCurrentBitmap resolves from it until setRequestData posts
        // Created or Empty.
        mutableState.value = ImagePosterBitmapState.Loading
    }

    /**
     * Reads value directly, so right after setRequestData it can still resolve from Loading until
     * the background post reaches the main thread.
     */
    fun getCurrentBitmap(): Bitmap? {
        return mutableState.value?.resolveBitmap()
    }


    /**
     * When called from setRequestData this runs on the IO dispatcher. The GPU loader only receives
     * a non-null bitmap, while the mask load is started with whatever was passed, including null.
     */
    private fun onMaskBitmapReady(
        resultBitmap: Bitmap?,
        maskBitmapFileKey: String
    ) {


        resultBitmap?.let {
            gpuImageLoader.setBitmap(resultBitmap)
        }
        segmentationLoader.loadMask(resultBitmap,maskBitmapFileKey)

    }

    private fun saveInitialBitmapToFile(bitmap: Bitmap, requestData: ImagePosterRequestData) {
        val imageSaveRequest = BitmapSaveRequest(
            bitmap = bitmap,
            fileExtension = ImageFileExtension.JPG,
            directory = PosterConfig.directory
        )

        // The save runs on the io scheduler and its result arrives on the main thread, so
        // cacheFilePath is set some time after Created is posted. A failed save leaves
        // cacheFilePath unchanged.
        disposables.addDisposable(
            bitmapSaver.save(imageSaveRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmapSaveResult ->
                    if (bitmapSaveResult.isSuccess) {
                        requestData.cacheFilePath = bitmapSaveResult.data?.filePath
                    }
                }, {})
        )
    }




    override fun onCleared() {
        segmentationLoader.release()
        disposables.safeDispose()
        super.onCleared()
    }


    fun setRequestData(
        requestData: ImagePosterRequestData?,
        maskBitmapFileKey: String
    ) {
        // With no request data, Empty is set synchronously and no loading starts.
        if (requestData == null) {
            mutableState.value = ImagePosterBitmapState.Empty
            return
        }

        viewModelScope.launch {
            // File checks and decoding happen off the main thread, which is why state changes use
            // postValue here.
            withContext(Dispatchers.IO) {
                // A null, empty or missing path yields null, which falls through to decoding the
                // original file.
                val cacheBitmapFile = requestData.cacheFilePath?.let { path ->
                    if (path.isNotEmpty() && File(path).exists()) {
                        BitmapFactory.decodeFile(path)
                    } else null
                }

                if (cacheBitmapFile != null && !cacheBitmapFile.isRecycled) {
                    mutableState.postValue( ImagePosterBitmapState.Created(cacheBitmapFile))
                    onMaskBitmapReady(cacheBitmapFile,maskBitmapFileKey)
                } else {
                    // Only this branch writes a new cache file; the cached branch reuses the
                    // existing one.
                    val newBitmap =
                        BitmapUtils.decodeBitmap(
                            requestData.filePath,
                            requestData.maxSize
                        )
                    if (newBitmap != null && !newBitmap.isRecycled) {
                        saveInitialBitmapToFile(newBitmap, requestData)
                        mutableState.postValue(ImagePosterBitmapState.Created(newBitmap))
                        onMaskBitmapReady(newBitmap,maskBitmapFileKey)

                    } else {
                        mutableState.postValue(ImagePosterBitmapState.Empty)
                        onMaskBitmapReady(newBitmap,maskBitmapFileKey)

                    }
                }
            }
        }
    }
}
