/*
 * Drives a double-exposure editor screen: it takes a picture path and mask colour from its
 * arguments, loads a segmentation result through SyvaVexMainViewModel's HDR loader, lets the user
 * pick and place a mask supplied by MaskViewModel, and saves the composed image as a JPEG.
 * onCreate restores the request data and saved state, and onActivityCreated needs them to build
 * the view models and subscribe to loader results and mask events, which are all pushed into
 * syvaVexView and maskSelectionView. The host gets saves, cancels, errors, crops, mask-edit
 * requests and pro clicks only through callbacks registered with the public setters. Rx
 * subscriptions and a pending dialog post are dropped in onDestroyView.
 */
package com.elvalia.doubleexposurelib.ui

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import billing.isAppProAsFlow
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.rewarded.RewardedResultDialogFragment
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.databinding.FragmentSyvaVexBinding
import com.elvalia.doubleexposurelib.hdr.HdrFilterResult
import com.elvalia.doubleexposurelib.onboarding.OnBoardType
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import extensions.plusAssign
import extensions.runIfNull
import extensions.showToast
import fileutil.UriPathResolver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import media.MediaScanner
import resource.Resource
import rewardedads.RewardedAdManager
import viewbinding.viewBinding
import java.io.File
import java.io.FileOutputStream

class SyvaVexFragment : Fragment() {

    private val binding: FragmentSyvaVexBinding by viewBinding(R.layout.fragment_double_exposure)

    /**
     * Holds the HDR result subscription and every save subscription. onDestroyView calls clear
     * rather than dispose, so the container still accepts new subscriptions if the view is
     * recreated.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each host callback is invoked with ?., so an event raised while its listener is null is
     * silently dropped.
     */
    private var onSavedListener: ((SavedFileResult) -> Unit)? = null

    private var onCancelListener: (() -> Unit)? = null

    private var onErrorListener: ((Throwable?) -> Unit)? = null

    private var onProClickListener: ((String) -> Unit)? = null

    /**
     * Null until onActivityCreated builds it; the !! uses in this class rely on that order.
     */
    private var maskViewModel: MaskViewModel? = null

    private var mainViewModel: SyvaVexMainViewModel? = null

    /**
     * Last successful HDR result. onMaskEditClicked returns early while it is null, so mask
     * editing is unavailable until segmentation succeeds.
     */
    private var hdrResult: HdrFilterResult.Success? = null

    /**
     * Read from the arguments in onCreate, then patched with restored matrixValues, maskId and
     * cacheFilePath before being handed to both view models.
     */
    private var requestData: SyvaVexRequestData? = null

    /**
     * Set by setMaskEditResult or restored from state. Its bitmapPath feeds loadMaskBitmap, and
     * its brush and drawing lists seed the next mask edit.
     */
    private var maskEditResultData: MaskEditFragmentResultData? = null

    /**
     * Replaced in onCreate by the saved key, so a recreated fragment passes the same key to
     * setRequestData instead of a fresh timestamp.
     */
    private var maskFileKey = "mask_${System.currentTimeMillis()}"

    /**
     * maskId is updated on each mask load event and matrixValues is captured in
     * onSaveInstanceState, so a restore can reapply both.
     */
    private var savedState = SyvaVexFragmentSavedState()

    private var onMaskEditListener: ((MaskEditData) -> Unit)? = null

    private var onCroppedListener: ((croppedRectF: RectF, croppedBitmap: Bitmap) -> Unit)? = null

    //for dialog
    private val handler = Handler()

    companion object {
        // Only the deep-link mask id, the file path and the background colour are set; the other
        // two constructor arguments stay null. A null deep link gives a null mask id.
        fun newInstance(
            syvaVexDeepLinkData: DeepLinkResult.SyvaVexDeepLinkData?,
            filePath: String,
            maskBackgroundColor: Int,
        ): SyvaVexFragment {
            val syvaVexFragment = SyvaVexFragment()

            val bundle = Bundle()
            // This key must match the one read back in onCreate.
            bundle.putParcelable(
                "KEY_BUNDLE_REQUEST_DATA",
                SyvaVexRequestData(
                    syvaVexDeepLinkData?.maskId,
                    null,
                    filePath,
                    null,
                    maskBackgroundColor
                )
            )

            syvaVexFragment.arguments = bundle

            return syvaVexFragment
        }
    }
    private var rewardedViewModel: RewardedAndPlusViewModel? = null

