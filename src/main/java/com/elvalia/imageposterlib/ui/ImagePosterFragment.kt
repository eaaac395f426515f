/*
 * Shows a picked image with a selectable poster item and a segmentation mask, and lets the user
 * save the rendered result or hand it off for mask editing. onCreate rebuilds the request data,
 * mask file name, mask-edit result and last item id from arguments and saved state.
 * onActivityCreated then creates the view models, feeds segmentation and item-selection events
 * into the binding views, and keeps the rewarded/plus view in sync. onViewCreated wires the
 * buttons: apply either shows the rewarded view or saves a JPEG, and the action buttons build a
 * SaveRequest for the host. The host must register its callbacks through the setters, and it
 * pushes mask-editor output back through updateMaskEditResult.
 */
package com.elvalia.imageposterlib.ui

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindingdelegate.fragmentBinding
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.rewarded.RewardedResultDialogFragment
import com.elvalia.imageposterlib.R
import com.elvalia.imageposterlib.PosterConfig
import com.elvalia.imageposterlib.japper.AvailableType
import com.elvalia.imageposterlib.onboarding.OnBoardType
import com.elvalia.imageposterlib.segmentation.SegmentationResult
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import ui.imageposter.binding.ImagePosterBinding
import extensions.plusAssign
import extensions.runIfNull
import extensions.showErrorToast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import media.MediaScanner
import pro.ProUtils.isAppProAsFlow
import resource.Resource
import rewardedads.RewardedAdManager
import utils.UriUtils

class ImagePosterFragment : Fragment() {

    /**
     * View binding for fragment_image_poster; its root is what onCreateView returns.
     */
    private val binding by fragmentBinding<ImagePosterBinding>(R.layout.fragment_image_poster)
    /**
     * Holds the segmentation and save subscriptions; onDestroyView clears it rather than disposing
     * it, so it can take new subscriptions if the view is recreated.
     */
    private val disposables = CompositeDisposable()

    /**
     * Timestamp-based default name passed to mainViewModel.setRequestData; onCreate swaps in the
     * saved name, so a recreated fragment reuses the same mask file.
     */
    private var maskFileName = "mask_" + System.currentTimeMillis()
    private var requestData: ImagePosterRequestData? = null
    /**
     * Last mask-editor output; loadMaskBitmap reads its file path and onSaveClick reuses its brush
     * and drawing lists.
     */
    private var maskEditResult: MaskEditFragmentResultData? = null
    /**
     * Host callbacks, all assigned through the public setters and all invoked with ?., so an unset
     * callback is simply skipped.
     */
    private var onSaveRequest: ((SaveRequest) -> Unit)? = null
    private var onImageSaved: ((ImageSavedResult) -> Unit)? = null
    private var onCloseClick: (() -> Unit)? = null
    private var onError: ((Throwable?) -> Unit)? = null
    private var onProClickCallback: ((String) -> Unit)? = null
    private var mainViewModel: ImagePosterMainViewModel? = null
    private var itemViewModel: PosterItemViewModel? = null
    private var rewardedViewModel: RewardedAndPlusViewModel? = null
    /**
     * Set only once segmentation completes; onSaveClick does nothing while it is null.
     */
    private var segmentationResult: SegmentationResult.Completed? = null
    /**
     * Posts the delayed reward dialog; pending posts are dropped in onDestroyView and before each
     * new post.
     */
    private val handler = Handler()

