/*
 * Hosts a drip-effect photo editor. Setters supply the source bitmap and host callbacks, and
 * newInstance arguments supply the deep-link and tab configuration. onActivityCreated builds one
 * shared DripMainViewModel plus drip and background view models that read the same
 * fragmentSavedState instance. Their LiveData and Rx results are routed into overlayView, which
 * renders the composite and later produces the result bitmap when saving. Drip, background, color
 * and tab choices are mirrored into fragmentSavedState, which is parceled on recreation and
 * compared with a default-built baseline to tell the back and cancel handlers whether anything
 * changed. The bitmap is only read in onActivityCreated, so setBitmap must be called before that
 * point.
 */
package com.elvalia.imagedriplib

import analytics.DripAnalytics
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import backgroundselection.BackgroundSelectionViewState
import bindingdelegate.viewBinding
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagedriplib.databinding.FragmentDripEditBinding
import com.elvalia.imagedriplib.util.onboarding.OnBoardType
import com.elvalia.imagedriplib.view.background.BackgroundViewModelFactory
import com.elvalia.imagedriplib.view.background.ImageBackgroundViewModel
import com.elvalia.imagedriplib.view.drip.ImageDripViewModel
import com.elvalia.imagedriplib.view.drip.ImageDripViewModelFactory
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColorList
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import dripselection.DripSelectionViewState
import extensions.disposeSafely
import extensions.runIfNull
import extensions.show
import extensions.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import rewardedads.RewardedAdManager

class ImageDripEditFragment : Fragment() {

    /**
     * binding.root is what onCreateView returns, so the layout behind this delegate is the
     * fragment's whole view, and every view reference below goes through it.
     */
    internal val binding: FragmentDripEditBinding by viewBinding(R.layout.fragment_drip_edit)

    /**
     * Read only once, in onActivityCreated, where it is handed to dripMainViewModel; assigning it
     * later through setBitmap does not reach the view model.
     */
    private var bitmap: Bitmap? = null
    /**
     * Null on first creation; after recreation it holds the path the view model reported in
     * onSaveInstanceState, so the editor can reload from disk instead of from the unsaved bitmap.
     */
    private var picturePath: String? = null
    /**
     * Each callback is invoked with a safe call, so an event arriving while its listener is unset
     * is dropped silently.
     */
    private var onSaveSuccessListener: ((DripResult) -> Unit)? = null
    /**
     * The Boolean is true when fragmentSavedState matches the default baseline (nothing edited)
     * and false when edits exist.
     */
    private var onBackPressedListener: ((Boolean) -> Unit)? = null
    private var onProHolderClickListener: ((String) -> Unit)? = null
    internal var rewardedAndPlusViewModel: RewardedAndPlusViewModel? = null
    private var onErrorListener: ((Throwable) -> Unit)? = null

    /**
     * Nullable because initializeViewModels assigns it only inside activity?.let; the child view
     * model factories and the segmentation subscription dereference it with !!.
     */
    internal var dripMainViewModel: DripMainViewModel? = null
    /**
     * lateinit: if initializeViewModels skipped assignment because activity was null, the apply
     * and observe calls that follow would throw on first access.
     */
    private lateinit var imageDripViewModel: ImageDripViewModel
    private lateinit var imageBackgroundViewModel: ImageBackgroundViewModel

    /**
     * Holds the segmentation subscription; it is disposed in onDestroy rather than when the view
     * is destroyed.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Kept apart from compositeDisposable so each new save can dispose only the previous in-flight
     * save.
     */
    private var saveDisposable: Disposable? = null

    /**
     * Placeholder until onCreate replaces it with the tab config from the arguments.
     */
    private var segmentationTabConfig: DripSegmentationTabConfig = DripSegmentationTabConfig.create()

    /**
     * The no-argument Handler binds to the creating thread's looper, here the main thread; it only
     * schedules the delayed key-listener toggles and is cleared in onDestroy.
     */
    private val handler = Handler()

    /**
     * A timestamp-based name such as "mask_" followed by the creation millis; onActivityCreated
     * restores it from the bundle so a recreated fragment keeps the same name before passing it to
     * dripMainViewModel.setBitmap.
     */
    private var maskBitmapFilePath: String = "mask_${System.currentTimeMillis()}"

