/*
 * Holds the image to decorate as LiveData and resolves it from either a live bitmap or a file
 * path. setBitmap works on the IO dispatcher and posts a BitmapLoadState. When a live bitmap is
 * given, it also saves a JPG copy through BitmapSaver and, on success, republishes Created with
 * the saved path. Rx subscriptions are collected and disposed in onCleared.
 */
package com.elvalia.imagestickerlib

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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import extensions.addDisposable
import extensions.disposeSafely
import java.io.File

class ImageStickerlibViewModel(app: Application) : AndroidViewModel(app) {

    val bitmapSaver by lazy {
        BitmapSaver(app)
    }

    private val disposables = CompositeDisposable()

    /**
     * Saving runs on the io scheduler with the result delivered on the main thread, so the
     * callback can assign stateData.value directly; a failed save leaves the state unchanged.
     */
    private fun saveInitialBitmapToFile(bitmap: Bitmap) {
        disposables.addDisposable(
            bitmapSaver.save(BitmapSaveRequest(bitmap, ImageFileExtension.JPG, R.string.directory))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmapSaveResourceOutput ->
                    if (bitmapSaveResourceOutput.isSuccess() && bitmap != null) {
                        stateData.value = BitmapLoadState.Created(bitmap, bitmapSaveResourceOutput.data?.savedFilePath)
                    }
                }, {

                })
        )
    }

    override fun onCleared() {
        disposables.disposeSafely()
        super.onCleared()
    }

    /**
     * Starts at Initial so observers get a value before setBitmap runs.
     */
    private val stateData = MutableLiveData<BitmapLoadState>().apply {
        value = BitmapLoadState.Initial
    }

    val state: LiveData<BitmapLoadState> = stateData

    fun setBitmap(bitmap: Bitmap?, picturePath: String?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A recycled bitmap cannot be drawn, so it is treated like a missing one and the
                // path is tried.
                if (bitmap != null && !bitmap.isRecycled) {
                    stateData.postValue(BitmapLoadState.Created(bitmap, picturePath))
                    saveInitialBitmapToFile(bitmap)
                } else {
                    // A null, empty or absent path, or a file that fails to decode, gives Empty;
                    // no copy is saved on this branch.
                    if (picturePath != null && picturePath.isNotEmpty() && File(picturePath).exists()) {
                        val bitmapFromPath = BitmapFactory.decodeFile(picturePath)

                        if (bitmapFromPath != null && !bitmapFromPath.isRecycled) {
                            stateData.postValue(BitmapLoadState.Created(bitmapFromPath, picturePath))
                        } else {
                            stateData.postValue(BitmapLoadState.Empty)
                        }
                    } else {
                        stateData.postValue(BitmapLoadState.Empty)
                    }
                }
            }
        }
    }

}