    /**
     * Runs after onCreate, so requestData and maskFileName are already restored when they are
     * handed to the view models here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //init main rewarded view model
        rewardedViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[RewardedAndPlusViewModel::class.java]

        // The same module key is used with RewardedAdManager throughout this class.
        rewardedViewModel!!.setModuleName("imageposterlib")

        //observe rewarded view state
        lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it
            // leaves; collectLatest drops an unfinished update when a newer state arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel?.getState()?.collectLatest { state ->
                    binding.rewardedAndPlusView.setViewState(state)
                }
            }
        }

        //init main view model
        activity?.let {
            //init view model
            mainViewModel = ViewModelProvider(
                this, ViewModelProvider.AndroidViewModelFactory.getInstance(
                    it.application
                )
            )[ImagePosterMainViewModel::class.java]

            //prepare data
            mainViewModel!!.setRequestData(requestData, maskFileName)

            //observe initial bitmap
            mainViewModel!!.state.observe(viewLifecycleOwner) { bitmapState ->
                if (bitmapState is ImagePosterBitmapState.Empty) {
                    // An Empty bitmap state is only reported to the host; the fragment itself
                    // takes no other action.
                    onError?.invoke(IllegalArgumentException("Initial bitmap can not be created"))
                }
            }

            //init item view model
            itemViewModel = ViewModelProvider(
                this, PosterItemViewModelFactory(
                    mainViewModel!!.segmentationLoader,
                    mainViewModel!!.gpuImageLoader,
                    requestData,
                    it.application
                )
            )[PosterItemViewModel::class.java]

            //observe segmentation
            disposables += mainViewModel!!
                .segmentationLoader
                .getSegmentationObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { segmentationState ->
                    if (segmentationState is SegmentationResult.Completed) {
                        segmentationResult = segmentationState

                        // A mask saved by the mask editor takes precedence over the one
                        // segmentation produced; it falls back when there is no edit result or the
                        // file decodes to zero size.
                        var passedMaskBitmap = loadMaskBitmap()
                        if (passedMaskBitmap == null) {
                            passedMaskBitmap = segmentationResult?.maskBitmap
                        }

                        // Written back so the view and the SaveRequest built in onSaveClick share
                        // the same mask bitmap.
                        segmentationResult?.maskBitmap = passedMaskBitmap

                        // doOnLayout runs at once if the view is already laid out, otherwise once
                        // after its next layout, so the view has its size before it gets the
                        // result.
                        binding.imagePosterView.doOnLayout {
                            binding.imagePosterView.setCompletedSegmentationResult(
                                segmentationResult
                            )
                        }
                    }

                    // Runs for every segmentation state, not only Completed, so the binding
                    // follows loading and other states as well.
                    binding.selectionState = SelectionState(segmentationState)
                    binding.executePendingBindings()
                }
        }

        // Must come after itemViewModel is assigned above, because observeItemViewModel
        // dereferences it with !!.
        observeItemViewModel()

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // This collection is tied to the fragment's lifecycle rather than the view's;
                // every pro item count is forwarded to the rewarded view model.
                itemViewModel!!.proItemCount.collectLatest { count ->
                    rewardedViewModel?.setProItemCount(count)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Only true emissions pass, so the rewarded view is refreshed when the app reports
                // pro status, not when it loses it.
                isAppProAsFlow(requireContext().applicationContext)
                    .filter { it == true }
                    .collectLatest {
                        rewardedViewModel?.notifyDataChanged()
                    }
            }
        }
    }

    /**
     * All three observers use viewLifecycleOwner, so they are removed together with the view.
     */
    private fun observeItemViewModel() {
        itemViewModel!!.let { viewModel ->
            viewModel.viewState.observe(viewLifecycleOwner) { posterListViewState ->
                binding.maskSelectionView.setPosterListViewState(posterListViewState)
            }

            viewModel.itemSelectionLiveData.observe(viewLifecycleOwner) { posterItemList ->
                binding.maskSelectionView.setItemChangedEvent(posterItemList)
                // True only when the selected item is PRO; with no selected item the comparison is
                // against null and yields false.
                rewardedViewModel?.setSelectedItemPremium(posterItemList.selectedItemViewState?.item?.availableType == AvailableType.PRO)
            }

            viewModel.selectionEventLiveData.observe(viewLifecycleOwner) { itemBitmapLoad ->
                requestData?.itemId = itemBitmapLoad.loadedItem.item.itemId
                // requestData.itemId was just set to the loaded item, so analytics reports the new
                // id, and onSaveInstanceState stores it; with no requestData both are null.
                PosterAnalytics.sendItemClicked(requestData?.itemId)

                // The item result is deferred until layout for the same reason as the segmentation
                // result.
                binding.imagePosterView.doOnLayout {
                    binding.imagePosterView.setItemLoadResult(itemBitmapLoad.loadedItem.itemLoadResult)
                }

                // update onboard
                binding.onBoardingGestureView.showOnboarding(OnBoardType.IMAGE_POSTER)
            }
        }
    }

