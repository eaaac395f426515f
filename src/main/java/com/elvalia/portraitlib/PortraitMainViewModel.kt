/*
 * Holds the portrait image state and drives mask loading. startSegmentation picks a bitmap, either
 * the one given or one decoded from the path, puts it in the state flow and passes it to
 * SegmentationLoader. A bitmap passed in by the caller is also saved as a JPG, and the saved file
 * path is then emitted. onCleared disposes pending saves and destroys the loader.
 */
package com.elvalia.portraitlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import extensions.addDisposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import extensions.release
import saver.BitmapSaveRequest
import saver.BitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

internal class PortraitMainViewModel(val app: Application) : AndroidViewModel(app) {

    private var segmentationType: PortraitSegmentationType? = null
    private val segmentationLoader: SegmentationLoader = SegmentationLoader(app)
    val bitmapSaver: BitmapSaver by lazy {
        BitmapSaver(app)
    }

    private val disposables = CompositeDisposable()

    /**
     * Starts Empty and becomes Created or Idle through startSegmentation. A successful save
     * replaces it with a Created that carries the new file path.
     */
    private val state: MutableStateFlow<PortraitImageState> = MutableStateFlow(PortraitImageState.Empty)
    fun getRawImagePath(): String? = state.value.findPicturePath()
    fun getRawBitmap(): Bitmap? = state.value.findBitmap()

    fun getSegmentationLoader() = segmentationLoader

    fun getSegmentationType() = segmentationType

    fun setSegmentationType(type: PortraitSegmentationType?) {
        segmentationType = type
    }

    /**
     * Work runs and is observed on the IO scheduler, so the success callback hands the emit to
     * viewModelScope. On failure, the empty error handler leaves the state unchanged.
     */
    private fun saveInitialBitmapToFile(bitmap: Bitmap) {
        val observable = bitmapSaver.saveBitmap(
            BitmapSaveRequest(
                bitmap = bitmap,
                imageFileExtension = ImageFileExtension.JPG,
                directory = R.string.directory
            )
        ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

        val disposable = observable.subscribe({ resource ->
            if (resource.isSuccess) {
                viewModelScope.launch {
                    state.emit(PortraitImageState.Created(bitmap, resource.data?.filePath))
                }
            }
        }, { })
        // Kept in disposables so that onCleared can cancel a save that is still running.
        disposables.addDisposable(disposable)
    }

    override fun onCleared() {
        disposables.release()
        segmentationLoader.destroy()
        super.onCleared()
    }

    fun startSegmentation(bitmap: Bitmap?, picturePath: String?, maskBitmapFileKey: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A null or recycled bitmap falls back to decoding picturePath. This is tried only
                // when the path is non-empty and the file exists.
                if (bitmap == null || bitmap.isRecycled) {
                    val newBitmap = if (!picturePath.isNullOrEmpty() && File(picturePath).exists())
                        BitmapFactory.decodeFile(picturePath) else null
                    if (newBitmap == null || newBitmap.isRecycled) {
                        // With no usable bitmap, the state goes Idle and the loader is still
                        // called with null.
                        state.emit(PortraitImageState.Idle)
                        segmentationLoader.loadSegmentation(null, maskBitmapFileKey)
                    } else {
                        state.emit(PortraitImageState.Created(newBitmap, picturePath))
                        segmentationLoader.loadSegmentation(newBitmap, maskBitmapFileKey)
                    }
                } else {
                    state.emit(PortraitImageState.Created(bitmap, picturePath))
                    segmentationLoader.loadSegmentation(bitmap, maskBitmapFileKey)
                    // Only a bitmap supplied by the caller is saved; a decoded one keeps the
                    // picturePath it came from.
                    saveInitialBitmapToFile(bitmap)
                }
            }
        }
    }
}
