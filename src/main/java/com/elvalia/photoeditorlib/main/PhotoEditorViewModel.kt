/*
 * Loads an image from a stored file path into a bitmap and saves edited bitmaps to external
 * storage, exposing both through LiveData for the UI. setFilePath must be called before
 * createBitmapFromFilePath, or the load reports failure at once. The RxJava load runs on the IO
 * scheduler and delivers results on the main thread. saveBitmap moves the saving state to Saving,
 * then to Saved or Error inside a coroutine, and resetSavingState returns it to Idle.
 */
package com.elvalia.photoeditorlib.main

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bitmaploader.FitBitmapLoader
import bitmaploader.FitRequest
import bitmaploader.FitResult
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import mediascanner.FileScanner
import extensions.disposeSafely
import savestate.BitmapSavingState

class PhotoEditorViewModel(private val app: Application) : AndroidViewModel(app) {
    val bitmapSaver by lazy { ExternalBitmapSaver(app) }


    private val bitmapData = MutableLiveData<Bitmap?>()
    private val savingFlag = MutableLiveData<Boolean>()
    private val savingState = MutableLiveData<BitmapSavingState>()
    private val savingStateData: LiveData<BitmapSavingState> = savingState

    private var saveDisposable: Disposable? = null

    private var filePath: String? = null


    init {
        savingFlag.value = false
        savingState.value = BitmapSavingState.Idle
    }

    fun getSavingLiveData(): LiveData<Boolean> {
        return savingFlag
    }

    fun getBitmapLiveData(): LiveData<Bitmap?> {
        return bitmapData
    }

    fun getSavingStateLiveData(): LiveData<BitmapSavingState> = savingStateData

    /**
     * Every failure sets savingFlag to true, so the flag acts as the load-failure signal: a
     * missing path, an Error result, a Success without a bitmap, or an error from the stream.
     * Loading results are ignored.
     */
    fun createBitmapFromFilePath(sampleSize: Int) {
        filePath?.let { path ->
            saveDisposable = FitBitmapLoader()
                .fit(FitRequest(path, sampleSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is FitResult.Error -> savingFlag.value = true
                        is FitResult.Loading -> {
                        }
                        is FitResult.Success -> {
                            val bitmap = it.bitmap
                            if (bitmap == null) {
                                savingFlag.value = true
                            } else {
                                bitmapData.value = bitmap
                            }
                        }
                        else -> {
                        }
                    }
                }, {
                    savingFlag.value = true
                })
        } ?: kotlin.run {
            savingFlag.value = true
        }
    }

    override fun onCleared() {
        // Disposing the load subscription keeps a pending result from updating LiveData after the
        // ViewModel is cleared.
        saveDisposable.disposeSafely()
        super.onCleared()
    }

    fun saveBitmap(bitmap: Bitmap) {
        savingState.value = BitmapSavingState.Saving

        // viewModelScope runs on the main dispatcher, so the results can set LiveData values
        // directly; the coroutine is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            val savedFile = bitmapSaver.save(bitmap, FileExtension.JPEG)
            if (savedFile == null) {
                savingState.value = BitmapSavingState.Error
            } else {
                // FileScanner is constructed with the saved file before Saved is posted; the Saved
                // state carries both the bitmap and the file.
                FileScanner(app, savedFile)
                savingState.value = BitmapSavingState.Saved(bitmap, savedFile)
            }
        }
    }

    fun setFilePath(filePath: String) {
        this.filePath = filePath
    }

    fun clearBitmap() {
        bitmapData.value = null
    }

    fun resetSavingState() {
        savingState.value = BitmapSavingState.Idle
    }
}