    /**
     * Order matters here: mainViewModel must exist before maskViewModel, whose factory takes its
     * hdrFilterLoader, and both need requestData and maskFileKey, which onCreate has already
     * prepared.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment as owner, so the same instance survives configuration changes.
        rewardedViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(RewardedAndPlusViewModel::class.java)
        // Uses the same module string that RewardedAdManager calls use in onViewCreated.
        rewardedViewModel!!.setModuleName("syvavex")

        lifecycleScope.launch {
            // Collection runs only while the view is resumed and restarts on each resume.
            // collectLatest drops a state that is still being applied when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel?.getState()?.collectLatest {
                    binding.rewardedAndPlusView.setViewState(it)
                }
            }
        }

        mainViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        ).get(SyvaVexMainViewModel::class.java)

        mainViewModel!!.setRequestData(requestData, maskFileKey)

        maskViewModel = ViewModelProvider(
            this,
            MaskViewModelFactory(
                hdrFilterLoader = mainViewModel!!.hdrFilterLoader,
                syvaVexRequestData = requestData,
                application = requireActivity().application
            )
        ).get(
            MaskViewModel::class.java
        )

        // The loader is subscribed on the io scheduler and results are handled on the main thread
        // because they touch the binding. Every result updates the segmentation view state, but
        // only a Success changes the editor view.
        disposables += mainViewModel!!.hdrFilterLoader.resultObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is HdrFilterResult.Success) {
                    hdrResult = it

                    // Deferred until syvaVexView has been laid out, since it needs its size to
                    // place the result.
                    binding.syvaVexView.doOnLayout {
                        binding.syvaVexView.setHdrResultCompleted(hdrResult)
                    }

                    // The fresh segmentation is set first and then replaced by the mask file from
                    // an earlier edit, if one can be read. This way a user's edited mask survives
                    // recreation.
                    binding.syvaVexView.setRawSegmentedBitmap(hdrResult?.segmentedBitmap)
                    val maskBitmap = loadMaskBitmap()
                    if (maskBitmap != null) {
                        binding.syvaVexView.setRawSegmentedBitmap(maskBitmap)
                    }
                }

                binding.setSegmentationViewState(
                    SegmentationLoadingViewState(
                        it
                    )
                )
                // Forces the data binding to apply now instead of on the next frame.
                binding.executePendingBindings()
            }

        // Needs viewLifecycleOwner, which exists by the time onActivityCreated runs.
        observeMaskViewModel()

        // Forwards how many pro items the mask list holds, so the rewarded/plus view can adjust.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                maskViewModel!!.getProItemCountFlow().collectLatest {
                    rewardedViewModel?.setProItemCount(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Only true emissions pass, so the rewarded view is refreshed when the app becomes
                // pro, not when it loses pro status.
                isAppProAsFlow(requireContext().applicationContext)
                    .filter { it == true }
                    .collectLatest {
                        rewardedViewModel?.notifyDataChanged()
                    }
            }
        }
    }

    /**
     * Reads the mask in two passes: a bounds-only decode gives the size, then an ALPHA_8 bitmap of
     * that size is filled by OpenCVLib. It returns null when there is no prior edit or path, or
     * when the bounds pass reports a zero width or height.
     */
    private fun loadMaskBitmap(): Bitmap? {
        val bitmapPath = maskEditResultData?.bitmapPath ?: return null
        val options = BitmapFactory.Options()
        // Allocates no pixels; only outWidth and outHeight are filled.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(bitmapPath, options)
        return if (options.outWidth != 0 && options.outHeight != 0) {
            val resultBitmap = Bitmap.createBitmap(
                options.outWidth,
                options.outHeight,
                Bitmap.Config.ALPHA_8
            )
            // Fills resultBitmap in place, and that same bitmap is returned.
            OpenCVLib.readBitmapFromFile(
                bitmapPath,
                resultBitmap
            )
            resultBitmap
        } else {
            null
        }
    }