    /**
     * Must read requestData from the arguments before the saved item id is applied, because that
     * id is written into requestData; the arguments come from newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            val maskFileName = it.getString(KEY_MASK_BITMAP_FILE_KEY)
            if (maskFileName != null) {
                // Without a saved name, the timestamp default from the field initializer stays.
                this.maskFileName = maskFileName
            }
        }

        requestData = arguments?.getParcelable(KEY_BUNDLE_REQUEST_DATA)

        savedInstanceState?.let {
            // The saved copy had its maskBitmap nulled in onSaveInstanceState, so a restored
            // result carries paths and drawing lists but no bitmap.
            val maskEditData = it.getParcelable<MaskEditFragmentResultData>(KEY_MASK_EDIT_RESULT_DATA)
            if (maskEditData != null) {
                this.maskEditResult = maskEditData
            }
        }

        savedInstanceState?.let {
            val lastSelectedItemId = it.getString(KEY_LAST_LOADED_ITEM_ID)
            if (lastSelectedItemId != null) {
                // Overrides the deep-link item id from the arguments with the last item actually
                // loaded.
                this.requestData?.itemId = lastSelectedItemId
            }
        }

        // Replaces the cached picture's path from saved state even on a first launch, when
        // savedInstanceState is null (newInstance passes null too). On restore it brings back
        // whatever onSaveInstanceState wrote.
        requestData?.cacheFilePath = savedInstanceState?.getString(KEY_PICTURE_PATH)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        // Removes any pending reward-dialog post, so showRewardedDialog cannot run after the view
        // is gone.
        handler.removeCallbacksAndMessages(null)
        // Clears the subscriptions before super so their callbacks stop touching the binding of a
        // destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible again, the root takes focus, even in touch mode.
        if (!hidden) {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_PICTURE_PATH, requestData?.cacheFilePath)
        outState.putString(KEY_MASK_BITMAP_FILE_KEY, maskFileName)
        outState.putString(KEY_LAST_LOADED_ITEM_ID, requestData?.itemId)
        // Only paths, ids and drawing data go into the bundle; the bitmap is stripped from the
        // copy, and the in-memory maskEditResult keeps its own.
        outState.putParcelable(KEY_MASK_EDIT_RESULT_DATA, maskEditResult?.copy(maskBitmap = null))
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        runIfNull(savedInstanceState) {
            RewardedAdManager.onFeatureOpened("imageposterlib")
        }

        binding.selectionState = SelectionState.initial()
        // A null resource is the idle save state, the same one the save error path resets to.
        binding.posterState = ImagePosterSaveViewState(null)
        binding.executePendingBindings()

        binding.applyImageView.setOnClickListener {
            onRewardedClick(it)
        }

        binding.cancelImageView.setOnClickListener {
            onCloseClick(it)
        }

        binding.rewardedAndPlusView.setOnProHolderClicked {
            // "unknown" is sent when no item is selected, the same fallback callLogSaveEvent uses.
            onProClickCallback?.invoke(itemViewModel?.selectedItemId ?: "unknown")
        }

        binding.rewardedAndPlusView.setOnRewardedHolderClicked {
            activity?.let { activity ->
                RewardedAdManager.showRewardedAd(
                    "imageposterlib",
                    activity,
                    { isRewardEarned ->
                        rewardedViewModel?.notifyDataChanged()
                        // The dialog appears only when the reward was earned and RewardedAdManager
                        // also reports it granted; an earlier pending post is removed first, so
                        // only one dialog is queued, 200 ms later.
                        if (isRewardEarned) {
                            if (RewardedAdManager.isRewardGranted("imageposterlib")) {
                                handler.removeCallbacksAndMessages(null)
                                handler.postDelayed({
                                    showRewardedDialog()
                                }, 200)
                            }
                        } else {
                            // A reward that was not earned only shows an error toast; the rewarded
                            // view model is still refreshed above.
                            activity.showErrorToast(R.string.error)
                        }
                    },
                    {
                        rewardedViewModel?.notifyDataChanged()
                    }
                )
            }
        }

        binding.maskSelectionView.setOnItemClicked { position, itemViewState ->
            itemViewModel?.selectItem(position, itemViewState)
        }

        // The action buttons never save locally; onSaveClick passes a SaveRequest to the host
        // instead.
        binding.actionButtonsLayout.setOnClickListener {
            onSaveClick(it)
        }
    }

    /**
     * If the rewarded/plus view can be shown, it is shown instead of saving; when canShow returns
     * false, or rewardedViewModel is null, the image is saved directly.
     */
    private fun onRewardedClick(view: View) {
        val isRewardedAdAvailable = rewardedViewModel?.canShow(view.context?.applicationContext) ?: false
        if (isRewardedAdAvailable) {
            binding.rewardedAndPlusView.show()
        } else {
            saveImage()
        }
    }

    private fun onCloseClick(view: View) {
        onCloseClick?.invoke()
    }

