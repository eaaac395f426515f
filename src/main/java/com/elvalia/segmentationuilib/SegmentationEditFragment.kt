/*
 * Hosts an editor that lays a spiral shape or a replacement background over a segmented photo and
 * returns the rendered bitmap through caller-supplied listeners. Arguments carry deep-link data
 * that seeds a mutable SegmentationFragmentSavedState, and that same object is handed to the
 * spiral and background view model factories. The main view model's loader feeds those optional
 * view models and emits segmentation progress, which this class pushes into segmentationView while
 * the adjustment sliders write to that view directly. View models are created in onViewCreated and
 * must exist before onActivityCreated observes them.
 */
package com.elvalia.segmentationuilib

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import com.elvalia.segmentationuilib.util.onboarding.OnBoardType
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModelFactory
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundLoadResult
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationStatus
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModelFactory
import crop.CropResult
import databinding.FragmentSegmentationEditBinding
import extensions.disposeSafe
import extensions.runOnFirstCreation
import imageloader.IntentImageLoader
import imageloader.loadBitmap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import naming.SegmentationTypeNames
import preferences.PreferenceHelper
import rewardedads.RewardedAdManager
import tracking.TrackHelper

/**
 * newInstance puts the deep-link data and the removal-item flag into arguments; without them
 * onCreate falls back to default deep-link data and the flag reads as false.
 */
class SegmentationEditFragment : Fragment() {

    private lateinit var binding: FragmentSegmentationEditBinding
    /**
     * Receives the id of the selected shape or background, or "Not found", when the pro holder of
     * the rewarded view is tapped.
     */
    private var selectionIdListener: ((String) -> Unit)? = null
    private var applyListener: ((SegmentationResult) -> Unit)? = null
    /**
     * Gets whether initialSavedState differs from savedState, for both the back key and the cancel
     * button.
     */
    private var dismissListener: ((isDiffer: Boolean) -> Unit)? = null
    private var errorListener: ((Throwable?) -> Unit)? = null
    /**
     * Receives the image picked from the gallery, and only for the BACKGROUND type, because only
     * that type creates intentImageLoader.
     */
    private var bitmapListener: ((Bitmap?) -> Unit)? = null
    var maskEditListener: ((MaskEditRequest) -> Unit)? = null
    /**
     * Read once, in onActivityCreated, so setBitmap has to be called before that point to reach
     * the view model.
     */
    private var bitmap: Bitmap? = null

    /**
     * Non-null only when restored from a saved bundle; it is passed to the view model together
     * with bitmap.
     */
    private var picturePath: String? = null

    /**
     * Always created in initializeViewModels when attached; the spiral and background view models
     * below stay null unless their type or a preselected id calls for them.
     */
    private var viewModel: SegmentationFragmentViewModel? = null
    private var spiralViewModel: ImageSpiralViewModel? = null
    private var backgroundViewModel: ImageBackgroundViewModel? = null

    /**
     * Initialized only for the BACKGROUND type; onActivityResult reaches it only through request
     * code 1967, which is launched from the background gallery observer.
     */
    private lateinit var intentImageLoader: IntentImageLoader

    // region Apply Segmentation
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so each apply can dispose of the previous render before starting
     * a new one.
     */
    private var applyDisposable: Disposable? = null
    /**
     * While true, the back key is left unconsumed; it is set on a reward being earned, on a
     * segmentation error and on a failed render stream.
     */
    private var isApplying = false
    // endregion Apply Segmentation

    // region Fragment State Related
    private var savedState = SegmentationFragmentSavedState.createDefault()
    /**
     * Always rebuilt from the deep-link arguments, even after restore, so the differ check
     * compares against the state the editor was opened with.
     */
    private var initialSavedState = SegmentationFragmentSavedState.createDefault()
    /**
     * Set only by a Completed status; mask edit does nothing while it is null, and its maskBitmap
     * may be swapped for the edited mask.
     */
    private var segmentationResult: SegmentationStatus.Completed? = null
    private var maskEditResultData: MaskEditFragmentResultData? = null
    /**
     * Restored in onActivityCreated from the saved bundle, so a recreated fragment keeps the same
     * name instead of a new timestamp.
     */
    private var maskFileName: String = "mask_${System.currentTimeMillis()}"
    // endregion

