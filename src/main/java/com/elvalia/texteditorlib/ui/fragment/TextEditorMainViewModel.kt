package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.texteditorlib.R
import io.reactivex.disposables.CompositeDisposable
import bitmapsaver.BitmapSaveRequest
import bitmapsaver.BitmapSaver
import extensions.addTo
import extensions.safeDispose
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.schedulers.Schedulers

/**
 * Holds the picture being edited and exposes it as an EditorPictureState.
 */
class TextEditorMainViewModel(app: Application) : AndroidViewModel(app) {

    private val bitmapSaver by lazy {
        BitmapSaver(app)
    }

    private val disposables = CompositeDisposable()

    /**
     * Starts as Loading so observers see a defined state before setBitmap posts a result.
     */
    private val mutableState = MutableLiveData<EditorPictureState>().apply {
        value = EditorPictureState.Loading
    }
    val state: LiveData<EditorPictureState> = mutableState

    /**
     * Writes the supplied bitmap to disk as a JPG. On success it posts Created again with the
     * saved path, which replaces the caller's path. A failed save is ignored and leaves the
     * earlier Created state in place.
     */
    private fun saveInitialBitmapToFile(bitmap: Bitmap) {
        disposables.addTo(
            bitmapSaver.saveBitmap(
                request = BitmapSaveRequest(
                    bitmap,
                    ImageFileExtension.JPG,
                    R.string.directory
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ bitmapSaveResult ->
                    if (bitmapSaveResult.isSuccess()) {
                        // postValue is needed because this subscriber runs on an io thread.
                        mutableState.postValue(
                            EditorPictureState.Created(
                                bitmap,
                                bitmapSaveResult.data?.savedPath,
                            )
                        )
                    }
                }, {

                })
        )
    }

    /**
     * Disposing cancels any save still running, so it cannot post a state after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        disposables.safeDispose()
        super.onCleared()
    }

    /**
     * Getter for the current picture path
     */
    fun getCurrentPicturePath(): String? {
        // Null while Loading or Empty. After a successful save, this is the saved file's path.
        return mutableState.value?.getPicturePathOrNull()
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?) {
        // Decoding is off the main thread, so every state change here goes through postValue.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A recycled bitmap is handled like a null one and falls back to reading
                // picturePath.
                if (bitmap != null && !bitmap.isRecycled) {
                    // has bitmap fetched and it is valid to use
                    mutableState.postValue(EditorPictureState.Created(bitmap, picturePath))

                    // store the bitmap to a file
                    saveInitialBitmapToFile(bitmap)
                } else {
                    // there is a problem with the given bitmap
                    // try to read picture from the path
                    val pictureDecodedFromPath: Bitmap? = if (!picturePath.isNullOrEmpty() && File(picturePath).exists()) {
                        // decodeFile returns null for an unreadable file, and that case ends in
                        // Empty.
                        BitmapFactory.decodeFile(picturePath)
                    } else null

                    if (pictureDecodedFromPath != null && !pictureDecodedFromPath.isRecycled) {
                        // it has decoded successfully, now it is safe to use the picture
                        // no need to save since it is already on the disk
                        mutableState.postValue(EditorPictureState.Created(pictureDecodedFromPath, picturePath))
                    } else {
                        // it has failed to decode the picture path
                        mutableState.postValue(EditorPictureState.Empty)
                    }
                }
            }
        }
    }
}