    /**
     * Does nothing until segmentation has completed and the host has registered onSaveRequest.
     * With no earlier mask edit, the request uses BrushType.CLEAR, brush size 0.3f and empty
     * drawing and redo lists; after an edit those values come from maskEditResult.
     */
    private fun onSaveClick(view: View) {
        if (segmentationResult == null) {
            return
        }

        val saveRequestCallback = onSaveRequest ?: return

        val imagePosterRequestData = MaskEditFragmentRequestData(
            requestData?.cacheFilePath,
            segmentationResult?.maskFilePath,
            maskEditResult?.brushType ?: BrushType.CLEAR,
            maskEditResult?.brushSize ?: 0.3f,
            maskEditResult?.drawingDataList ?: emptyList(),
            maskEditResult?.redoDrawingDataList ?: emptyList()
        )

        // The current bitmap comes from mainViewModel, and the mask is the one chosen in the
        // segmentation subscriber.
        saveRequestCallback.invoke(
            SaveRequest(
                imagePosterRequestData,
                mainViewModel?.getCurrentBitmap(),
                segmentationResult?.maskBitmap
            )
        )
    }

    /**
     * Setters only store the reference; a callback registered later replaces the earlier one.
     */
    fun setOnImageSaved(onImageSaved: (ImageSavedResult) -> Unit) {
        this.onImageSaved = onImageSaved
    }

    fun setOnCloseClick(onCloseClick: () -> Unit) {
        this.onCloseClick = onCloseClick
    }

    fun setOnError(onError: (Throwable?) -> Unit) {
        this.onError = onError
    }

    fun setOnSaveRequest(onSaveRequest: (SaveRequest) -> Unit) {
        this.onSaveRequest = onSaveRequest
    }

    fun setOnProClick(onProClick: (String) -> Unit) {
        onProClickCallback = onProClick
    }

    /**
     * Sets the loading state, takes the view's rendered bitmap, writes it to storage, then shows
     * the result and notifies the host. subscribeOn(io) moves the subscription off the main
     * thread, and results are observed on the main thread, where the binding is updated.
     */
    private fun saveImage() {
        binding.posterState = ImagePosterSaveViewState(Resource.loading(null))
        binding.executePendingBindings()

        disposables += binding.imagePosterView
            .getResultBitmapObservable()
            // write the rendered bitmap to storage and pass the file on as a resource
            .flatMapObservable {
                if (it.isSuccess()) {
                    // A null file (no context, or a failed MediaStore step) becomes an error
                    // resource, not a stream error.
                    val savedFile = writeBitmapToFile(it.data!!)
                    if (savedFile == null) {
                        Observable.just(Resource.error<File>(null, Throwable("savedFile is null")))
                    } else {
                        Observable.just(Resource.success(savedFile))
                    }
                } else {
                    // A failed render passes its own error on, so the subscriber reports it
                    // through onError.
                    Observable.just(Resource.error<File>(null, it.error!!))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The state is set for every outcome, so the binding leaves the loading state.
                binding.posterState = ImagePosterSaveViewState(it)
                binding.executePendingBindings()

                if (it.isSuccess() && it.data != null) {
                    // On success the save is logged to analytics before the host gets the absolute
                    // path.
                    callLogSaveEvent()

                    val savedFile = it.data!!
                    activity?.let { activity ->
                        MediaScanner(activity.applicationContext, savedFile)
                    }

                    onImageSaved?.invoke(ImageSavedResult(savedFile.absolutePath))
                } else if (it.isError()) {
                    onError?.invoke(it.error)
                }
            }, {
                // A stream error resets to the idle state instead of an error resource and hands
                // the throwable to onError.
                binding.posterState = ImagePosterSaveViewState(null)
                binding.executePendingBindings()

                onError?.invoke(it)
            })
    }

    private fun callLogSaveEvent() {
        val posterId = itemViewModel?.selectedItemId ?: "unknown"
        PosterAnalytics.sendItemSaved(posterId)
    }

    /**
     * Returns null when there is no context. Below Android Q it writes directly under external
     * storage. The path is the storage root, the R.string.directory text and a timestamp plus
     * ".jpg", joined with no separator added, so the directory string supplies the slashes; e.g.
     * "/storage/emulated/0" + "/Posters/" + "123.jpg".
     */
    private fun writeBitmapToFile(bitmap: Bitmap): File? {
        var savedFile: File? = null

        // save to external storage directory
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            // create file
            context?.let { context ->

                savedFile = File(
                    Environment.getExternalStorageDirectory().absolutePath +
                            context.getString(R.string.directory) +
                            System.currentTimeMillis().toString() + ".jpg"
                ).also { file ->
                    file.parentFile?.mkdirs()
                }

                // save bitmap
                val fileOutputStream = FileOutputStream(savedFile)
                // JPEG at quality 90, for both branches.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
            }
        }

