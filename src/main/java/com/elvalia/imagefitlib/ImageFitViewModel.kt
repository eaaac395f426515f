/*
 * Holds the fit screen's source bitmap and its current background choice as LiveData for the UI to
 * observe. setBitmap publishes a BitmapLoadState. A usable bitmap is shown at once and also saved
 * as a JPG off the main thread, and the saved path is written into the caller's saved state. A
 * null or recycled bitmap falls back to decoding that cached file. Every background setter writes
 * the same LiveData, and restoreBackgroundModel replays saved models through those setters. RxJava
 * save subscriptions are collected and disposed in onCleared.
 */
package com.elvalia.imagefitlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureItemSelectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import saver.BitmapSaveRequest
import saver.BitmapSaver
import extensions.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import extensions.disposeIfNeeded
import backgroundevent.BackgroundEvent

class ImageFitViewModel(app: Application) : AndroidViewModel(app) {

  // background model
  private val backgroundModelLiveData = MutableLiveData<BackgroundEvent>()

  /**
   * The saver is built on first access to bitmapSaver, not when the view model is created.
   */
  private val bitmapSaverLazy = lazy { BitmapSaver(app) }
  val bitmapSaver by bitmapSaverLazy

  private val disposables = CompositeDisposable()

  /**
   * Starts as Initial so observers can tell apart "not loaded yet" from Empty.
   */
  private val mutableViewState = MutableLiveData<BitmapLoadState>().apply {
    value = BitmapLoadState.Initial
  }

  private val viewState: LiveData<BitmapLoadState> = mutableViewState

  fun getViewState(): LiveData<BitmapLoadState> {
    return viewState
  }

  fun getBackgroundModelLiveData(): LiveData<BackgroundEvent> {
    return backgroundModelLiveData
  }

  /**
   * Models are applied in the order blur, color, gradient, single color, and each one overwrites
   * the same LiveData, so the last non-null one wins; for example, a state with both blur and
   * color ends on color.
   */
  fun restoreBackgroundModel(backgroundModelSavedState: BackgroundModelSavedState) {
    backgroundModelSavedState.blurModel?.run {
      setBlurModel(this)
    }
    backgroundModelSavedState.colorModel?.run {
      setColorModel(this)
    }
    backgroundModelSavedState.gradientModel?.run {
      setGradientModel(this)
    }
    backgroundModelSavedState.singleColorModel?.run {
      setSingleColorModel(this)
    }
  }

  private fun saveInitialBitmapToFile(bitmap: Bitmap, savedState: ImageFitFragmentSavedState) {
    // This is a string resource id, passed to the save request as it is.
    val directoryName = R.string.directory
    val disposable = bitmapSaver.save(
        BitmapSaveRequest(
            bitmap = bitmap,
            fileExtension = ImageFileExtension.JPG,
            directoryName = directoryName
        )
    ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ resultData ->
          if (resultData.isSuccess) {
            // Changes the caller's saved-state object in place, on the main thread; an
            // unsuccessful result leaves the earlier path as it was.
            savedState.cacheFilePath = resultData.data?.filePath
          }
        }, {

        })
    // Kept so that onCleared can dispose a save that is still running.
    disposables.addTo(disposable)
  }

  /**
   * The coroutine starts on viewModelScope's main dispatcher, so direct value assignments happen
   * there, while the IO block has to use postValue.
   */
  fun setBitmap(bitmap: Bitmap?, savedState: ImageFitFragmentSavedState) {
    viewModelScope.launch {
      // A null or recycled bitmap cannot be shown, so the JPG cached by an earlier setBitmap call
      // is the fallback.
      if (bitmap == null || bitmap.isRecycled) {
        if (!savedState.cacheFilePath.isNullOrEmpty()) {
          withContext(Dispatchers.IO) {
            // decodeFile returns null for a missing or unreadable file, and that case ends in
            // Empty.
            val cacheBitmap = BitmapFactory.decodeFile(savedState.cacheFilePath)
            if (cacheBitmap != null && !cacheBitmap.isRecycled) {
              mutableViewState.postValue(BitmapLoadState.Created(cacheBitmap))
            } else {
              mutableViewState.postValue(BitmapLoadState.Empty)
            }
          }
        } else {
          mutableViewState.value = BitmapLoadState.Empty
        }
      } else {
        // Published before saving, so the display does not wait for the file write.
        mutableViewState.value = BitmapLoadState.Created(bitmap)
        // save bitmap to file
        saveInitialBitmapToFile(bitmap, savedState)
      }
    }
  }

  /**
   * These setters assign value directly, so they must be called on the main thread.
   */
  fun setBlurModel(blurModel: BlurModel) {
    backgroundModelLiveData.value = blurModel
  }

  fun setColorModel(colorModel: ColorModel) {
    backgroundModelLiveData.value = colorModel
  }

  fun setGradientModel(gradientModel: GradientModel) {
    backgroundModelLiveData.value = gradientModel
  }

  fun setSingleColorModel(singleColorModel: SingleColorModel) {
    backgroundModelLiveData.value = singleColorModel
  }

  fun setTextureModel(textureModel: TextureItemSelectionState) {
    backgroundModelLiveData.value = textureModel
  }

  override fun onCleared() {
    // Disposing stops pending save callbacks from writing a cache path after the view model is
    // gone.
    disposables.disposeIfNeeded()
    super.onCleared()
  }

  /**
   * True until a setter or restoreBackgroundModel has stored a model.
   */
  fun isBackgroundModelNull(): Boolean {
    return backgroundModelLiveData.value == null
  }
}