    internal var rewardedViewModel: RewardedAndPlusViewModel? = null

    /**
     * Posts the delayed key-listener changes; onDestroyView removes every pending callback so none
     * touches a destroyed view.
     */
    private val handler = Handler()

    // region Key Related
    private fun clearKeyListener() {
        binding.root.setOnKeyListener(null)
    }

    /**
     * Only ACTION_DOWN of the back key is handled, and up events return false. Pending adjustment
     * loads win first: a press during loading cancels them and is consumed without dismissing, so
     * a second press is needed to leave. With nothing loading and isApplying false, the dismiss
     * listener receives the differ flag.
     */
    private fun setKeyListener() {
        binding.root.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (binding.adjustmentContainer.isLoading()) {
                            binding.adjustmentContainer.cancelPendingLoads()
                        } else if (isApplying) {
                            // Returning false lets the back press fall through to other handlers
                            // while an apply or error is in progress.
                            return@setOnKeyListener false
                        } else {
                            dismissListener?.invoke(initialSavedState.differsFrom(savedState))
                        }
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }
    }
    // endregion

    // region Event Handlers
    fun onBitmapCropped(croppedBitmapData: CropResult) {
        // The crop rectangle goes into savedState so it survives recreation and counts in
        // differsFrom; the remasked bitmap only reaches a background view model if one exists.
        savedState.crop = croppedBitmapData.cropRect

        backgroundViewModel?.setCroppedBitmap(croppedBitmapData.remaskedBitmap)
    }
    // endregion

    // region Tracking
    private fun trackSegmentation() {
        // Spiral and background selections are tracked with "Not found" when their view model is
        // absent; every other type sends nothing.
        when (savedState.segmentationType) {
            SegmentationType.SPIRAL -> {
                TrackHelper.trackSpiralSegmentationEvent(spiralViewModel?.getSelectedShapeId() ?: "Not found", isAppPro())
            }
            SegmentationType.BACKGROUND -> {
                TrackHelper.trackBackgroundSegmentationEvent(
                    backgroundViewModel?.getSelectedBackgroundId() ?: "Not found",
                    isAppPro(),
                    binding.segmentationView.getShadowAlpha()
                )
            }
            else -> {
            }
        }
    }
    // endregion

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The reward view model is scoped to this fragment and keyed by the segmentation type name
        // from getRewardKey.
        rewardedViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(RewardedAndPlusViewModel::class.java)
        rewardedViewModel!!.setModuleName(getRewardKey())

        // The state is collected only while the view is resumed, and collection restarts on each
        // resume.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel?.getState()?.collect {
                    binding.rewardedView.setViewState(it)
                }
            }
        }

        // A null string keeps the timestamp name made at construction.
        when (val mBitmapFileName = savedInstanceState?.getString(KEY_MASK_BITMAP_FILE_KEY)) {
            null -> {}
            else -> maskFileName = mBitmapFileName
        }

        if (savedState.segmentationType == SegmentationType.BACKGROUND) {
            intentImageLoader = IntentImageLoader(requireContext()).apply {
                setOnImageLoadedListener { loadIntentImage() }
            }
        }

        // These run after initializeViewModels from onViewCreated; observers for a null view model
        // are skipped by the safe calls, but the segmentation observer requires viewModel.
        observeSpiralViewModel()
        observeBackgroundViewModel()
        observeSegmentationViewModel()

        viewModel?.state?.observe(viewLifecycleOwner) { setSourceResult ->
            when (setSourceResult) {
                is BitmapState.Success -> {
                    // doOnLayout defers the bitmap until segmentationView has a size, or runs at
                    // once if it is already laid out.
                    binding.segmentationView.doOnLayout {
                        binding.segmentationView.setBitmap(setSourceResult.bitmap)
                    }
                }
                else -> {
                }
            }
        }

        viewModel?.setBitmap(bitmap, picturePath, maskFileName)

        // The pro flag is captured once and compared on every resume; for example, false at start
        // and true after returning from a purchase triggers setModuleName again, which refreshes
        // the reward state.
        var previouslyIsAppPro = PreferenceHelper.previouslyIsAppPro(
            requireContext().applicationContext
        )

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val isAppPro = PreferenceHelper.previouslyIsAppPro(requireContext().applicationContext)
                if (isAppPro != previouslyIsAppPro) {
                    previouslyIsAppPro = isAppPro
                    rewardedViewModel?.setModuleName(getRewardKey())
                }
            }
        }
    }

    /**
     * Invoked by the image loader's listener after handleResult; the uri is stored even when null.
     */
    private fun loadIntentImage() {
        savedState.imageUri = intentImageLoader.imageUri

        intentImageLoader.imageUri?.let {
            // A null uri skips loading, so bitmapListener is not called.
            val bitmap = it.loadBitmap(1200)
            bitmapListener?.invoke(bitmap)
        }
    }

    /**
     * Only a successful result with data for request code 1967, the code used when opening the
     * gallery, reaches the image loader; cancellations are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode != 1967) {
            return
        }

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (data == null) {
            return
        }

        intentImageLoader.handleResult(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored bundle wins over the deep link; a missing parcel falls back to defaults
        // rather than the deep link.
        savedState = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<SegmentationFragmentSavedState>(KEY_FRAGMENT_SAVED_STATE)
                ?: SegmentationFragmentSavedState.createDefault()
        } else {
            SegmentationFragmentSavedState.fromDeepLinkData(
                arguments?.getParcelable<DeepLinkResult.SegmentationDeepLinkData>(KEY_BUNDLE_DEEPLINK)
                    ?: DeepLinkResult.SegmentationDeepLinkData()
            )
        }

        initialSavedState = SegmentationFragmentSavedState.fromDeepLinkData(
            arguments?.getParcelable<DeepLinkResult.SegmentationDeepLinkData>(KEY_BUNDLE_DEEPLINK)
                ?: DeepLinkResult.SegmentationDeepLinkData()
        )

        // Restored mask-edit data has no bitmap, since onSaveInstanceState strips it;
        // decodeMaskBitmap reloads it from maskBitmapFilePath.
        if (savedInstanceState != null) {
            savedInstanceState.getParcelable<MaskEditFragmentResultData>(KEY_MASK_EDIT_RESULT_DATA)?.let {
                maskEditResultData = it
            }
        }

        // Only a restored bundle supplies a path; a fresh start leaves it null.
        picturePath = savedInstanceState?.getString(KEY_PICTURE_PATH)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_segmentation_edit,
            container,
            false
        )

        // The initial tab follows savedState, which onCreate has already filled.
        binding.adjustmentContainer.setupInitialSegmentationTab(savedState.segmentationType)

        // The root must be focusable and focused for its key listener to receive the back key; the
        // listener itself is attached after a 300 ms delay.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        setKeyListenerDelayed()

        return binding.root
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the composite usable when the view is created again
        // and onActivityCreated adds a new subscription.
        disposables.clear()
        applyDisposable.disposeSafe()
        handler.removeCallbacksAndMessages(null)
        binding.segmentationView.cancelPendingLoads()
        super.onDestroyView()
    }

    /**
     * Hiding removes the back-key listener and showing restores focus and the listener; both go
     * through the same handler with equal delays, so a quick hide then show runs in that order.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            clearKeyListenerDelayed()
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            setKeyListenerDelayed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The path comes from the view model, which may hold a newer value than the picturePath
        // field.
        outState.putString(KEY_PICTURE_PATH, viewModel?.getPicturePath())
        outState.putString(KEY_MASK_BITMAP_FILE_KEY, maskFileName)
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)
        // The mask bitmap is nulled on a copy so the bundle carries only the file path and drawing
        // data, while the live maskEditResultData keeps its bitmap.
        outState.putParcelable(KEY_MASK_EDIT_RESULT_DATA, maskEditResultData?.copy(maskBitmap = null))

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setLoading(LoadingState())

        runOnFirstCreation(savedInstanceState) {
            RewardedAdManager.markNotRewarded(getRewardKey())
        }

        // Slider listeners are wired before the view models exist; they talk only to
        // segmentationView and savedState.
        initializeSpiralView()
        initializeBackgroundView()
        initializeMotionView()

        binding.segmentationView.setCurrentSegmentationType(savedState.segmentationType)

        initializeViewModels()

        binding.rewardedView.setOnProHolderClicked {
            selectionIdListener?.invoke(getCurrentSegmentationId())
        }
        // A reward sets isApplying; if the ad could not be shown, the error listener receives a
        // bare Throwable with no message.
        binding.rewardedView.setOnRewardedHolderClicked {
            activity?.let {
                RewardedAdManager.showRewardedAd(
                    moduleName = getRewardKey(),
                    activity = it,
                    onRewardEarned = {
                        isApplying = true
                    },
                    onAdShowed = { if (!it) {
                        errorListener?.invoke(Throwable())
                    } }
                )
            }
        }

        // When the reward view model allows it, the rewarded/pro panel is shown instead of
        // rendering; otherwise the result is rendered at once.
        binding.adjustmentContainer.onApplyClicked = {
            if (rewardedViewModel?.canShow(context?.applicationContext) == true) {
                binding.rewardedView.show()
            } else {
                onApplyClicked()
            }
        }

        binding.adjustmentContainer.onCancelClicked = {
            dismissListener?.invoke(initialSavedState.differsFrom(savedState))
        }

        // Works only after segmentation completed. With no earlier edit it starts with the CLEAR
        // brush, size 0.3f and empty draw and redo histories; otherwise it resumes the previous
        // brush and histories.
        binding.adjustmentContainer.onMaskEditClicked = {
            segmentationResult?.let { completedResult ->
                maskEditListener?.invoke(
                    MaskEditRequest(
                        fileBitmapRequestData = MaskEditFragmentRequestData(
                            viewModel?.getPicturePath(),
                            completedResult.maskFilePath,
                            maskEditResultData?.brushType ?: BrushType.CLEAR,
                            maskEditResultData?.brushSize ?: 0.3f,
                            maskEditResultData?.drawingDataList ?: emptyList(),
                            maskEditResultData?.redoDrawingDataList ?: emptyList()
                        ),
                        mainBitmapToEdit = viewModel?.getBitmap(),
                        overlapBitmapToEdit = segmentationResult?.maskBitmap
                    )
                )
            }
        }
    }

    /**
     * Unlike the motion sliders, these update only the view and are not written into savedState.
     */
    private fun initializeBackgroundView() {
        binding.adjustmentContainer.backgroundAdjustmentView.setBlurProgressListener {
            binding.segmentationView.updateBlurLevel(it, false)
        }

        binding.adjustmentContainer.backgroundAdjustmentView.setBackgroundSaturationProgressListener {
            binding.segmentationView.setBackgroundSaturation(it)
        }
        binding.adjustmentContainer.backgroundAdjustmentView.setShadowAlphaProgressListener {
            binding.segmentationView.setShadowAlpha(it)
        }
    }

    /**
     * Both values go into savedState so they survive recreation and count in the differ check when
     * leaving.
     */
    private fun initializeMotionView() {
        binding.adjustmentContainer.motionControllerView.setDensityProgressListener {
            savedState.motionDensity = it
            binding.segmentationView.setMotionItemCount(it)
        }

        binding.adjustmentContainer.motionControllerView.setAlphaProgressListener {
            savedState.motionAlpha = it
            binding.segmentationView.setMotionAlpha(it)
        }
    }

    /**
     * Called on each Completed status, pushing the current savedState into the view before the
     * result is set.
     */
    private fun initializeSegmentationView() {
        binding.segmentationView.notifyFragmentSavedStateChanges(savedState)

        binding.segmentationView.backgroundSaturationChangeListener = {
            binding.adjustmentContainer.backgroundAdjustmentView.setSaturation(it)
        }
    }

    private fun initializeSpiralView() {
        binding.adjustmentContainer.spiralAdjustmentView.setHueProgressListener {
            binding.segmentationView.setShapeColorFilter(it)
        }

        binding.adjustmentContainer.spiralAdjustmentView.setSpiralSaturationProgressListener {
            binding.segmentationView.setSaturation(it)
        }
    }

    /**
     * When not attached to an activity, it returns before creating any view model.
     */
    private fun initializeViewModels() {
        val application = activity?.application ?: return

        val segmentationViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        viewModel = ViewModelProvider(this, segmentationViewModelFactory).get(SegmentationFragmentViewModel::class.java)

        var viewModelFactory: ViewModelProvider.Factory

        // A spiral view model is also created for another type when a shape id was preselected;
        // for example, a BACKGROUND deep link that carries a shapeId gets both view models.
        if (savedState.segmentationType == SegmentationType.SPIRAL ||
            savedState.shapeId?.isNotEmpty() == true) {
            viewModelFactory = ImageSpiralViewModelFactory(
                viewModel!!.getLoader(),
                savedState,
                application
            )
            spiralViewModel = ViewModelProvider(this, viewModelFactory).get(ImageSpiralViewModel::class.java)
        }

        // The removal-item flag from newInstance reaches only the background factory, defaulting
        // to false when arguments lack it.
        if (savedState.segmentationType == SegmentationType.BACKGROUND || savedState.backgroundId?.isNotEmpty() == true) {
            viewModelFactory = ImageBackgroundViewModelFactory(
                viewModel!!.getLoader(),
                savedState,
                arguments?.getBoolean(KEY_REMOVAL_BG_ITEM_VISIBILITY) ?: false,
                application
            )
            backgroundViewModel = ViewModelProvider(this, viewModelFactory).get(ImageBackgroundViewModel::class.java)
        }
    }

    /**
     * The premium flag is the OR of both selections, so a pro shape keeps the rewarded panel
     * active even when the chosen background is free; the live data and the flow both recompute
     * it.
     */
    private fun observeBackgroundViewModel() {
        backgroundViewModel?.run {
            getBackgroundViewStateLiveData().observe(viewLifecycleOwner) { viewState ->
                if (viewState == null) return@observe
                rewardedViewModel?.setSelectedItemPremium(
                    isSelectedItemPro() || spiralViewModel?.isSelectedItemPro() ?: false
                )
            }

            lifecycleScope.launch {
                // lifecycle here is the fragment's, since ViewModel has none, so collection
                // follows the fragment's resumed state.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    getSelectedItemProFlow().collect { isPro ->
                        rewardedViewModel?.setSelectedItemPremium(isPro || spiralViewModel?.isSelectedItemPro() ?: false)
                    }
                }
            }

            // Category lists are shown only when background is the active type; a secondary
            // background view model feeds the view without its own picker.
            if (savedState.segmentationType == SegmentationType.BACKGROUND) {
                getBackgroundCategoryViewStateLiveData().observe(viewLifecycleOwner) { categoryViewState ->
                    if (categoryViewState == null) return@observe

                    binding.adjustmentContainer.backgroundSelectionView.setBackgroundCategoryViewState(
                        childFragmentManager,
                        categoryViewState
                    )
                }
            }

            getBackgroundLoadViewStateLiveData().observe(viewLifecycleOwner) { loadViewState ->
                if (loadViewState == null) return@observe

                // set background
                binding.segmentationView.doOnLayout {
                    binding.segmentationView.setBackgroundLoadResult(
                        loadViewState.itemViewState.backgroundLoadResult
                    )
                }

                binding.segmentationView.setBackgroundModuleBackgroundCategory(
                    loadViewState.itemViewState.itemData.backgroundItem.hideAdjustmentView == true
                )

                if (savedState.segmentationType == SegmentationType.BACKGROUND) {
                    // The adjust icon appears only when something was loaded and the item does not
                    // hide adjustments; for example, an Empty result hides it even when
                    // hideAdjustmentView is false.
                    binding.adjustmentContainer.setBackgroundAdjustIconVisibility(
                        (loadViewState.itemViewState.backgroundLoadResult !is BackgroundLoadResult.Empty) &&
                                loadViewState.itemViewState.itemData.backgroundItem.hideAdjustmentView != true
                    )

                    binding.adjustmentContainer.backgroundAdjustmentView.resetProgress()
                }

                // update bg item selection.
                savedState.backgroundId = loadViewState.itemViewState.backgroundLoadResult?.backgroundItem?.backgroundId
            }

            // open the gallery to pick a background image
            getOpenGalleryLiveData().observe(viewLifecycleOwner) { shouldOpenGallery ->
                if (shouldOpenGallery == null) return@observe

                if (shouldOpenGallery) {
                    val intent = Intent("android.intent.action.GET_CONTENT")
                    intent.type = "image/*"
                    // The request code has to match the one checked in onActivityResult.
                    startActivityForResult(intent, 1967)

                    // The view model is told that the picker was launched.
                    onGalleryOpened()
                }
            }
        }
    }

    private fun observeSpiralViewModel() {
        spiralViewModel?.run {

            // Category lists are shown only when spiral is the active type.
            if (savedState.segmentationType == SegmentationType.SPIRAL) {
                getSpiralCategoryViewStateLiveData().observe(viewLifecycleOwner) { categoryViewState ->
                    if (categoryViewState == null) return@observe

                    binding.adjustmentContainer.spiralSelectionView.setSpiralCategoryViewState(
                        childFragmentManager,
                        categoryViewState
                    )
                }
            }

            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    getSelectedItemProFlow().collect { isPro ->
                        rewardedViewModel?.setSelectedItemPremium((backgroundViewModel?.isSelectedItemPro() ?: false) || isPro)
                    }
                }
            }

            getSpiralViewStateLiveData().observe(viewLifecycleOwner) { viewState ->
                if (viewState == null) return@observe

                rewardedViewModel?.setSelectedItemPremium(
                    (backgroundViewModel?.isSelectedItemPro() ?: false) || isSelectedItemPro()
                )
            }

            // Unlike the other observers, this one has no null guard on the state.
            getShapeLoadViewStateLiveData().observe(viewLifecycleOwner) { loadViewState ->
                binding.segmentationView.doOnLayout {
                    binding.segmentationView.setShapeLoadResult(
                        loadViewState.itemViewState.shapeLoadResult
                    )
                }

                if (savedState.segmentationType == SegmentationType.SPIRAL) {
                    // Each new shape shows the spiral adjust icon and resets the spiral sliders.
                    binding.adjustmentContainer.showSpiralAdjustIcon()

                    binding.adjustmentContainer.spiralAdjustmentView.resetProgress()
                }

                // remember the selected shape
                savedState.shapeId = loadViewState.itemViewState.shapeLoadResult?.shape?.shapeId
            }
        }
    }

    /**
     * Subscribes on the io scheduler and handles statuses on the main thread. Completed
     * initializes the view, stores the result, prefers a previously edited mask read from disk
     * over the computed one, hands the result to the view after layout and clears the loading
     * state. The motion onboarding return sits after that work, so it skips only the error check,
     * which a Completed status never matches.
     */
    private fun observeSegmentationViewModel() {
        disposables.add(
            viewModel!!.getLoader().getSegmentationObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it is SegmentationStatus.Completed) {
                        initializeSegmentationView()
                        segmentationResult = it

                        // An edited mask from a restored mask-edit result takes priority; a null
                        // decode keeps the mask the segmentation produced.
                        var maskBitmap = decodeMaskBitmap()
                        if (maskBitmap == null) {
                            maskBitmap = segmentationResult?.maskBitmap
                        }
                        segmentationResult?.maskBitmap = maskBitmap

                        binding.segmentationView.doOnLayout {
                            binding.segmentationView.setCompletedSegmentationResult(segmentationResult)
                        }

                        binding.setLoading(LoadingState(shouldGoBack = true))
                        binding.executePendingBindings()
                    }

                    if (it is SegmentationStatus.Completed && binding.adjustmentContainer.shouldShowMotionOnBoarding()) {
                        binding.onBoardView.show(OnBoardType.MOTION)
                        return@subscribe
                    }

                    if (it is SegmentationStatus.Error) {
                        isApplying = true
                        errorListener?.invoke(it.error)
                    }
                }
        )
    }
    // endregion

    // region Apply Segmentation
    private fun onApplyClicked() {
        // Disposing first means a repeated tap drops the earlier render, so only the latest result
        // reaches applyListener.
        applyDisposable.disposeSafe()

        binding.setLoading(LoadingState(shouldGoBack = true, isLoading = true))
        binding.executePendingBindings()

        // Tracking happens on every apply attempt, before the render result is known.
        trackSegmentation()

        // The render runs on io and is delivered on the main thread. A success result passes the
        // data with a null second field and the color-item flag; an error result goes to
        // errorListener; only a stream failure also sets isApplying.
        applyDisposable = binding.segmentationView
            .getResultBitmapObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess()) {
                        binding.setLoading(LoadingState(shouldGoBack = true, isLoading = false))
                        binding.executePendingBindings()
                        applyListener?.invoke(
                            SegmentationResult(
                                it.data,
                                null,
                                backgroundViewModel?.isColorItemSelected() ?: false
                            )
                        )
                    } else if (it.isError()) {
                        binding.setLoading(LoadingState(shouldGoBack = true, isLoading = false))
                        binding.executePendingBindings()
                        errorListener?.invoke(it.error)
                    }
                },
                {
                    binding.setLoading(LoadingState(shouldGoBack = true, isLoading = false))
                    binding.executePendingBindings()
                    isApplying = true
                    errorListener?.invoke(it)
                }
            )
    }
    // endregion

    // region Apply
    fun setMaskEditResult(maskEditResult: MaskEditFragmentResultData) {
        // Kept so the next mask edit resumes its brush and histories and so it is saved in
        // onSaveInstanceState.
        maskEditResultData = maskEditResult

        binding.segmentationView.doOnLayout {
            binding.segmentationView.setEditedMaskBitmap(maskEditResult.maskBitmap)
        }
    }

    /**
     * Decodes bounds only to learn the file's size, then lets OpenCVLib fill an ALPHA_8 bitmap of
     * that size; for example, a 1080×1440 file yields a 1080×1440 single-channel mask.
     */
    private fun decodeMaskBitmap(): Bitmap? {
        // No mask-edit data or no stored path means there is no edited mask to load.
        val mMaskEditedBitmapFileName = maskEditResultData ?: return null
        val maskBitmapPath = mMaskEditedBitmapFileName.maskBitmapFilePath ?: return null

        val bmpFactoryOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(maskBitmapPath, bmpFactoryOptions)

        val width = bmpFactoryOptions.outWidth
        val height = bmpFactoryOptions.outHeight
        // A missing or undecodable file leaves the size at zero or -1; returning null lets the caller
        // fall back to the mask from the segmentation result.
        if (width <= 0 || height <= 0) {
            return null
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        OpenCVLib.readBitmapFromFile(maskBitmapPath, bitmap)
        return bitmap
    }

    /**
     * Uses the same 300 ms delay as setKeyListenerDelayed, so queued changes apply in the order
     * they were posted.
     */
    private fun clearKeyListenerDelayed() {
        handler.postDelayed({
            clearKeyListener()
        }, 300)
    }

    private fun setKeyListenerDelayed() {
        handler.postDelayed({
            setKeyListener()
        }, 300)
    }
    // endregion

    internal fun isAppPro() = RewardedAdManager.isRewarded(getRewardKey())

    /**
     * The reward key is per segmentation type, so a reward earned for one type does not unlock
     * another.
     */
    private fun getRewardKey(): String = SegmentationTypeNames.getName(savedState.segmentationType)

    /**
     * Restores back-key focus without reposting the listener, which stays attached while the
     * fragment is shown.
     */
    fun requestKeyFocus() {
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
    }

    private fun getCurrentSegmentationId(): String {
        return when (savedState.segmentationType) {
            // Spiral and background read the selection from their view model; other types, or a
            // missing view model, give "Not found".
            SegmentationType.SPIRAL -> spiralViewModel?.getSelectedShapeId() ?: "Not found"
            SegmentationType.BACKGROUND -> backgroundViewModel?.getSelectedBackgroundId() ?: "Not found"
            else -> { "Not found" }
        }
    }

    fun setSelectionIdListener(selectionIdListener: ((String) -> Unit)?) {
        this.selectionIdListener = selectionIdListener
    }

    fun setApplyListener(applyListener: ((SegmentationResult) -> Unit)?) {
        this.applyListener = applyListener
    }

    /**
     * Must be called before onActivityCreated, which is the only place the bitmap is read.
     */
    fun setBitmap(mainBitmap: Bitmap?) {
        this.bitmap = mainBitmap
    }

    fun setDismissListener(dismissListener: ((isDiffer: Boolean) -> Unit)?) {
        this.dismissListener = dismissListener
    }

    fun setErrorListener(errorListener: ((Throwable?) -> Unit)?) {
        this.errorListener = errorListener
    }

    fun setBitmapListener(bitmapListener: ((Bitmap?) -> Unit)?) {
        this.bitmapListener = bitmapListener
    }

    companion object {
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        private const val KEY_BUNDLE_DEEPLINK = "KEY_BUNDLE_DEEPLINK"
        private const val KEY_MASK_BITMAP_FILE_KEY = "KEY_MASK_BITMAP_FILE_KEY"
        private const val KEY_MASK_EDIT_RESULT_DATA = "KEY_MASK_EDIT_RESULT_DATA"
        private const val KEY_REMOVAL_BG_ITEM_VISIBILITY = "KEY_REMOVAL_BG_ITEM_VISIBILITY"

        /**
         * A null deep link is replaced by default data, so onCreate always finds a parcel in the
         * arguments.
         */
        fun newInstance(
            segmentationDeepLinkData: DeepLinkResult.SegmentationDeepLinkData?,
            isRemoveBackgroundItemAvailable: Boolean
        ): SegmentationEditFragment {
            val segmentationFragment = SegmentationEditFragment()
            val bundle = Bundle().apply {
                putParcelable(KEY_BUNDLE_DEEPLINK, segmentationDeepLinkData ?: DeepLinkResult.SegmentationDeepLinkData())
                putBoolean(KEY_REMOVAL_BG_ITEM_VISIBILITY, isRemoveBackgroundItemAvailable)
            }
            segmentationFragment.arguments = bundle
            return segmentationFragment
        }
    }
}