        // save to media store
        else {
            context?.let { context ->
                val values = ContentValues()
                // From Android Q on, a MediaStore row is inserted under Pictures with a timestamp
                // display name; a failed insert or a missing stream returns null.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)

                val itemUri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                ) ?: return null

                val outputStream = context.contentResolver.openOutputStream(itemUri) ?: return null
                // save bitmap
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                outputStream.flush()
                outputStream.close()

                // Resolves a file system path for the new row, so callers get a File in both
                // branches; if no path resolves, the method returns null even though the image was
                // written.
                val path = UriUtils.getPath(context, itemUri) ?: return null
                savedFile = File(path)
            }
        }

        return savedFile
    }

    private fun showRewardedDialog() {
        // The call arrives 200 ms after the ad result, so the fragment may have been detached in
        // between; in that case nothing is shown.
        if (
            activity == null ||
            isAdded.not() ||
            isDetached
        ) {
            return
        }

        // The dialog receives the grant status as it stands when it is shown and lives in the
        // child fragment manager.
        RewardedResultDialogFragment
            .newInstance(RewardedAdManager.isRewardGranted("imageposterlib"))
            .show(childFragmentManager, "RewardedResultDialogFragment")
    }

    /**
     * Reads the mask the editor saved, if any. A bounds-only decode gives the size without
     * allocating pixels, and zero width or height (missing or unreadable file) returns null. The
     * pixels are then read by OpenCVLib into an ALPHA_8 bitmap, at one byte per pixel, so a
     * 1080x1920 mask takes 2,073,600 bytes.
     */
    private fun loadMaskBitmap(): Bitmap? {
        val maskFilePath = maskEditResult?.maskBitmapFilePath

        if (maskFilePath == null) {
            return null
        } else {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(maskFilePath, options)

            if (options.outWidth == 0 || options.outHeight == 0) {
                return null
            }

            val maskBitmap = Bitmap.createBitmap(
                options.outWidth,
                options.outHeight,
                Bitmap.Config.ALPHA_8
            )

            OpenCVLib.readBitmapFromFile(maskFilePath, maskBitmap)

            return maskBitmap
        }
    }

    /**
     * Stores the result for the next segmentation pass and for onSaveClick, then hands the
     * segmented bitmap to the view. It does so at once if the view is laid out, otherwise after
     * its next layout.
     */
    fun updateMaskEditResult(maskEditFragmentResultData: MaskEditFragmentResultData) {
        this.maskEditResult = maskEditFragmentResultData

        if (!ViewCompat.isLaidOut(binding.imagePosterView) || binding.imagePosterView.isLayoutRequested) {
            binding.imagePosterView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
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
                        // The listener removes itself first, so the bitmap is applied only once.
                        v?.removeOnLayoutChangeListener(this)
                        binding.imagePosterView.setEditedSegmentedBitmap(
                            maskEditFragmentResultData.segmentedBitmap
                        )

                    }

                }
            )
        } else {
            binding.imagePosterView.setEditedSegmentedBitmap(
                maskEditFragmentResultData.segmentedBitmap
            )
        }
    }

    companion object {
        /**
         * Bundle keys for the arguments and the saved instance state.
         */
        private const val KEY_BUNDLE_REQUEST_DATA = "KEY_BUNDLE_REQUEST_DATA"
        private const val KEY_MASK_BITMAP_FILE_KEY = "KEY_MASK_BITMAP_FILE_KEY"
        private const val KEY_MASK_EDIT_RESULT_DATA = "KEY_MASK_EDIT_RESULT_DATA"
        private const val KEY_LAST_LOADED_ITEM_ID = "KEY_LAST_LOADED_ITEM_ID"
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"

        /**
         * Also sets the shared PosterConfig.directory as a side effect. The request data takes the
         * deep-link item id (null without a deep link), the picked image path and maxSize.
         */
        fun newInstance(
            deepLinkData: DeepLinkResult.PosterDeepLinkData?,
            pickedImagePath: String,
            directoryStringResId: Int,
            maxSize: Int
        ): ImagePosterFragment {
            PosterConfig.directory = directoryStringResId
            return ImagePosterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        KEY_BUNDLE_REQUEST_DATA, ImagePosterRequestData(
                            deepLinkData?.posterItemId,
                            pickedImagePath,
                            null,
                            maxSize
                        )
                    )
                }
            }
        }
    }
}