    /**
     * All four observers are bound to viewLifecycleOwner and are removed when the view is
     * destroyed.
     */
    private fun observeMaskViewModel() {
        /**
         * When view model mask view state changed.
         */
        maskViewModel!!.getMaskViewStateLiveData().observe(viewLifecycleOwner, Observer {
            binding.maskSelectionView.setMaskViewState(it)
        })

        /**
         * When view model mask data state changed.
         */
        maskViewModel!!.getMaskDataLiveData().observe(viewLifecycleOwner, Observer {
            binding.maskSelectionView.setMaskDataState(it)
        })

        maskViewModel!!.getMaskSelectionLiveData()
            .observe(
                viewLifecycleOwner,
                Observer { maskItemSelectionEvent ->
                    binding.maskSelectionView.setSelectedItem(maskItemSelectionEvent)
                    // Treated as not premium when any link in the chain is null.
                    val isSelectedItemPremium =
                        maskItemSelectionEvent.maskItemViewState?.maskDataModel?.maskItem?.isPro
                            ?: false

                    rewardedViewModel?.setSelectedItemPremium(isSelectedItemPremium)
                }
            )

        // On each mask load, the mask id is recorded for state saving and the mask is applied with
        // the request's matrix values, restoring a previous placement. The onboarding view is
        // asked to show on every load.
        maskViewModel!!.getMaskEditLiveData()
            .observe(
                viewLifecycleOwner,
                Observer { maskItemLoadEvent ->
                    savedState.maskId = maskItemLoadEvent.maskItemViewState.maskDataModel.maskItem.maskId
                    binding.syvaVexView.doOnLayout {
                        binding.syvaVexView.setMaskLoadResult(
                            maskLoadResult = maskItemLoadEvent.maskItemViewState.maskLoadResult,
                            initialMaskValues = maskItemLoadEvent.requestData?.matrixValues
                        )
                    }
                    binding.onBoardView.show(OnBoardType.DOUBLE_EXPOSURE)
                }
            )
    }

    /**
     * A missing or recycled source bitmap shows an error toast and skips the crop listener.
     * Otherwise the host gets the current crop rect and the bitmap.
     */
    private fun confirmCrop() {
        val croppedBitmap = binding.syvaVexView.getSourceBitmap()
        if (croppedBitmap == null || croppedBitmap.isRecycled) {
            context?.apply {
                Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
            }
            return
        }
        onCroppedListener?.invoke(binding.syvaVexView.getCroppedRect(), croppedBitmap)
    }

    /**
     * Shows loading, takes the composed bitmap, writes it with saveBitmap, and reduces the outcome
     * to a single Resource. A failed Resource reaches onErrorListener through the success branch.
     * A thrown exception reaches the error branch, which also resets the save state.
     */
    private fun onSaveClicked() {
        binding.setSaveViewState(SyvaVexSaveViewState(Resource.loading(null)))
        binding.executePendingBindings()

        val savedObservable = binding.syvaVexView.getResultBitmapObservable()
            .flatMapObservable {
                if (it.isSuccess) {
                    // A null from saveBitmap becomes an error Resource instead of an exception.
                    val savedFile = saveBitmap(it.data!!) ?: return@flatMapObservable Observable.just(
                        Resource.error<File>(null, Throwable("savedFile is null"))
                    )
                    Observable.just(Resource.success(savedFile))
                } else {
                    Observable.just(Resource.error<File>(null, it.error!!))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.setSaveViewState(SyvaVexSaveViewState(it))
                binding.executePendingBindings()
                // Success also requires non-null data; an error Resource with null error still
                // calls onErrorListener with null.
                if (it.isSuccess && it.data != null) {
                    logSaveEvent()
                    // The media scan runs only while an activity is still attached.
                    activity?.apply {
                        MediaScanner(applicationContext, it.data!!)
                    }
                    onSavedListener?.invoke(
                        SavedFileResult(it.data!!.absolutePath)
                    )
                } else if (it.isError) {
                    onErrorListener?.invoke(it.error)
                }
            }, {
                // Resets to a null state, clearing the loading indicator.
                binding.setSaveViewState(SyvaVexSaveViewState(null))
                binding.executePendingBindings()
                onErrorListener?.invoke(it)
            })

        disposables += savedObservable
    }