    companion object {
        /**
         * The two argument keys written here are the ones onCreate reads back: the deep-link data
         * as a Parcelable and the tab config as a Serializable.
         */
        fun newInstance(
            dripDeepLinkData: DeepLinkResult.DripDeepLinkData,
            dripTabConfig: DripSegmentationTabConfig
        ): ImageDripEditFragment {
            val fragment = ImageDripEditFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_BUNDLE_TYPE", dripDeepLinkData)
            bundle.putSerializable("KEY_BUNDLE_TAB_CONFIG", dripTabConfig)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Live record of the user's choices (tab, drip, background, color); onCreate overwrites this
     * default from the bundle or from the arguments.
     */
    private var fragmentSavedState: ImageDripEditFragmentSavedState = ImageDripEditFragmentSavedState.createDefault()

    // Until the first color background is loaded, the color kept in the saved state is preferred
    private var colorPickingEnabled = true
    /**
     * Has no callbacks posted in this class; its pending messages are cleared in onDestroy.
     */
    internal val mainHandler = Handler()

    private fun clearKeyListener() {
        binding.root.setOnKeyListener(null)
    }

    /**
     * Order of checks for a back press: an open bottom sheet is closed first, a save in progress
     * leaves the event unconsumed, and otherwise the host is told whether edits exist; only
     * ACTION_DOWN is handled so one press is not reported twice.
     */
    private fun setKeyListener() {
        binding.root.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (binding.editorView.isBottomSheetVisible()) {
                    binding.editorView.hideBottomSheet()
                    return@setOnKeyListener true
                }

                // Returning false passes the key on instead of reporting back, so once
                // saveInProgress is set this listener no longer reacts to back.
                if (saveInProgress) {
                    return@setOnKeyListener false
                }

                // savedState is built in onCreate from an empty DripDeepLinkData, so this compares
                // the current choices with the defaults, not with the state at launch.
                if (!fragmentSavedState.isChanged(savedState)) {
                    onBackPressedListener?.invoke(true)
                } else {
                    onBackPressedListener?.invoke(false)
                }

                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Set only by a successful segmentation with a non-empty rect; onMaskEditClicked does nothing
     * while it is null.
     */
    private var segmentationResult: SegmentationResult.Success? = null
    /**
     * Baseline for isChanged; it is never updated after onCreate.
     */
    private var savedState: ImageDripEditFragmentSavedState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored bundle takes priority over the arguments so choices made before recreation
        // survive; a missing parcel falls back to defaults.
        fragmentSavedState = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<ImageDripEditFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")
                ?: ImageDripEditFragmentSavedState.createDefault()
        } else {
            // With no deep-link argument, an empty DripDeepLinkData yields the same state as the
            // baseline built below, so isChanged starts out false.
            val bundleData = arguments?.getParcelable<DeepLinkResult.DripDeepLinkData>(
                "KEY_BUNDLE_TYPE"
            ) ?: DeepLinkResult.DripDeepLinkData()

            ImageDripEditFragmentSavedState.from(
                bundleData
            )
        }

        // The restored result has no maskBitmap, because onSaveInstanceState strips it; only the
        // mask path and brush and drawing data come back, and loadMaskBitmap rereads the mask from
        // the path.
        if (savedInstanceState != null) {
            val oldMaskEditFragmentResultData =
                savedInstanceState.getParcelable<MaskEditFragmentResultData>(
                    "KEY_MASK_EDIT_RESULT_DATA"
                )
            if (oldMaskEditFragmentResultData != null) {
                maskEditResultData = oldMaskEditFragmentResultData
            }
        }

        savedState = ImageDripEditFragmentSavedState.from(DeepLinkResult.DripDeepLinkData())
        // Tab config comes only from the arguments, which newInstance always fills; the saved
        // bundle does not store it.
        segmentationTabConfig =
            arguments?.getSerializable("KEY_BUNDLE_TAB_CONFIG") as DripSegmentationTabConfig
        picturePath = savedInstanceState?.getString("KEY_PICTURE_PATH")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root must be focusable and focused for setOnKeyListener to receive back presses; the
        // listener itself is attached 300 ms later.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        setKeyListenerDelayed()

        return binding.root
    }

    /**
     * All three view models are scoped to this fragment. Both child factories receive
     * dripMainViewModel's segmentationLoader and the very same fragmentSavedState object, so
     * selections they restore or make act on the state this fragment parcels.
     */
    private fun initializeViewModels() {
        activity?.let { activity ->
            dripMainViewModel =
                ViewModelProvider(
                    this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
                ).get(DripMainViewModel::class.java)

            imageDripViewModel = ViewModelProvider(
                this,
                ImageDripViewModelFactory(
                    dripMainViewModel!!.segmentationLoader,
                    fragmentSavedState,
                    activity.application
                )
            ).get(ImageDripViewModel::class.java)

            imageBackgroundViewModel = ViewModelProvider(
                this,
                BackgroundViewModelFactory(
                    dripMainViewModel!!.segmentationLoader,
                    fragmentSavedState,
                    activity.application
                )
            ).get(ImageBackgroundViewModel::class.java)
        }
    }

    private fun initializeBackgroundSelectionView() {
        // Item selection is forwarded to the view model; the resulting selection and load LiveData
        // in observeBackgroundViewModel update the UI.
        binding.editorView.backgroundSelectionView.setOnItemSelected { index, itemViewState ->
            imageBackgroundViewModel.selectItem(index, itemViewState)
        }

        // The color tab opens only when the color view reports itself selected; otherwise the user
        // gets a toast and the tab stays unchanged.
        binding.editorView.backgroundSelectionView.setOnColorViewClicked { isSelected ->
            if (isSelected) {
                binding.editorView.setSegmentationType(DripSegmentationType.DRIP_COLOR)
            } else {
                activity?.showToast(R.string.can_not_select_color_drip)
            }
        }
    }

    /**
     * Selection and reselection both store the tab and sync the overlay, but only a fresh
     * selection hides the onboarding hint.
     */
    private fun initializeTabListeners() {
        binding.editorView.setSegmentationTypeSelectedListener { segmentationType, _ ->
            fragmentSavedState.setSegmentationType(segmentationType)
            binding.overlayView.setCurrentSegmentationType(segmentationType)
            binding.onBoardingView.hide()
        }

        binding.editorView.setSegmentationTypeReselectedListener { segmentationType, _ ->
            fragmentSavedState.setSegmentationType(segmentationType)
            binding.overlayView.setCurrentSegmentationType(segmentationType)
        }
    }

    private fun initializeDripOverlaySelectionView() {
        binding.editorView.imageDripSelectionView.setOnItemSelected { index, itemViewState ->
            imageDripViewModel.selectItem(index, itemViewState)
        }

        // The color is stored immediately, while the overlay update waits in doOnLayout until
        // overlayView has been laid out (it runs at once if it already has); only changes flagged
        // isUser are sent to analytics.
        binding.editorView.colorPickerRecyclerView.onColorChanged = { dripColor, isUser ->
            fragmentSavedState.setSelectedColor(dripColor)
            binding.overlayView.doOnLayout {
                binding.overlayView.setSelectedColor(dripColor)
            }

            if (isUser) {
                sendColorAnalytics(dripColor.colorId)
            }
        }

        // Done on the color picker switches back to the background tab.
        binding.editorView.colorPickerRecyclerView.onDoneClicked = {
            binding.editorView.setSegmentationType(DripSegmentationType.DRIP_BACKGROUND)
        }
    }

    private fun applyDripConfiguration() {
        binding.editorView.imageDripSelectionView.setItemViewConfiguration(imageDripViewModel.getItemViewConfiguration())
    }

    private fun applyBackgroundConfiguration() {
        binding.editorView.backgroundSelectionView.setItemViewConfiguration(imageBackgroundViewModel.getItemViewConfiguration())
    }

    private fun observeDripViewModel() {
        // Every new list of drips also refreshes the pro-item count kept by dripMainViewModel.
        imageDripViewModel.getViewState().observe(viewLifecycleOwner, Observer {
            binding.editorView.imageDripSelectionView.setViewState(it)
            dripMainViewModel?.updateDripProCount(it.getItems().count { item -> item.isPro() })
        })

        imageDripViewModel.getSelectionState().observe(viewLifecycleOwner, Observer {
            binding.editorView.imageDripSelectionView.setSelectedItemViewState(it)
            // Premium status of the chosen drip goes to the main view model, whose
            // itemSelectionFlow is collected in onActivityCreated to drive the rewarded/plus view.
            dripMainViewModel?.onDripItemSelected(it.getDripId(), it.isPremium())

            sendDripAnalytics(it)
        })

        // Each loaded drip is pushed to the overlay and its id written into the saved state, so a
        // save or recreation reflects the last loaded drip rather than only the tapped one.
        imageDripViewModel.getLoadResult().observe(viewLifecycleOwner, Observer { loadResult ->
            binding.overlayView.doOnLayout {
                binding.overlayView.setDripLoadResult(loadResult.getResult().value)
            }
            fragmentSavedState.setSelectedDripId(loadResult.getResult().data.drip.dripId)
            // Onboarding appears only for loads whose origin is not NONE and only while the
            // drip-overlay tab is current.
            if (loadResult.getResult().data.origin != Origin.NONE && fragmentSavedState.getSegmentationType() == DripSegmentationType.DRIP_OVERLAY) {
                binding.onBoardingView.show(OnBoardType.DRIP_OVERLAY)
            }
        })
    }

    /**
     * Set in the save callbacks and in cancel-with-changes; the shown code never sets it back to
     * false.
     */
    private var saveInProgress = false

    private fun observeBackgroundViewModel() {
        imageBackgroundViewModel.getViewState().observe(viewLifecycleOwner, Observer {
            binding.editorView.backgroundSelectionView.setViewState(it)
            dripMainViewModel?.updateBgProCount(it.getItems().count { item -> item.isPro() })
        })

        // Mirrors the drip selection path: view, main view model premium state, then analytics.
        imageBackgroundViewModel.getSelectionState().observe(viewLifecycleOwner, Observer {
            binding.editorView.backgroundSelectionView.setSelectedItemViewState(it)
            dripMainViewModel?.onBgItemSelected(it.getBackgroundId(), it.isPremium())
            sendBackgroundAnalytics(it)
        })

        imageBackgroundViewModel.getLoadResult()
            .observe(viewLifecycleOwner, Observer { loadResult ->
                binding.overlayView.doOnLayout {
                    binding.overlayView.setBackgroundLoadResult(loadResult.getResult().value)
                }

                // Background id is saved from the load result, mirroring the drip load observer
                // above.
                fragmentSavedState.setSelectedBackgroundId(loadResult.getResult().data.background.backgroundId)
                if (loadResult.getResult().data.origin != Origin.NONE && fragmentSavedState.getSegmentationType() == DripSegmentationType.DRIP_BACKGROUND) {
                    binding.onBoardingView.show(OnBoardType.DRIP_BACKGROUND)
                }

                // Chooses which color to select when the loaded background allows picking.
                // Example: after recreation with a saved color, the first such load selects that
                // saved color; colorPickingEnabled then becomes false, so every later load selects
                // the background's own backgroundColorId.
                val isColorPickingEnabled = loadResult.getResult().isColorPickingEnabled

                binding.editorView.setColorPickingEnabled(isColorPickingEnabled)

                if (isColorPickingEnabled) {
                    var newColorId: String? = null
                    if (colorPickingEnabled && fragmentSavedState.getSelectedColor() != null) {
                        newColorId =
                            fragmentSavedState.getSelectedColor()?.colorId
                                ?: loadResult.getResult().data.background.backgroundColorId
                    } else {
                        newColorId = loadResult.getResult().data.background.backgroundColorId
                    }

                    colorPickingEnabled = false

                    // An id not present in DripColorList leaves the picker's current selection
                    // untouched.
                    val dripColor =
                        DripColorList.getColors().find { it.colorId == newColorId }

                    if (dripColor != null) {
                        binding.editorView.setSelectedColor(dripColor)
                    }
                } else {
                    // Backgrounds without color picking drop the stored color so the saved state
                    // and the save analytics carry none.
                    fragmentSavedState.setSelectedColor(null)
                    binding.editorView.clearColorSelection()
                }
            })
    }

    /**
     * Returns the mask previously edited by the user, or null when there is no edit result or no
     * maskPath. A bounds-only decode reads the dimensions without allocating pixels; a zero width
     * or height yields null, otherwise an ALPHA_8 bitmap of that size is allocated and OpenCVLib
     * fills it from the file.
     */
    private fun loadMaskBitmap(): Bitmap? {
        maskEditResultData?.maskPath?.let { maskPath ->
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            BitmapFactory.decodeFile(maskPath, options)
            if (options.outWidth == 0) return null
            if (options.outHeight == 0) return null

            val bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
            OpenCVLib.readBitmapFromFile(maskPath, bitmap)

            return bitmap
        }

        return null
    }

    private fun observeSegmentationViewModel() {
        // Segmentation results are received on the computation scheduler and handled on the main
        // thread, where touching views is allowed.
        compositeDisposable.add(
            dripMainViewModel!!.segmentationLoader.getResults()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is SegmentationResult.Success -> {
                            // An empty rect is reported as an error and returns early, so neither
                            // the overlay nor the loading state is updated.
                            if (it.getRect().isEmpty) {
                                onErrorListener?.invoke(Throwable("ImageDripEditFragment : SegmentationRect is empty"))
                                return@subscribe
                            }

                            segmentationResult = it

                            // An edited mask on disk wins over the freshly computed one, so edits
                            // survive recreation and re-segmentation.
                            var maskBitmap = loadMaskBitmap()
                            if (maskBitmap == null) {
                                maskBitmap = segmentationResult?.getBitmap()
                            }
                            // Replacing the bitmap inside the result object means later getBitmap
                            // calls, such as the one in onMaskEditClicked, return the edited mask.
                            segmentationResult?.setBitmap(maskBitmap)

                            binding.overlayView.doOnLayout {
                                binding.overlayView.setCompletedSegmentationResult(segmentationResult)
                            }
                        }
                        is SegmentationResult.Error -> {
                            // Errors also return early and leave the loading state as it was.
                            onErrorListener?.invoke(it.getError())
                            return@subscribe
                        }
                    }

                    // Reached for Success and for any result type that is neither Success nor
                    // Error, refreshing the bound loading state.
                    binding.setSegmentationLoadingState(SegmentationLoadingState(it))
                    binding.executePendingBindings()
                }
        )
    }

    private fun onSaveButtonClicked(view: View) {
        // A null view model counts as not showable, so the image is saved directly.
        val canShow = rewardedAndPlusViewModel?.canShow(view.context?.applicationContext) ?: false

        if (canShow) {
            // When the rewarded/plus panel can be shown it replaces the save; the image is not
            // saved here.
            binding.rewardedAndPlusView.show()
        } else {
            saveImage()
        }
    }

    /**
     * Public so the save can also be started from outside this class. Disposing the previous save
     * first means only the latest request can reach the listeners; the loading state is bound and
     * flushed before the result bitmap is requested off the main thread.
     */
    fun saveImage() {
        sendSaveAnalytics()
        saveDisposable.disposeSafely()
        binding.setProcessingState(
            ProcessingState(
                Resource.loading(null)
            )
        )
        binding.executePendingBindings()
        binding.layoutMainLoading.show()

        saveDisposable = binding.overlayView.getResultBitmapObservable()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Marked in progress on any delivered result, successful or not, which from
                    // then on leaves back presses to the caller of the key listener.
                    saveInProgress = true
                    if (it.isSuccess) {
                        // DripResult is built with the produced data and null as its second
                        // argument.
                        onSaveSuccessListener?.invoke(DripResult(it.data, null))
                    } else if (it.isError) {
                        onErrorListener?.invoke(it.error!!)
                    }
                },
                {
                    saveInProgress = true
                    onErrorListener?.invoke(it)
                }
            )
    }

    /**
     * Unchanged state reports true straight away; with edits it also marks saveInProgress, so
     * later back presses are no longer handled by the key listener.
     */
    private fun onCancelButtonClicked() {
        if (!fragmentSavedState.isChanged(savedState)) {
            onBackPressedListener?.invoke(true)
        } else {
            saveInProgress = true
            onBackPressedListener?.invoke(false)
        }
    }

    /**
     * The latest mask-edit result; it feeds loadMaskBitmap, the brush defaults in
     * onMaskEditClicked and the saved instance state.
     */
    private var maskEditResultData: MaskEditFragmentResultData? = null

    private fun sendDripAnalytics(dripSelectionViewState: DripSelectionViewState) {
        // The id comes from the item at the selected index; an index outside the list, or any null
        // along the chain, falls back to a placeholder id.
        val dripId = dripSelectionViewState.getViewState().getItems()
            .getOrNull(dripSelectionViewState.getSelectedIndex())
            ?.getModel()
            ?.getDrip()
            ?.getDripId()

        EventBox.trackRequest(
            DripAnalytics.dripSelected(
                dripId ?: "Unknown Drip Id"
            )
        )
    }

    private fun sendBackgroundAnalytics(backgroundSelectionViewState: BackgroundSelectionViewState) {
        val backgroundId = backgroundSelectionViewState.getViewState().getItems()
            .getOrNull(backgroundSelectionViewState.getSelectedIndex())
            ?.getModel()
            ?.getBackground()
            ?.getBackgroundId()

        EventBox.trackRequest(
            DripAnalytics.backgroundSelected(
                backgroundId ?: "Unknown Background Id"
            )
        )
    }

    private fun sendColorAnalytics(colorId: String) {
        EventBox.trackRequest(
            DripAnalytics.colorSelected(
                colorId
            )
        )
    }

    private fun sendSaveAnalytics() {
        // Without a selection state the index defaults to 0, so the first item's id is reported; a
        // fully missing selection state reports the placeholder.
        val selectedDripIndex =
            binding.editorView.imageDripSelectionView.selectedItemViewState?.getSelectedIndex() ?: 0
        val dripId = binding.editorView.imageDripSelectionView.selectedItemViewState
            ?.getViewState()
            ?.getItems()
            ?.getOrNull(selectedDripIndex)
            ?.getModel()
            ?.getDrip()
            ?.getDripId()

        EventBox.trackRequest(DripAnalytics.dripSaved(dripId ?: "Unknown Drip Id"))

        val selectedBackgroundIndex =
            binding.editorView.backgroundSelectionView.selectedItemViewState?.getSelectedIndex() ?: 0
        var backgroundId: String? = null
        var isColorBackground = false
        binding.editorView.backgroundSelectionView.selectedItemViewState
            ?.getViewState()
            ?.getItems()
            ?.getOrNull(selectedBackgroundIndex)
            ?.let {
                backgroundId = it.getModel().getBackground().getBackgroundId()
                isColorBackground = it.isColorPickingEnabled()
            }

        EventBox.trackRequest(DripAnalytics.backgroundSaved(backgroundId ?: "Unknown Background Id"))

        // Color is tracked only when the selected background item allows color picking, using the
        // stored color or a placeholder.
        if (isColorBackground) {
            EventBox.trackRequest(
                DripAnalytics.colorSaved(
                    fragmentSavedState.getSelectedColor()?.colorId ?: "Unknown Color Id"
                )
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Initialize RewardedAndPlusViewModel
        rewardedAndPlusViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(RewardedAndPlusViewModel::class.java)

        rewardedAndPlusViewModel!!.setModuleName("imagedriplib")

        // Launched in the fragment's scope but repeated on the view lifecycle: collection stops
        // below RESUMED and restarts on each resume.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedAndPlusViewModel?.getState()?.collect { binding.rewardedAndPlusView.setViewState(it) }
            }
        }

        // Restored before setBitmap below so a recreated fragment passes the same mask file name
        // again.
        if (savedInstanceState != null) {
            savedInstanceState.getString("KEY_MASK_BITMAP_FILE_KEY")?.let {
                maskBitmapFilePath = it
            }
        }

        // Order matters: view models must exist before configuration and observers touch the
        // lateinit fields, and observers are registered before the bitmap is handed to
        // dripMainViewModel.
        initializeViewModels()
        applyDripConfiguration()
        applyBackgroundConfiguration()
        observeDripViewModel()
        observeBackgroundViewModel()
        observeSegmentationViewModel()
        dripMainViewModel?.setBitmap(bitmap, picturePath, maskBitmapFilePath)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The premium flag of every selection reaches the rewarded/plus view model while
                // the view is resumed.
                dripMainViewModel?.itemSelectionFlow?.collect {
                    rewardedAndPlusViewModel?.setSelectedItemPremium(it.isPro())
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectProCount() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectAppPro() }
        }
    }

    override fun onDestroy() {
        // Removing pending callbacks prevents the delayed key-listener toggles from touching
        // binding after destruction.
        mainHandler.removeCallbacksAndMessages(null)
        compositeDisposable.disposeSafely()
        saveDisposable.disposeSafely()

        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // While hidden the listener is removed, so a hidden fragment stops consuming back presses;
        // when shown again it regains focus and re-attaches the listener.
        if (hidden) {
            removeKeyListenerDelayed()
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            setKeyListenerDelayed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The bitmap itself is not saved; only its path is, and onCreate reads it back into
        // picturePath.
        outState.putString("KEY_PICTURE_PATH", dripMainViewModel?.getBitmapPath())

        outState.putString("KEY_MASK_BITMAP_FILE_KEY", maskBitmapFilePath)

        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", fragmentSavedState)
        // The mask bitmap is stripped before parceling; loadMaskBitmap rebuilds it from maskPath
        // after recreation.
        outState.putParcelable("KEY_MASK_EDIT_RESULT_DATA", maskEditResultData?.copy(maskBitmap = null))
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only on first creation, so screen-open analytics are not repeated on recreation.
        runIfNull(savedInstanceState) {
            EventBox.trackRequest(DripAnalytics.screenOpened())
            MarkNotRewardedAction()
        }

        initializeTabListeners()
        initializeDripOverlaySelectionView()
        initializeBackgroundSelectionView()

        // Bound states start empty: no processing resource and the initial segmentation loading
        // state.
        binding.setProcessingState(ProcessingState(null))
        binding.setSegmentationLoadingState(SegmentationLoadingState.initial())

        // The initial tab comes from the restored or deep-link state, so recreation reopens the
        // same tab.
        binding.editorView.setupInitialState(
            fragmentSavedState.getSegmentationType(),
            segmentationTabConfig
        )

        binding.saveButton.setOnClickListener { onSaveButtonClicked(it) }

        binding.cancelButton.setOnClickListener {
            onCancelButtonClicked()
        }

        binding.rewardedAndPlusView.apply {
            setOnProHolderClicked {
                // With no selected item the host receives "unknown_drip".
                onProHolderClickListener?.invoke(dripMainViewModel?.itemSelectionFlow?.value?.selectedItemId ?: "unknown_drip")
            }

            setOnRewardedHolderClicked {
                activity?.let { activity ->
                    RewardedAdManager.showRewardedAd(
                        "imagedriplib",
                        activity,
                        RewardedResultHandler(this@ImageDripEditFragment, activity),
                        RewardedNotifyAction(this@ImageDripEditFragment)
                    )
                }
            }
        }

        binding.maskEditButton.setOnClickListener {
            onMaskEditClicked()
        }
    }

    /**
     * Stores the result for later mask edits and for onSaveInstanceState, and shows the edited
     * mask once the overlay is laid out.
     */
    fun setMaskEditResult(maskEditFragmentResultData: MaskEditFragmentResultData) {
        maskEditResultData = maskEditFragmentResultData
        binding.overlayView.doOnLayout {
            binding.overlayView.setEditedMaskBitmap(maskEditFragmentResultData.bitmap)
        }
    }

    fun requestFocusOnView() {
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
    }

    /**
     * Both delayed toggles share one handler and do not cancel each other: hiding then showing
     * within 300 ms runs clear first and set last, leaving the listener attached.
     */
    private fun removeKeyListenerDelayed() {
        handler.postDelayed({
            clearKeyListener()
        }, 300)
    }

    private fun setKeyListenerDelayed() {
        handler.postDelayed({
            setKeyListener()
        }, 300)
    }

    fun setOnProHolderClickListener(listener: ((String) -> Unit)?) {
        this.onProHolderClickListener = listener
    }

    fun setOnSaveSuccessListener(listener: ((DripResult) -> Unit)?) {
        this.onSaveSuccessListener = listener
    }

    /**
     * Must be called before onActivityCreated; see the bitmap field.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun setOnBackPressedListener(listener: ((Boolean) -> Unit)?) {
        this.onBackPressedListener = listener
    }

    fun setOnErrorListener(listener: ((Throwable) -> Unit)?) {
        this.onErrorListener = listener
    }

    private var onEditClickListener: ((MaskEditRequest) -> Unit)? = null
    fun setOnEditClickListener(onEditClickListener: ((MaskEditRequest) -> Unit)?) {
        this.onEditClickListener = onEditClickListener
    }

    private fun onMaskEditClicked() {
        // Mask editing is unavailable until a successful segmentation has been received.
        if (segmentationResult == null) return

        // The first edit starts with the CLEAR brush at 0.3 and empty draw and redo lists; later
        // edits reuse the previous result's brush and drawing history. The mask bitmap passed is
        // the edited one when observeSegmentationViewModel replaced it.
        onEditClickListener?.invoke(
            MaskEditRequest(
                MaskEditFragmentRequestData(
                    dripMainViewModel?.getBitmapPath(),
                    segmentationResult?.getMaskPath(),
                    maskEditResultData?.brushType ?: BrushType.CLEAR,
                    maskEditResultData?.brushPercent ?: 0.3f,
                    maskEditResultData?.currentDrawingDataList ?: emptyList(),
                    maskEditResultData?.currentRedoDrawingDataList ?: emptyList()
                ),
                dripMainViewModel?.getBitmap(),
                segmentationResult?.getBitmap()
            )
        )
    }
}
