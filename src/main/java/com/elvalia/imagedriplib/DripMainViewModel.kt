/*
 * Holds the picture being edited, the selected item and the premium item counts for the drip
 * editing screens. setBitmap is the entry point: it takes the given bitmap, or decodes the file at
 * the given path when there is none, publishes it to a private state and passes it (or null) to
 * the segmentation loader with the mask key. A caller-supplied bitmap is also saved as a JPG in
 * the background, and on success the state is republished with the saved file's path. Selection
 * and count changes are copied into read-only state flows for observers. onCleared disposes
 * pending saves and releases the loader.
 */
package com.elvalia.imagedriplib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import saver.BitmapSaveRequest
import saver.BitmapSaver
import extensions.plusAssign
import extensions.safeDispose
import java.io.File

internal class DripMainViewModel(app: Application) : AndroidViewModel(app) {

    val segmentationLoader = SegmentationLoader(app)
    private val bitmapSaver by lazy { BitmapSaver(app) }
    private val disposables = CompositeDisposable()

    /**
     * Only the two getters below read this, so before setBitmap finishes they return whatever the
     * Initial state holds.
     */
    private val bitmapState = MutableStateFlow<BitmapState>(BitmapState.Initial)

    private val _itemSelectionFlow = MutableStateFlow(ItemSelectionState())
    val itemSelectionFlow = _itemSelectionFlow.asStateFlow()

    private val _proCountFlow = MutableStateFlow(ProItemCount())
    val proCountFlow = _proCountFlow.asStateFlow()

    fun getBitmapPath() = bitmapState.value.path

    fun getBitmap() = bitmapState.value.bitmap

    /**
     * Both selection methods write the same selectedItemId, so picking a background replaces a
     * chosen drip item's id but leaves isDripPremium as it was.
     */
    fun onBgItemSelected(selectedItemId: String, isSelectedItemPremium: Boolean) {
        viewModelScope.launch {
            _itemSelectionFlow.update {
                it.copy(
                    selectedItemId = selectedItemId,
                    isBgPremium = isSelectedItemPremium
                )
            }
        }
    }

    override fun onCleared() {
        // Disposing cancels any save still in progress so its success callback does not run.
        disposables.safeDispose()
        segmentationLoader.release()
        super.onCleared()
    }

    fun onDripItemSelected(selectedItemId: String, isSelectedItemPremium: Boolean) {
        viewModelScope.launch {
            _itemSelectionFlow.update {
                it.copy(
                    selectedItemId = selectedItemId,
                    isDripPremium = isSelectedItemPremium
                )
            }
        }
    }

    private fun saveInitialBitmapToFile(bitmap: Bitmap) {
        val saveRequest = BitmapSaveRequest(
            inputBitmap = bitmap,
            extension = ImageFileExtension.JPG,
            photoDirectory = StorageConfig.directory
        )

        // A successful save replaces the state with the same bitmap plus the saved path; a failed
        // resource or error is dropped, so the state keeps the caller's picturePath.
        disposables += bitmapSaver
            .save(saveRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ resource ->
                if (resource.isSuccess) {
                    viewModelScope.launch {
                        bitmapState.emit(BitmapState.Success(bitmap, resource.data?.path))
                    }
                }
            }, {
                // Save errors are ignored
            })
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?, maskBitmapFileKey: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {

                // A recycled bitmap cannot be drawn, so the image is decoded from picturePath; a
                // null or empty path or a missing file gives Empty, and the loader gets null.
                if (bitmap == null || bitmap.isRecycled) {  // Reload the bitmap from the picture path
                    val safeBitmap = picturePath?.takeIf { it.isNotEmpty() && File(it).exists() }?.let {
                        BitmapFactory.decodeFile(it)
                    }
                    if (safeBitmap == null || safeBitmap.isRecycled) {
                        bitmapState.emit(BitmapState.Empty)
                        segmentationLoader.load(null, maskBitmapFileKey)
                    } else {
                        bitmapState.emit(BitmapState.Success(safeBitmap, picturePath))
                        segmentationLoader.load(safeBitmap, maskBitmapFileKey)
                    }

                } else {
                    // Only this branch saves, since a bitmap decoded from picturePath already
                    // comes from a file on disk.
                    bitmapState.emit(BitmapState.Success(bitmap, picturePath))
                    segmentationLoader.load(bitmap, maskBitmapFileKey)
                    saveInitialBitmapToFile(bitmap)
                }
            }
        }
    }

    /**
     * Each count method changes one field and keeps the other, so background and drip counts are
     * tracked separately.
     */
    fun updateBgProCount(count: Int) {
        viewModelScope.launch {
            _proCountFlow.update { it.copy(bgProCount = count) }
        }
    }

    fun updateDripProCount(count: Int) {
        viewModelScope.launch {
            _proCountFlow.update { it.copy(dripProCount = count) }
        }
    }
}