    /**
     * Below Android Q it writes a JPEG straight to a path on external storage. From Q on it
     * inserts a MediaStore image under Pictures, writes through the content resolver, and resolves
     * the uri back to a file path. A null context, uri, stream or resolved path yields null.
     */
    private fun saveBitmap(resultBitmap: Bitmap): File? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            context?.let { nonNullContext ->
                val extStorageDirectory = Environment.getExternalStorageDirectory().absolutePath
                val directoryName = nonNullContext.getString(R.string.directory)
                // No separator is added, so the directory string must supply them. A root of
                // /sdcard with a directory of /Pics/ gives /sdcard/Pics/<millis>.jpg.
                val file = File(extStorageDirectory + directoryName + System.currentTimeMillis() + ".jpg")
                val parentFile = file.parentFile
                parentFile?.mkdirs()
                val fileOutputStream = FileOutputStream(file)
                // Quality 90; JPEG keeps no alpha channel.
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
                file
            }
        } else {
            context?.let { nonNullContext ->
                val values = ContentValues()
                // The current time in milliseconds is the file name, and RELATIVE_PATH puts it
                // directly in the shared Pictures folder.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)

                val imageUri =
                    nonNullContext.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        ?: return null
                val fileOutputStream = nonNullContext.contentResolver.openOutputStream(imageUri) ?: return null

                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()

                // The File built from the resolved path is what the caller uses for the media scan
                // and for SavedFileResult.
                val fullPath = UriPathResolver.getPath(nonNullContext, imageUri) ?: return null

                File(fullPath)
            }
        }
    }

    private fun logSaveEvent() {
        DoubleExposureAnalytics.logSaveEvent(
            maskViewModel?.getSelectedMaskId(),
            binding.syvaVexView.currentMaskValues()
        )
    }

    /**
     * Restores in order: the mask file key, the request from the arguments, any mask edit result,
     * then the saved state, whose matrix and mask id override the request's values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.apply {
            getString("KEY_MASK_BITMAP_FILE_KEY")?.let {
                maskFileKey = it
            }
        }

        requestData = arguments?.getParcelable("KEY_BUNDLE_REQUEST_DATA")
        savedInstanceState?.getParcelable<MaskEditFragmentResultData>(
            "KEY_MASK_EDIT_RESULT_DATA"
        )?.let {
            maskEditResultData = it
        }

        savedInstanceState?.getParcelable<SyvaVexFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")?.let {
            savedState = it
            requestData?.matrixValues = it.matrixValues
            requestData?.maskId = it.maskId
        }

        // On a fresh start savedInstanceState is null, so cacheFilePath becomes null. After
        // recreation it gets the path saved in onSaveInstanceState.
        requestData?.cacheFilePath = savedInstanceState?.getString("KEY_PICTURE_PATH")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Clearing here stops late Rx results from touching a destroyed binding and drops a pending
     * rewarded dialog post.
     */
    override fun onDestroyView() {
        disposables.clear()
        //dialog
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Matrix values are read from the view at save time. The edit result is stored without its
     * bitmap, which is rebuilt from bitmapPath by loadMaskBitmap.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("KEY_PICTURE_PATH", requestData?.cacheFilePath)
        outState.putString("KEY_MASK_BITMAP_FILE_KEY", maskFileKey)
        savedState.matrixValues = binding.syvaVexView.maskMatrixValues
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)
        outState.putParcelable(
            "KEY_MASK_EDIT_RESULT_DATA",
            maskEditResultData?.copy(maskBitmap = null)
        )
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on a fresh start, so a restored fragment keeps its earlier rewarded status.
        savedInstanceState.runIfNull {
            RewardedAdManager.instance.markNotRewarded("syvavex")
        }
        // Initial segmentation and empty save states, applied immediately before any loader result
        // arrives.
        binding.setSegmentationViewState(SegmentationLoadingViewState.createInitial())
        binding.setSaveViewState(SyvaVexSaveViewState(null))
        binding.executePendingBindings()

        binding.proButton.setOnClickListener { onProButtonClick(it) }
        binding.closeButton.setOnClickListener { onCloseButtonClick(it) }
        binding.rewardedAndPlusView.setOnProHolderClicked {
            // Falls back to "unknown_2x" when no mask is selected.
            onProClickListener?.invoke(maskViewModel?.getSelectedMaskId() ?: "unknown_2x")
        }

        // A true flag from onAdShowed refreshes the rewarded view. If a reward was earned, a
        // result dialog is shown 200 ms later. Earlier pending posts are removed first, so only
        // one dialog is queued, and it is skipped if the fragment is no longer attached. A false
        // flag shows an error toast.
        binding.rewardedAndPlusView.setOnRewardedHolderClicked {
            val activity = activity
            if (activity != null) {
                RewardedAdManager.instance.showRewardedAd(
                    "syvavex",
                    activity,
                    onAdShowed = {
                        rewardedViewModel?.notifyDataChanged()
                        if (it) {
                            val isRewarded = RewardedAdManager.instance.isRewarded("syvavex")
                            if (isRewarded) {
                                handler.removeCallbacksAndMessages(null)
                                handler.postDelayed({
                                    if (this@SyvaVexFragment.activity != null && isAdded && !isDetached) {
                                        val rewardedResultDialogFragment = RewardedResultDialogFragment.newInstance(
                                            RewardedAdManager.instance.isRewarded("syvavex")
                                        )
                                        rewardedResultDialogFragment.show(
                                            childFragmentManager,
                                            "RewardedResultDialogFragment"
                                        )
                                    }
                                }, 200)
                            }
                        } else {
                            activity.showToast(R.string.error)
                        }
                    },
                    onRewardEarned = {
                        rewardedViewModel?.notifyDataChanged()
                    }
                )
            }
        }

        // Tapping the already selected item whose mask load failed retries the load instead of
        // selecting it again. Any other tap is logged and selected.
        binding.maskSelectionView.setOnItemSelectedListener { position, itemViewState ->
            if (itemViewState.isSelected) {
                val maskLoadResult = itemViewState.maskLoadResult

                if (maskLoadResult?.isFailed == true) {
                    binding.syvaVexView.retryMaskLoad()
                    return@setOnItemSelectedListener
                }
            }

            DoubleExposureAnalytics.logMaskSelectEvent(
                itemViewState.maskDataModel.maskItem.maskId
            )

            maskViewModel?.selectMaskItem(
                newPosition = position,
                maskItemViewState = itemViewState
            )
        }

        binding.maskEditButton.setOnClickListener { onMaskEditClicked(it) }

        binding.cropButton.setOnClickListener { onCropButtonClick(it) }
    }

    /**
     * Opens the rewarded/plus view when the view model allows it; otherwise the image is saved
     * directly.
     */
    private fun onProButtonClick(view: View) {
        val canShow = rewardedViewModel?.canShow(view.context?.applicationContext) ?: false
        if (canShow) {
            binding.rewardedAndPlusView.show()
        } else {
            onSaveClicked()
        }
    }

    private fun onCloseButtonClick(view: View) {
        onCancelListener?.invoke()
    }

    /**
     * Needs both an HDR result and a listener. On the first edit the brush defaults to CLEAR at
     * 0.3 with empty drawing and redo lists.
     */
    private fun onMaskEditClicked(view: View) {
        val hdrResult = hdrResult ?: return
        val onMaskEditListener = onMaskEditListener ?: return
        onMaskEditListener.invoke(
            MaskEditData(
                MaskEditFragmentRequestData(
                    bitmapPath = requestData?.cacheFilePath,
                    maskPath = hdrResult.maskPath,
                    lastBrushType = maskEditResultData?.brushType ?: BrushType.CLEAR,
                    brushPercent = maskEditResultData?.brushPercent ?: 0.3f,
                    currentDrawingDataList = maskEditResultData?.currentDrawingDataList ?: emptyList(),
                    currentRedoDrawingDataList = maskEditResultData?.currentRedoDrawingDataList ?: emptyList()
                ),
                mainViewModel?.getCurrentBitmap(),
                hdrResult.segmentedBitmap
            )
        )
    }

    private fun onCropButtonClick(view: View) {
        confirmCrop()
    }

    /**
     * Deferred until layout because the crop rect is applied in view coordinates.
     */
    fun setCroppedRect(croppedRect: RectF) {
        binding.syvaVexView.doOnLayout {
            binding.syvaVexView.setCropRect(croppedRect)
        }
    }

    /**
     * Kept so later edits resume from it and so it is saved with state. The edited bitmap is
     * applied only after layout.
     */
    fun setMaskEditResult(maskEditFragmentResultData: MaskEditFragmentResultData) {
        maskEditResultData = maskEditFragmentResultData
        binding.syvaVexView.doOnLayout {
            binding.syvaVexView.setEditedSegmentedBitmap(maskEditFragmentResultData.editedSegmentedBitmap)
        }
    }

    /**
     * Passing null removes the listener, and later saves are then not reported.
     */
    fun setOnSavedListener(onSavedListener: ((SavedFileResult) -> Unit)?) {
        this.onSavedListener = onSavedListener
    }

    fun setOnCancelListener(onCancelListener: (() -> Unit)?) {
        this.onCancelListener = onCancelListener
    }

    fun setOnErrorListener(onErrorListener: ((Throwable?) -> Unit)?) {
        this.onErrorListener = onErrorListener
    }

    fun setOnCroppedListener(onCroppedListener: ((croppedRectF: RectF?, croppedBitmap: Bitmap) -> Unit)?) {
        this.onCroppedListener = onCroppedListener
    }

    fun setOnMaskEditListener(onMaskEditListener: ((MaskEditData?) -> Unit)?) {
        this.onMaskEditListener = onMaskEditListener
    }

    fun setOnProClickListener(onProClickListener: ((String) -> Unit)?) {
        this.onProClickListener = onProClickListener
    }
}
