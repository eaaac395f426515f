/*
 * Holds the main screen's image state as LiveData, starting at Loading. setBitmap runs on the IO
 * dispatcher and either takes the given bitmap or decodes the file at picturePath, then posts
 * Created or Empty. When a usable bitmap is given, it is also saved as a JPG in
 * ImageFxConstants.directory through an Rx chain. On success, a second Created is posted with the
 * saved path. Save subscriptions are collected in a CompositeDisposable and released in onCleared.
 */
package com.elvalia.imagefxlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import saver.BitmapSaveRequest
import saver.BitmapSaver
import extensions.addTo
import extensions.disposeAll
import java.io.File
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ImageFxMainViewModel(
  app: Application
) : AndroidViewModel(app) {
  //region Private Variables
  private val disposables = CompositeDisposable()
  /**
   * Lazy, so the saver is built only on the first save, using the application context.
   */
  private val bitmapSaver: BitmapSaver by lazy { BitmapSaver(getApplication()) }
  //endregion

  //region Live Data
  private val mutableState = MutableLiveData<MainViewState>()
  val state: LiveData<MainViewState> = mutableState
  /**
   * Only Created overrides picturePath, so Loading and Empty yield null.
   */
  val picturePath: String?get() {return  mutableState.value?.picturePath}

  //endregion

  init {
    // Set synchronously so that observers and picturePath see Loading before setBitmap posts
    // anything.
    mutableState.value = MainViewState.Loading
  }

  /**
   * Saves given [bitmap] to a file and posts [MainViewState.Created] with the saved file path.
   * */

  private fun saveInitialBitmapToFile(bitmap: Bitmap){
    val extension = ImageFileExtension.JPG
    val directory = ImageFxConstants.directory
    disposables.addTo(
      bitmapSaver
        .saveBitmap(BitmapSaveRequest(bitmap, extension, directory))
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(
          {
            // A failed result or an error posts nothing, so the state keeps the earlier Created
            // with the caller's path.
            if(it.isSuccess()){
                // Keeps the same bitmap but swaps in the saved file's path, which is null when the
                // result has no data.
                mutableState.postValue(MainViewState.Created(bitmap,it.data?.savedPath))
            }
          },
          {
            //onError
          }
        )
    )
  }

  override fun onCleared() {
    // Disposes the save subscriptions before the base cleanup runs.
    disposables.disposeAll()
    super.onCleared()
  }
  fun setBitmap(bitmap: Bitmap?, picturePath: String?){
    viewModelScope.launch {
      withContext(Dispatchers.IO){
        // A recycled bitmap cannot be drawn, so it falls through to the path branch as if none
        // were given.
        if(bitmap != null && !bitmap.isRecycled){
            // Posted before saving so the image shows at once; the caller's path stays until the
            // save posts its own.
            mutableState.postValue(MainViewState.Created(bitmap, picturePath))
            saveInitialBitmapToFile(bitmap)
        }else{
          // A null or empty path, or a missing file, gives null without decoding; decodeFile also
          // returns null for unreadable files.
          val bmp = if(picturePath.isNullOrEmpty())null else{
            if(File(picturePath).exists()) BitmapFactory.decodeFile(picturePath) else null
          }
          if(bmp == null || bmp.isRecycled) mutableState.postValue(MainViewState.Empty)
          else mutableState.postValue(MainViewState.Created(bmp, picturePath))
        }
      }
    }
  }
}
