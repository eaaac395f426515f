/*
 * Hosts a mask editor screen. The caller supplies the source and mask bitmaps through the setters,
 * or gives their paths in the request data, and registers callbacks before the view is created. On
 * view creation the request data is read from saved state or from the arguments and bound into
 * brush, history and save-status states. The editor view's strokes and brush size are restored
 * once it has been laid out. The save button writes the edited mask as a PNG in the cache
 * directory on an IO thread, then reports the path and editor state through onResultListener.
 */
package com.elvalia.maskeditlib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.elvalia.maskeditlib.R
import com.elvalia.maskeditlib.databinding.FragmentMaskEditBinding
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import listener.SimpleOnSeekBarChangeListener
import extensions.disposeIfNeeded
import viewbinding.bindFragment
import java.io.File
import kotlin.math.roundToInt

class MaskEditFragment : Fragment() {

    companion object {
        /**
         * Arguments key for the caller's request. Saved state uses a separate key, so a restored
         * copy carrying the editor's live strokes and brush takes priority over the original
         * arguments in onViewCreated.
         */
        private const val KEY_REQUEST_DATA = "KEY_REQUEST_DATA"
        private const val KEY_SAVED_REQUEST_DATA = "KEY_SAVED_REQUEST_DATA"

        fun newInstance(
            requestData: MaskEditFragmentRequestData
        ) = MaskEditFragment().apply {
            arguments = bundleOf(
                KEY_REQUEST_DATA to requestData
            )
        }
    }

    private val binding: FragmentMaskEditBinding by bindFragment(R.layout.fragment_mask_edit)

    private var disposable: Disposable? = null

    /**
     * These are held until onViewCreated hands them to the editor view. On a fresh start with no
     * saved state they are not decoded from the request paths, so they must be set through the
     * setters before then.
     */
    private var srcBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null

    /**
     * Runs the delayed key listener attach and detach. Its queue is emptied in onDestroy so
     * neither runs after the fragment is gone.
     */
    private val handler = Handler()

    /**
     * Replaced in onViewCreated by the saved or argument copy, which is null if neither bundle has
     * one. In that case the brush type falls back to CLEAR and both history counts to zero.
     */
    var requestData: MaskEditFragmentRequestData? =
        MaskEditFragmentRequestData.createDefault()

    var onResultListener: ((MaskEditFragmentResultData) -> Unit)? = null
        set(value) {
            field = value
        }

    private var onCloseClickListener: (() -> Unit)? = null


    private var onBackKeyListener: (() -> Unit)? = null


    var onLoadFailedListener: (() -> Unit)? = null
        set(value) {
            field = value
        }

    // The key listener is attached after a short delay so the root view has taken focus first.
    private fun setKeyListenerDelayed() {
        handler.postDelayed({ setKeyListener() }, 300)
    }

    private fun clearKeyListenerDelayed() {
        handler.postDelayed({ clearKeyListener() }, 300)
    }

