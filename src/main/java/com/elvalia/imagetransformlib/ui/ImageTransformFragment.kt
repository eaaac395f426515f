/*
 * Runs an image transformation screen. The angle view drives the transform view's degree, and the
 * view model holds the selected transformation type. The fragment observes that type, pushes it
 * into both views and mirrors it into savedState, which is parcelled on save and read back in
 * onCreate before onActivityCreated feeds it to the view model. The starting bitmap is written
 * once to a JPG file, and the resulting path is kept so a recreated fragment can decode the
 * picture again. Save, close and back actions report to host callbacks, and those callbacks learn
 * whether a confirmation is needed from angleView.isAngleChanged.
 */
package com.elvalia.imagetransformlib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.imagetransformlib.R
import com.elvalia.imagetransformlib.databinding.FragmentTransformBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import saver.BitmapSaveRequest
import saver.BitmapSaver
import util.BundleHelper
import extensions.safeDispose

class ImageTransformFragment : Fragment() {

    /**
     * Stays null until the initial save succeeds, or until it is read back from a restored bundle.
     */
    private var picturePath: String? = null
    private lateinit var binding: FragmentTransformBinding
    /**
     * Read only in onCreateView, where it is handed to transformView, so whatever it holds at that
     * moment is what the screen shows.
     */
    internal var bitmap: Bitmap? = null

    private var onExitRequestListener: ((shouldShowConfirmationDialog: Boolean) -> Unit)? = null
    private var onBitmapReadyListener: ((bitmap: Bitmap?) -> Unit)? = null

    private var saveDisposable: Disposable? = null

    private var savedState: ImageFragmentSavedState? = null
    private lateinit var viewModel: ImageTransformViewModel

    private var bitmapSaver: BitmapSaver? = null

    /**
     * While enabled, this intercepts back presses. Example: with the angle unchanged, it disables
     * itself and reports false, so the next back press goes to the dispatcher's other handlers;
     * with the angle changed, it stays enabled and reports true.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.angleView.isAngleChanged) {
                getOnExitRequestListener()?.invoke(true)
            } else {
                this.isEnabled = false
                getOnExitRequestListener()?.invoke(false)
            }

        }
    }

    fun setOnExitRequestListener(callback: ((shouldShowConfirmationDialog: Boolean) -> Unit)?) {
        onExitRequestListener = callback
    }

    fun getOnExitRequestListener(): ((shouldShowConfirmationDialog: Boolean) -> Unit)? {
        return onExitRequestListener
    }

    fun setOnBitmapReadyListener(callback: ((bitmap: Bitmap?) -> Unit)?) {
        onBitmapReadyListener = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_transform,
            container,
            false
        )


        // After recreation the picture is decoded from the saved file. If no path was saved or
        // decoding fails, bitmap keeps its current value or becomes null.
        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString(KEY_PICTURE_PATH)
            picturePath?.let {
                bitmap = BitmapFactory.decodeFile(it)
            }
        }

        // Copies the angle view's limit so both views work with the same degree range.
        binding.transformView.maxDegree = binding.angleView.maxDegree
        binding.transformView.setBitmap(bitmap)

        // Each angle change updates both the transform view's degree and the text shown to the
        // user.
        binding.angleView.setOnAngleDetectorListener { angle ->
            binding.transformView.setDegree(angle)
            binding.angleTextView.text = angle.toString()
        }

        binding.angleTextView.setOnResetListener {
            binding.angleView.reset()
        }

        binding.horizontalButton.setOnClickListener { onHorizontalClick(it) }
        binding.rotateButton.setOnClickListener { onRotateClick(it) }
        binding.verticalButton.setOnClickListener { onVerticalClick(it) }

        binding.saveButton.setOnClickListener { onSaveClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }

        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // May be null if the initial save has not finished yet; in that case nothing is decoded on
        // restore.
        outState.putString(KEY_PICTURE_PATH, picturePath)
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no bundle, this defaults to a state whose type is HORIZONTAL.
        savedState = savedInstanceState?.getParcelable(KEY_FRAGMENT_SAVED_STATE)
            ?: ImageFragmentSavedState()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(ImageTransformViewModel::class.java)
        // savedState is always set in onCreate, which runs first. This overwrites the view model's
        // value with the saved type, which matches the last value the observer mirrored.
        viewModel.restoreState(savedState!!)

        viewModel.getState().observe(viewLifecycleOwner, Observer { viewState ->
            binding.transformView.setStatus(viewState.transformationType)
            binding.angleView.setStatus(viewState.transformationType)

            //update saved state status on any state change
            this.savedState?.transformationType = viewState.transformationType

            binding.viewState = viewState
            binding.executePendingBindings()
        })

        val activity = this.activity
        if (activity != null) {
            bitmapSaver = BitmapSaver(activity.applicationContext)
        }

        // saveInitialBitmapToFile runs through BundleHelper.runOnce with the incoming bundle. It
        // needs bitmapSaver, which is assigned just above.
        BundleHelper.runOnce(savedInstanceState) {
            saveInitialBitmapToFile()
        }

        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onDestroy() {
        saveDisposable.safeDispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Listeners are cleared with the view, so a host must set them again after the view is
        // recreated.
        setOnExitRequestListener(null)
        setOnBitmapReadyListener(null)
        super.onDestroyView()
    }

    private fun onHorizontalClick(view: View) {
        viewModel.setHorizontal()
    }

    private fun onRotateClick(view: View) {
        viewModel.setRotate()
    }

    private fun onVerticalClick(view: View) {
        viewModel.setVertical()
    }

    private fun onSaveClick(view: View) {
        // The back callback is disabled before the bitmap is handed over, so later back presses
        // are not intercepted.
        backPressedCallback.isEnabled = false
        onBitmapReadyListener?.invoke(binding.transformView.bitmap)
    }

    private fun onCloseClick(view: View) {
        if (binding.angleView.isAngleChanged) {
            onExitRequestListener?.invoke(true)
        } else {
            backPressedCallback.isEnabled = false
            onExitRequestListener?.invoke(false)
        }
    }

    private fun saveInitialBitmapToFile() {

        //save initial bitmap to a file
        bitmapSaver?.let {

            // The work is subscribed on the io scheduler and the result is delivered on the main
            // thread. picturePath changes only on success, and errors are ignored, leaving it as
            // it was.
            saveDisposable = it.save(
                BitmapSaveRequest(
                    bitmap,
                    ImageFileExtension.JPG,
                    R.string.directory
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        if (result.isSuccess) {
                            picturePath = result.data?.path
                        }
                    },
                    { /* do nothing */ }
                )
        }
    }

    companion object {

        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"

        /**
         * Takes no arguments; the picture comes from the internal bitmap field instead.
         */
        fun create(): ImageTransformFragment {
            return ImageTransformFragment()
        }
    }
}
