/*
 * Holds the image for a segmentation screen as LiveData, starting at BitmapState.Initial.
 * setBitmap uses the given bitmap or, failing that, decodes the file at picturePath, then posts
 * Success or Error and passes the bitmap (or null) to the SegmentationLoader with the mask key.
 * Only a directly given bitmap is also saved as a JPG on an IO thread, and Success is posted again
 * with the saved file's path. onCleared disposes pending saves and releases the loader.
 */
package com.elvalia.segmentationuilib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import bitmapsaver.BitmapSaveRequest
import bitmapsaver.BitmapSaver
import extensions.disposeSafely
import extensions.plusAssign

class SegmentationFragmentViewModel(application: Application) : AndroidViewModel(application) {

    private val loader = SegmentationLoader(application)

    /**
     * Created on first use, so the saver exists only once a directly given bitmap is saved.
     */
    private val bitmapSaver: BitmapSaver by lazy {
        BitmapSaver(application)
    }

    private val disposables = CompositeDisposable()

    private val mutableState = MutableLiveData<BitmapState>()
    val state = mutableState as LiveData<BitmapState>

    init {
        mutableState.value = BitmapState.Initial
    }

    /**
     * Reads the current value, which postValue updates later on the main thread, so right after
     * setBitmap this can still return the previous state's path.
     */
    fun getPicturePath() = mutableState.value?.picturePath

    fun getLoader(): SegmentationLoader = loader

    fun getBitmap() = mutableState.value?.bitmap

    private fun saveInitialBitmapToFile(bitmap: Bitmap) {

        val directory = Directories.directory
        val imageFileExtension = ImageFileExtension.JPG
        val saveRequest = BitmapSaveRequest(bitmap, imageFileExtension, directory)

        disposables += bitmapSaver.save(saveRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // A failed save posts nothing, so the state keeps the path passed to setBitmap.
                if (it.isSuccess) {
                    viewModelScope.launch {
                        mutableState.postValue(BitmapState.Success(bitmap, it.data?.filePath))
                    }
                }
            }, {

            })
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?, maskBitmapFileKey: String) {

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (bitmap != null && !bitmap.isRecycled) {
                    // postValue is used because this block runs on an IO thread.
                    mutableState.postValue(BitmapState.Success(bitmap, picturePath))
                    loader.setBitmap(bitmap, maskBitmapFileKey)
                    saveInitialBitmapToFile(bitmap)
                } else {
                    // An empty or missing path gives null here, which leads to the Error branch.
                    val bitmapFromFile =
                        if (!picturePath.isNullOrEmpty() && File(picturePath).exists()) {
                            BitmapFactory.decodeFile(picturePath)
                        } else null

                    if (bitmapFromFile != null && !bitmapFromFile.isRecycled) {
                        mutableState.postValue(BitmapState.Success(bitmapFromFile, picturePath))
                        loader.setBitmap(bitmapFromFile, maskBitmapFileKey)
                    } else {
                        mutableState.postValue(BitmapState.Error)
                        // The loader is still called with null so it learns there is no bitmap.
                        loader.setBitmap(null, maskBitmapFileKey)
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Pending saves are disposed first so none posts state after the loader is released.
        disposables.disposeSafely()
        loader.release()
        super.onCleared()
    }
}