    private fun setKeyListener() {
        binding.root.setOnKeyListener { view, keyCode, event ->
            var handled = false
            // Only the Back key-down is consumed. Returning true for it stops it reaching other
            // handlers, while the Back key-up and all other keys pass through.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                onBackKeyListener?.invoke()
                handled = true
            }
            handled
        }
    }

    fun setOnBackKeyListener(callback: (() -> Unit)?) {
        onBackKeyListener = callback
    }

    fun setOnCloseClickListener(callback: (() -> Unit)?) {
        this.onCloseClickListener = callback
    }

    fun setSrcBitmap(bitmap: Bitmap?) {
        this.srcBitmap = bitmap
    }

    fun setMaskBitmap(bitmap: Bitmap?) {
        this.maskBitmap = bitmap
    }

    private fun clearKeyListener() {
        binding.root.setOnKeyListener(null)
    }

    // Reads the mask file into a single-channel bitmap of the file's dimensions.
    private fun decodeMaskBitmap(path: String): Bitmap? {
        return BitmapFactory.Options().run {
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, this)
            val bitmapWidth = outWidth
            val bitmapHeight = outHeight
            // The bounds-only pass allocates no pixels and just fills outWidth and outHeight. A
            // zero dimension returns null instead of reaching createBitmap, which rejects a zero
            // size.
            if (bitmapWidth == 0 || bitmapHeight == 0) {
                null
            } else {
                Bitmap.createBitmap(
                    bitmapWidth,
                    bitmapHeight,
                    Bitmap.Config.ALPHA_8
                ).apply {
                    OpenCVLib.readBitmapFromFile(path, this)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }

        setKeyListenerDelayed()

        return binding.root
    }

    override fun onDestroy() {
        // Disposing cancels an in-flight save so its callbacks never reach a destroyed fragment.
        // Clearing the handler drops pending 300 ms key-listener posts.
        disposable.disposeIfNeeded()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Detaching the listener while hidden stops Back from reaching this fragment's
            // callback while another screen is shown.
            clearKeyListenerDelayed()
        } else {
            binding.root.apply {
                isFocusableInTouchMode = true
                requestFocus()
            }

            setKeyListenerDelayed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // The editor view's live brush and stroke history replace the request's values. bitmapPath
        // and maskPath carry over so the bitmaps can be decoded again after recreation. If
        // requestData is null, null is saved.
        val requestDataToSave = requestData?.copy(
            brushPercent = binding.maskEditView.brushPercent,
            lastBrushType = binding.maskEditView.brushType,
            currentDrawingDataList = binding.maskEditView.currentDrawingDataList,
            currentRedoDrawingDataList = binding.maskEditView.currentRedoDrawingDataList
        )

        outState.putParcelable(KEY_SAVED_REQUEST_DATA, requestDataToSave)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.saveStatus = SaveViewState()

        requestData =
            savedInstanceState?.getParcelable(KEY_SAVED_REQUEST_DATA) ?: arguments?.getParcelable(
                KEY_REQUEST_DATA
            )

        val brushState = BrushState(requestData?.lastBrushType ?: BrushType.CLEAR)
        binding.maskEditView.brushType = brushState.brushType
        binding.brushState = brushState

        // Undo and redo counts come from the restored list sizes. For example, three strokes and
        // one redo entry give HistoryState(3, 1).
        binding.historyState = HistoryState(
            requestData?.currentDrawingDataList?.size ?: 0,
            requestData?.currentRedoDrawingDataList?.size ?: 0
        )

        binding.executePendingBindings()

        // Bitmaps are decoded from the request paths only when restoring and when none was passed
        // in through the setters. The mask goes through decodeMaskBitmap to get a single-channel
        // bitmap.
        if (srcBitmap == null && savedInstanceState != null) {
            val savedSrcBitmapPath = requestData?.bitmapPath
            if (savedSrcBitmapPath != null) {
                srcBitmap = BitmapFactory.decodeFile(savedSrcBitmapPath)
            }
        }

        if (maskBitmap == null && savedInstanceState != null) {
            val savedMaskPath = requestData?.maskPath
            if (savedMaskPath != null) {
                maskBitmap = decodeMaskBitmap(savedMaskPath)
            }
        }

        // The callback fires if either bitmap is still missing. The remaining setup still runs and
        // passes whatever was loaded to the view.
        if (maskBitmap == null || srcBitmap == null) {
            onLoadFailedListener?.invoke()
        }

        binding.maskEditView.setSrcBitmap(srcBitmap)
        binding.maskEditView.setMaskBitmap(maskBitmap)

        binding.brushSeekBar.setOnSeekBarChangeListener(object : SimpleOnSeekBarChangeListener() {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                super.onStopTrackingTouch(seekBar)
                seekBar?.let {
                    // Brush size is the bar's fraction, applied only when the drag ends. For
                    // example, progress 30 of max 100 gives 0.3.
                    binding.maskEditView.brushSize = it.progress / it.max.toFloat()
                }
            }
        })

        binding.closePreviewImageView.setOnClickListener {
            onCloseClickListener?.invoke()
        }

        binding.undoImageView.setOnClickListener {
            binding.maskEditView.undo()
        }

        binding.redoImageView.setOnClickListener {
            binding.maskEditView.redo()
        }

        binding.clearImageView.setOnClickListener {
            // The view's brush type and the bound BrushState change together so the toolbar shows
            // the active brush.
            binding.maskEditView.brushType = BrushType.CLEAR
            binding.brushState = BrushState(brushType = BrushType.CLEAR)
            binding.executePendingBindings()
        }

        binding.redrawImageView.setOnClickListener {
            binding.maskEditView.brushType = BrushType.PAINT
            binding.brushState = BrushState(brushType = BrushType.PAINT)
            binding.executePendingBindings()
        }

        // Each callback from the view rebuilds HistoryState, so the bound undo and redo controls
        // follow the view's counts.
        binding.maskEditView.setOnUndoRedoCountChange { undoCount, redoCount ->
            binding.historyState = HistoryState(undoCount, redoCount)
            binding.executePendingBindings()
        }

        binding.saveImageView.setOnClickListener {
            saveEditedMask()
        }

        requestData?.let { safeData ->
            binding.brushSeekBar.progress = ((binding.brushSeekBar.max) * safeData.brushPercent).roundToInt()
            // Brush size and strokes are applied only once the view has a settled layout.
            // Otherwise a one-shot layout listener, which removes itself on its first call,
            // applies them after the next layout.
            if (binding.maskEditView.isLaidOut && !binding.maskEditView.isLayoutRequested) {
                binding.maskEditView.apply {
                    brushSize = safeData.brushPercent
                    drawingDataList = safeData.currentDrawingDataList
                    redoDrawingDataList = safeData.currentRedoDrawingDataList
                }
            } else {
                binding.maskEditView.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        binding.maskEditView.apply {
                            brushSize = safeData.brushPercent
                            drawingDataList = safeData.currentDrawingDataList
                            redoDrawingDataList = safeData.currentRedoDrawingDataList
                        }
                    }
                })
            }
        }
    }

    private fun saveEditedMask() {
        binding.saveStatus = SaveViewState(SaveStatus.STARTED)
        binding.executePendingBindings()

        // A previous save that is still running is cancelled, so only the latest click delivers a
        // result.
        disposable.disposeIfNeeded()
        // The file is written on an IO thread. The success branch runs on the main thread, where
        // the editor view's current state is read into the result data.
        disposable = Single.create<String> {
            saveMaskToCacheFile(it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onResultListener?.invoke(
                    MaskEditFragmentResultData(
                        it,
                        binding.maskEditView.result,
                        binding.maskEditView.brushType,
                        binding.maskEditView.brushPercent,
                        binding.maskEditView.currentDrawingDataList,
                        binding.maskEditView.currentRedoDrawingDataList
                    )
                )
            }, {
                // A save error is reported through the same callback used for load failures.
                onLoadFailedListener?.invoke()
            })

    }

    private fun saveMaskToCacheFile(it: SingleEmitter<String>) {
        context?.let { safeContext ->
            val path =
                "${safeContext.cacheDir.path}${File.separator}mask_edit_lib${File.separator}" +
                        "mask_${System.currentTimeMillis()}.png"
            File(path).parentFile?.mkdirs()
            OpenCVLib.saveBitmapToFile(path, binding.maskEditView.result)
            it.onSuccess(path)
        } ?: it.onError(Throwable("context is null"))
    }
}
