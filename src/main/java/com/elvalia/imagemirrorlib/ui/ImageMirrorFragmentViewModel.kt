/*
 * Holds the picture being mirrored and the current mirror selection and config for a fragment,
 * each exposed through LiveData. setBitmap works on the IO dispatcher, uses the given bitmap or
 * decodes one from picturePath, and posts the outcome to state. For a usable given bitmap it also
 * starts an Rx save, whose success reposts Created with the saved file path. Subscriptions gather
 * in one CompositeDisposable, which is disposed when the ViewModel is cleared.
 */
package com.elvalia.imagemirrorlib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bitmapsaver.BitmapSaveRequest
import bitmapsaver.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.imagemirrorlib.R
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorPreviewItemViewState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import extensions.disposeIfNotDisposed
import extensions.plusAssign

class ImageMirrorFragmentViewModel(app: Application) : AndroidViewModel(app) {

  /**
   * Built on first use, so a ViewModel that never saves never creates it.
   */
  private val bitmapSaver: BitmapSaver by lazy {
    BitmapSaver(app)
  }

  private val disposables = CompositeDisposable()
  /**
   * Starts as Idle, so picturePath and bitmap read null until setBitmap posts a result.
   */
  private val mutableState = MutableLiveData<BitmapState>(BitmapState.Idle)

  val state: LiveData<BitmapState> = mutableState

  var mirrorConfig: MirrorConfigData = MirrorConfigData()
    private set
  /**
   * Falls back to -1 when nothing is selected yet, and isNoMirrorSelected tests for exactly that
   * value.
   */
  val selectedMirrorId: Int
    get() = selectedMirrorState.value?.selectedMirror?.mirror?.id ?: -1
  private val selectedMirrorStateData = MutableLiveData<ImageMirrorFragmentViewState>()
  val selectedMirrorState: LiveData<ImageMirrorFragmentViewState>
    get() = selectedMirrorStateData
  val mirrorConfigState = MutableLiveData<MirrorConfigViewState>()

  val picturePath: String?
    get() = mutableState.value?.picturePathOrNull()
  val bitmap: Bitmap?
    get() = mutableState.value?.bitmapOrNull()
  val isNoMirrorSelected: Boolean
    get() = selectedMirrorId == -1

  override fun onCleared() {
    disposables.disposeIfNotDisposed()
    super.onCleared()
  }

  fun setBitmap(bitmap: Bitmap?, picturePath: String?) {
    // postValue is used because the work runs off the main thread; posts made in quick succession
    // may reach observers only as the last one.
    viewModelScope.launch {
      withContext(Dispatchers.IO) {
        // A null or recycled bitmap can't be shown, so the file at picturePath is decoded instead;
        // a missing or empty path gives Failed, and a decoded fallback is not saved again.
        if (bitmap == null || bitmap.isRecycled) {
          val bitmapFallback =
            if (!picturePath.isNullOrEmpty() && File(picturePath).exists()) {
              BitmapFactory.decodeFile(picturePath)
            } else {
              null
            }
          if (bitmapFallback != null && !bitmapFallback.isRecycled) {
            mutableState.postValue(
              BitmapState.Created(
                bitmapFallback,
                picturePath
              )
            )
          } else {
            mutableState.postValue(BitmapState.Failed)
          }
          return@withContext
        }

        mutableState.postValue(
          BitmapState.Created(
            bitmap,
            picturePath
          )
        )

        // Runs after Created is posted, so observers first see the caller's path and then, once
        // the save succeeds, the saved file's path.
        saveInitialBitmapToFile(bitmap)
      }
    }
  }

  fun setMirrorConfig(mirrorConfigData: MirrorConfigData) {
    mirrorConfig = mirrorConfigData
    mirrorConfigState.value = MirrorConfigViewState(mirrorConfigData)
  }

  fun setSelectedMirror(mirrorPreviewItemViewState: MirrorPreviewItemViewState) {
    selectedMirrorStateData.value = ImageMirrorFragmentViewState(mirrorPreviewItemViewState)
  }

  // Saves the bitmap to a file and publishes the saved file path together with the bitmap
  private fun saveInitialBitmapToFile(bitmap: Bitmap) {
    disposables.plusAssign(
      bitmapSaver.save(
        BitmapSaveRequest(
          faceBitmap = bitmap,
          fileExtension = ImageFileExtension.JPG,
          directoryPath = R.string.directory
        )
      )
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({
          // A failed save leaves the earlier Created state in place.
          if (it.isSuccess) {
            mutableState.postValue(BitmapState.Created(bitmap, it.data?.filePath))
          }
        }, {})
    )
  }
}
