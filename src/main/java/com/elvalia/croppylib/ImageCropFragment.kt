/*
 * Hosts a CropView for one picture and turns an applied crop into a CropFragmentResult. The
 * request comes from the arguments, while the picture, a starting rectangle and the two listeners
 * are set by the host. These may arrive before the view exists, so they are also kept in fields
 * and applied in onViewCreated. Apply cuts the rectangle out of the source and saves it through
 * ImageSaver on the io scheduler. The result is delivered on the main thread.
 */
package com.elvalia.croppylib

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.elvalia.croppylib.data.CropFragmentResult
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.croppylib.view.CropView
import crop.storage.ImageSaver
import cropping.CroppedData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The crop screen: the source picture with a crop rectangle that a finger moves and resizes, kept to the request's
 * aspect ratio when it names one. Apply saves the crop through ImageSaver and hands it to the completed listener;
 * Cancel (and back) calls the cancel listener. The host removes the screen in both.
 */
class ImageCropFragment : Fragment() {

    companion object {
        private const val KEY_CROP_REQUEST = "KEY_CROP_REQUEST"

        fun newInstance(cropRequest: CropRequest) = ImageCropFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_CROP_REQUEST, cropRequest) }
        }
    }

    private lateinit var cropRequest: CropRequest
    private var sourceBitmap: Bitmap? = null
    /**
     * Copied, so later changes to the caller's RectF do not move the starting rectangle.
     */
    private var initialCropRect: RectF? = null
    private var cropView: CropView? = null

    private var onCancel: (() -> Unit)? = null
    private var onCompleted: ((CropFragmentResult) -> Unit)? = null
    private var saveDisposable: Disposable? = null

    fun setSourceImage(bitmap: Bitmap?) {
        sourceBitmap = bitmap
        cropView?.setBitmap(bitmap)
    }

    /** The rectangle (source pixels) the screen starts from, instead of the whole picture. */
    fun setCropRect(cropRect: RectF) {
        initialCropRect = RectF(cropRect)
        cropView?.setCropRect(cropRect)
    }

    fun setOnCancel(onCancel: () -> Unit) {
        this.onCancel = onCancel
    }

    fun setOnCompleted(onCompleted: (CropFragmentResult) -> Unit) {
        this.onCompleted = onCompleted
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is required; a fragment created without newInstance fails here.
        cropRequest = requireArguments().getParcelable(KEY_CROP_REQUEST)!!
        // Tied to this fragment's lifecycle and always enabled, so while the screen is active back
        // calls the cancel listener instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onCancel?.invoke()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_image_crop, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cropView = view.findViewById<CropView>(R.id.cropView).apply {
            setBitmap(sourceBitmap)
            // Only the first ratio is used; an empty list gives null, a free rectangle.
            setAspectRatio(cropRequest.aspectRatioList.firstOrNull())
            // This order matters: setBitmap and setAspectRatio each reset the rectangle to the
            // largest that fits. The start rectangle is therefore applied last, and CropView keeps
            // it only when no ratio is set.
            initialCropRect?.let { setCropRect(it) }
        }
        view.findViewById<View>(R.id.cropCancelButton).setOnClickListener { onCancel?.invoke() }
        view.findViewById<View>(R.id.cropApplyButton).setOnClickListener { applyCrop() }
    }

    override fun onDestroyView() {
        // Disposing stops a save still running from calling back into a view that is gone.
        saveDisposable?.dispose()
        cropView = null
        super.onDestroyView()
    }

    /** The rectangle's region of the source, saved by ImageSaver; its result goes to the completed listener. */
    private fun applyCrop() {
        val source = sourceBitmap ?: return
        val cropRect = cropView?.getCropRect() ?: return
        // While an earlier save's subscription is still active, further taps on Apply are ignored.
        if (saveDisposable?.isDisposed == false) return
        // The rectangle is already in whole picture pixels. For example, (10, 20, 110, 70) cuts a
        // 100×50 region starting at x 10, y 20.
        val croppedBitmap = Bitmap.createBitmap(
            source, cropRect.left.toInt(), cropRect.top.toInt(), cropRect.width().toInt(), cropRect.height().toInt()
        )
        val bitmapRect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        // The full source bounds are sent along with the crop rectangle; the request's
        // shouldCleanCache is passed to the save.
        saveDisposable = ImageSaver(requireContext())
            .saveAsObservable(CroppedData(croppedBitmap, cropRect, bitmapRect), cropRequest.shouldCleanCache)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                val result = resource.data
                when {
                    // The file Uri is built from the saved path, and the ratio reported is the
                    // same first ratio the view kept.
                    resource.isSuccess && result != null -> onCompleted?.invoke(
                        CropFragmentResult(
                            cropRequest.aspectRatioList.firstOrNull(),
                            Uri.fromFile(File(result.path)),
                            result.cropRect,
                            result.bitmap
                        )
                    )
                    // An error shows a toast; a resource that is neither a success with data nor
                    // an error does nothing.
                    resource.isError -> Toast.makeText(context, R.string.crop_error, Toast.LENGTH_SHORT).show()
                }
            }
    }
}
