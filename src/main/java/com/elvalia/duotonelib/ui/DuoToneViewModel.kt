/*
 * Supplies the source bitmap for duotone editing as a BitmapState and passes it to the HDR filter
 * loader. setRequestData first tries the copy already saved at the request's savedFilePath. When
 * that copy is missing or unreadable, it loads sourceFilePath capped at maxBitmapSize, saves a JPG
 * copy and writes its path back into the same request object, so a later call with that object can
 * decode the copy instead. currentBitmap reads whatever state was last set.
 */
package com.elvalia.duotonelib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.duotonelib.hdr.HdrFilterLoader
import id.R
import java.io.File
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sa.BitmapSaveRequest
import sa.BitmapSaver
import io.reactivex.schedulers.Schedulers
import extensions.addTo
import extensions.disposeIfNeeded
import wa.BitmapLoader

class DuoToneViewModel(app: Application) : AndroidViewModel(app) {

    val hdrFilterLoader = HdrFilterLoader(app)
    /**
     * Built only on first use, so it is not created while only saved copies are reused.
     */
    private val bitmapSaver by lazy {
        BitmapSaver(app)
    }

    private val disposables = CompositeDisposable()
    private val mutableState = MutableLiveData<BitmapState>()

    val currentBitmap: Bitmap?
        get() = mutableState.value?.getBitmapOrNull()

    init {
        // Starts as Idle so currentBitmap is null until setRequestData posts a result.
        mutableState.value = BitmapState.Idle
    }

    private fun saveInitialBitmapToFile(bitmap: Bitmap, duoToneRequestData: DuoToneRequestData) {
        disposables.addTo(
            bitmapSaver.saveBitmap(
                BitmapSaveRequest(
                    bitmap = bitmap,
                    imageFileExtension = ImageFileExtension.JPG,
                    saveFileFolder = R.string.directory
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a successful save records the path; a failure leaves savedFilePath as
                    // it was, so the next call loads from sourceFilePath again.
                    if (it.isSuccess()) {
                        duoToneRequestData.savedFilePath = it.data?.filePath
                    }
                }, { })
        )
    }

    fun setRequestData(duoToneRequestData: DuoToneRequestData?, maskBitmapFileKey: String) {
        // A null request ends synchronously as Empty without touching the filter loader.
        if (duoToneRequestData == null) {
            mutableState.value = BitmapState.Empty
            return
        }

        viewModelScope.launch {
            // Decoding and loading run on the IO dispatcher, hence postValue rather than setting
            // value directly.
            withContext(Dispatchers.IO) {
                val file = duoToneRequestData.savedFilePath
                // An empty or missing path skips decoding, and decodeFile returns null for an
                // unreadable file, so both cases fall through to loading the source.
                val bitmap: Bitmap? = if (file.isNullOrEmpty() || !File(file).exists()) {
                    null
                } else {
                    BitmapFactory.decodeFile(file)
                }

                when {
                    // Reusing the saved copy publishes it without saving again.
                    bitmap != null && !bitmap.isRecycled -> {
                        mutableState.postValue(BitmapState.Created(bitmap))

                        hdrFilterLoader.setBitmap(bitmap, maskBitmapFileKey)
                    }
                    else -> {
                        val initialBitmap = BitmapLoader.loadBitmap(
                            duoToneRequestData.sourceFilePath,
                            duoToneRequestData.maxBitmapSize
                        )

                        when {
                            initialBitmap != null && !initialBitmap.isRecycled -> {
                                // The save is started first so the copy's path gets stored for
                                // later calls; the bitmap is then published and handed to the
                                // filter loader.
                                saveInitialBitmapToFile(initialBitmap, duoToneRequestData)
                                mutableState.postValue(BitmapState.Created(initialBitmap))

                                hdrFilterLoader.setBitmap(initialBitmap, maskBitmapFileKey)
                            }
                            else -> {
                                // When neither the saved copy nor the source yields a usable
                                // bitmap, the state becomes Empty.
                                mutableState.postValue(BitmapState.Empty)

                                hdrFilterLoader.setBitmap(initialBitmap, maskBitmapFileKey)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Releases the filter loader and any pending save subscription; viewModelScope is
        // cancelled by the ViewModel itself on clear.
        hdrFilterLoader.destroy()
        disposables.disposeIfNeeded()

        super.onCleared()
    }
}
