/*
 * Hosts the portrait editing screen: it segments a source image, shows the result in an overlay
 * view, and lets the user pick a portrait overlay, a color and a segmentation type, then crop,
 * edit the mask or save. Callers build it with newInstance, pass the bitmap and listeners through
 * the setters, get results through the listener callbacks, and feed crop and mask edit results
 * back with setCropRect and setMaskEditResult. Lifecycle order matters: onCreate reads arguments
 * and restored state, onViewCreated wires the controls and restores the mask file key, and
 * onActivityCreated builds the view models and starts segmentation with that key. User choices
 * collect in savedState, which is parcelled on recreation and compared with a default baseline so
 * the back listener learns whether anything changed. Background work runs on RxJava computation
 * threads and returns to the main thread before it touches bindings.
 */
package com.elvalia.portraitlib

import analytics.portrait.PortraitAnalytics
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.portraitlib.util.onboarding.OnBoardType
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.elvalia.portraitlib.view.portrait.ImagePortraitViewModel
import com.elvalia.portraitlib.view.portrait.ImageTextureViewModelFactory
import databinding.FragmentPortraitEditBinding
import extensions.hideKeyboard
import extensions.safeAdd
import extensions.safeDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.collections.emptyList
import kotlin.collections.getOrNull
import net.elvalia.analyticslib.eventbox.EventBox
import resource.Resource
import selection.SelectedItemViewState

/**
 * Handles selection of the portrait, mask edit and editing operations
 */
internal class ImagePortraitEditFragment : Fragment() {

    /**
     * Read only in onActivityCreated, where it goes to startSegmentation, so setSourceBitmap has
     * an effect only if it is called before that point.
     */
    private var sourceBitmap: Bitmap? = null

    /**
     * Listener for when the image has been saved
     */
    private var onSaveListener: ((PortraitSaveResult) -> Unit)? = null

    /**
     * Listener for when the user taps the 'back' button
     * Is performed regardless of changes made to the image
     */
    private var onBackListener: ((Boolean) -> Unit)? = null

    /**
     * Listener for when an error occurs.
     */
    private var onErrorListener: ((Throwable) -> Unit)? = null

    /**
     * Listener for when crop is saved
     */
    var onCropListener: ((RectF, Bitmap) -> Unit)? = null

    /**
     * Listener for when mask edit is requested
     */
    private var onMaskEditListener: ((PortraitMaskEditRequest) -> Unit)? = null

    /**
     * Assigned in onCreateView, so every method that uses it depends on the view having been
     * created.
     */
    private lateinit var binding: FragmentPortraitEditBinding

    /**
     * Nullable until initializeViewModels runs in onActivityCreated; the tab listener uses a safe
     * call for this reason.
     */
    private var portraitMainViewModel: PortraitMainViewModel? = null

    private lateinit var imagePortraitViewModel: ImagePortraitViewModel

    private val compositeDisposable = CompositeDisposable()

    /**
     * Held apart from compositeDisposable so that each new save can cancel the previous one
     * without dropping crop or segmentation subscriptions.
     */
    private var saveDisposable: Disposable? = null

    private var segmentationTabConfig: PortraitSegmentationTabConfig =
        PortraitSegmentationTabConfig.createDefault()

    /**
     * Runs the delayed key listener changes on the main thread; onDestroy clears it so pending
     * posts never reach a destroyed view.
     */
    private val handler = Handler()

    /**
     * Generated once per new instance and then restored from the bundle in onViewCreated, so a
     * recreated fragment hands the same key to startSegmentation.
     */
    private var maskBitmapFileKey = "mask_${System.currentTimeMillis()}"

    /**
     * Collects the segmentation type, portrait id and color the user picks; it is parcelled in
     * onSaveInstanceState and is also passed to the ImagePortraitViewModel factory.
     */
    private var savedState: ImagePortraitEditFragmentSavedState =
        ImagePortraitEditFragmentSavedState.createDefault()

    /**
     * A fresh default state used as the baseline for savedState.changed, which decides whether
     * leaving counts as leaving without changes.
     */
    private var initialSavedState: ImagePortraitEditFragmentSavedState? = null

    /**
     * Set once a save finishes or back is pressed with changes; after that, the hardware back
     * handler in onKeyEvent stops consuming the event.
     */
    private var isBackHandled = false

    /**
     * Stays null until the first successful segmentation, and onMaskEditButtonClick refuses to
     * start while it is null.
     */
    private var segmentationResult: SegmentationResult.Success? = null

    /**
     * Last result returned from mask editing; it provides brush settings, undo and redo lists, and
     * the file path from which decodeMaskBitmap reloads the edited mask.
     */
    private var maskEditResultData: MaskEditFragmentResultData? = null

    companion object {
        private const val KEY_MASK_EDIT_RESULT_DATA = "KEY_MASK_EDIT_RESULT_DATA"
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_BUNDLE_TYPE = "KEY_BUNDLE_TYPE"
        private const val KEY_BUNDLE_TAB_CONFIG = "KEY_BUNDLE_TAB_CONFIG"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        private const val KEY_MASK_BITMAP_FILE_KEY = "KEY_MASK_BITMAP_FILE_KEY"
        fun newInstance(
            portraitSegmentationType: PortraitSegmentationType,
            portraitTabConfig: PortraitSegmentationTabConfig
        ) = ImagePortraitEditFragment().apply {
            // Both values are Serializable extras that onCreate casts back, so this factory is the
            // expected way to build the fragment.
            arguments = Bundle().apply {
                putSerializable(KEY_BUNDLE_TYPE, portraitSegmentationType)
                putSerializable(KEY_BUNDLE_TAB_CONFIG, portraitTabConfig)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the parcelled state wins and falls back to the default if absent; on first
        // creation the segmentation type comes from the arguments, and the cast throws if the
        // argument is missing.
        savedState = if (savedInstanceState != null) {
            savedInstanceState.getParcelable(KEY_FRAGMENT_SAVED_STATE)
                ?: ImagePortraitEditFragmentSavedState.createDefault()
        } else {
            savedState.apply {
                initialSegmentationType =
                    arguments?.getSerializable(KEY_BUNDLE_TYPE) as PortraitSegmentationType
            }
        }
        // If the fragment was recreated restore the mask edit state
        savedInstanceState?.getParcelable<MaskEditFragmentResultData>(KEY_MASK_EDIT_RESULT_DATA)
            ?.let {
                maskEditResultData = it
            }
        // The baseline is always the default, even after restoration, so changes are measured
        // against a blank state and not against what was restored.
        initialSavedState = ImagePortraitEditFragmentSavedState.createDefault()
        segmentationTabConfig =
            arguments?.getSerializable(KEY_BUNDLE_TAB_CONFIG) as PortraitSegmentationTabConfig
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_portrait_edit,
            container,
            false
        )
        // The root must be focusable and focused to receive hardware key events, including back,
        // through the listener added below.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        // The key listener is attached after a delay instead of at once; removeKeyListenerDelayed
        // uses the same 300 ms.
        addKeyListenerDelayed()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeTabListeners()
        initializeOverlaySelection()
        initializeColorSelection()
        // Empty save and crop states are set first so that the bound views start out with no
        // loading or error display.
        binding.setSaveViewState(PortraitSaveState(null))
        binding.setCropViewState(PortraitCropState(null))
        binding.imagePortraitEditControlsView.setupInitialState(savedState.initialSegmentationType, segmentationTabConfig)
        updateSegmentationType(savedState.initialSegmentationType)
        // Has to run before onActivityCreated reads maskBitmapFileKey for startSegmentation.
        savedInstanceState?.let { maskBitmapFileKey = it.getString(KEY_MASK_BITMAP_FILE_KEY) ?: maskBitmapFileKey }
        binding.setSelectionViewState(PortraitSelectionState.createEmpty())
        binding.buttonSave.setOnClickListener { onSaveClicked() }
        binding.buttonCrop.setOnClickListener { onCropClicked() }
        binding.buttonMaskEdit.setOnClickListener { onMaskEditButtonClick() }
        binding.buttonBack.setOnClickListener { onBackButtonClick() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // View models are created here, after the view exists, so observers can bind to
        // viewLifecycleOwner and the tab listeners set earlier can reach portraitMainViewModel.
        initializeViewModels()
        initializeItemConfiguration()
        observeViewModels()
        observeSegmentationViewModel()

        // Null on a first launch; after recreation it is the raw image path saved in
        // onSaveInstanceState, so segmentation can resume from the stored image.
        val rawImagePath = savedInstanceState?.getString(KEY_PICTURE_PATH)
        portraitMainViewModel?.startSegmentation(
            sourceBitmap,
            rawImagePath,
            maskBitmapFileKey
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_PICTURE_PATH, portraitMainViewModel?.getRawImagePath())
        outState.putString(KEY_MASK_BITMAP_FILE_KEY, maskBitmapFileKey)
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)
        // The mask bitmap is stripped out, so only its path and edit history go into the bundle;
        // decodeMaskBitmap rebuilds the pixels from maskBitmapPath once segmentation succeeds
        // again.
        outState.putParcelable(
            KEY_MASK_EDIT_RESULT_DATA,
            maskEditResultData?.let { it.copy(maskBitmap = null) }
        )
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        compositeDisposable.safeDispose()
        saveDisposable.safeDispose()
        // A null token removes every pending callback, including delayed key listener changes.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        // A hidden fragment gives up key handling; showing it again restores focus and the
        // listener, in the same way onCreateView does.
        if (isHidden) {
            removeKeyListenerDelayed()
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            addKeyListenerDelayed()
        }
    }

    private fun removeKeyListenerDelayed() {
        handler.postDelayed({
            removeKeyListener()
        }, 300L)
    }

    private fun addKeyListenerDelayed() {
        handler.postDelayed({
            addKeyListener()
        }, 300L)
    }

    private fun removeKeyListener() {
        binding.root.setOnKeyListener(null)
    }

    private fun addKeyListener() {
        binding.root.setOnKeyListener { _, keyCode, keyEvent ->
            onKeyEvent(keyCode, keyEvent)
        }
    }

    private fun onKeyEvent(keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Only ACTION_DOWN is handled, so one press does not fire twice. An open control panel is
        // closed first; otherwise the listener gets true when savedState matches the baseline and
        // false when it does not.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_DOWN) {
            if (binding.imagePortraitEditControlsView.canCloseOnBack()) {
                binding.imagePortraitEditControlsView.closeOnBack()
            } else {
                // Returning false leaves the event unconsumed, so back passes on to the host once
                // a save or a back with changes has already been handled.
                if (isBackHandled) return false
                if (!savedState.changed(initialSavedState)) {
                    onBackListener?.invoke(true)
                } else {
                    onBackListener?.invoke(false)
                }
            }
            // Consumes the back press both when it closed a panel and when it notified the
            // listener.
            return true
        }
        return false
    }

    /**
     * Called when the cropping has been finished.
     */
    fun setCropRect(croppedRect: RectF) {
        // doOnLayout runs right away if the overlay is already laid out, and otherwise after its
        // next layout, so the rect is never applied to an unmeasured view.
        binding.overlayView.doOnLayout {
            binding.overlayView.setCropRect(croppedRect)
        }
    }

    /**
     * Called when mask edit request has been finished successfully.
     */
    fun setMaskEditResult(maskEditFragmentResultData: MaskEditFragmentResultData) {
        // Kept so that a later mask edit resumes with the same brush and history, and so the
        // result survives recreation through onSaveInstanceState.
        maskEditResultData = maskEditFragmentResultData
        binding.overlayView.doOnLayout {
            binding.overlayView.setEditedMaskBitmap(maskEditFragmentResultData.maskBitmap)
        }
    }

    fun setOnSaveListener(listener: ((PortraitSaveResult) -> Unit)?) {
        this.onSaveListener = listener
    }

    fun setSourceBitmap(bitmap: Bitmap?) {
        sourceBitmap = bitmap
    }

    fun setOnBackListener(listener: ((Boolean) -> Unit)?) {
        this.onBackListener = listener
    }

    fun setOnErrorListener(listener: ((Throwable) -> Unit)?) {
        this.onErrorListener = listener
    }

    fun setOnMaskEditListener(listener: ((PortraitMaskEditRequest) -> Unit)?) {
        this.onMaskEditListener = listener
    }

    private fun onMaskEditButtonClick() {
        // if segmentation is not done yet do not start the mask edit fragment
        if (onMaskEditListener == null || segmentationResult == null) return
        // On a first edit there is no earlier result, so the request starts with the CLEAR brush
        // at 0.3 size and empty undo and redo lists; after that, each request carries on from the
        // last result.
        val mEditRequest = PortraitMaskEditRequest(
            maskResultData = MaskEditFragmentRequestData(
                bitmapPath = portraitMainViewModel?.getRawImagePath(),
                maskPath = segmentationResult?.getMaskPath(),
                lastBrushType = maskEditResultData?.brushType ?: BrushType.CLEAR,
                brushPercent = maskEditResultData?.brushSize ?: 0.3f,
                currentRedoDrawingDataList = maskEditResultData?.redoList ?: emptyList(),
                currentDrawingDataList = maskEditResultData?.undoList ?: emptyList(),
            ),
            rawBitmap = portraitMainViewModel?.getRawBitmap(),
            maskBitmap = segmentationResult?.getMaskBitmap()
        )
        onMaskEditListener?.invoke(mEditRequest)
    }

    private fun onBackButtonClick() {
        // Unlike onKeyEvent, the button always notifies the listener; only the path with changes
        // sets isBackHandled.
        if (!savedState.changed(initialSavedState)) {
            onBackListener?.invoke(true)
        } else {
            isBackHandled = true
            onBackListener?.invoke(false)
        }
    }

    /**
     * Only the save button is toggled; crop and mask edit stay active while a crop runs.
     */
    private fun setControlsEnabled(isEnabled: Boolean) {
        binding.buttonSave.isClickable = isEnabled
        binding.buttonSave.isEnabled = isEnabled
    }

    /**
     * Returns null when no mask edit path exists or when the file reports no size; otherwise it
     * returns a bitmap of the file's size.
     */
    private fun decodeMaskBitmap(): Bitmap? {
        return maskEditResultData?.maskBitmapPath?.let {
            val options = BitmapFactory.Options().apply {
                // The first pass reads only the dimensions; decodeFile allocates no pixels and
                // returns null here, so its result is ignored.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(it, options)
            if (options.outWidth == 0 || options.outHeight == 0) return@let null
            // ALPHA_8 stores one byte per pixel, so a 1080×1920 mask needs about 2 MB. The blank
            // bitmap and the path are then passed to OpenCVLib.readBitmapFromFile.
            Bitmap.createBitmap(
                options.outWidth,
                options.outHeight,
                Bitmap.Config.ALPHA_8
            ).apply {
                OpenCVLib.readBitmapFromFile(it, this)
            }
        }
    }

    private fun initializeItemConfiguration() {
        binding.imagePortraitEditControlsView.getImagePortraitSelectionView()
            .setItemViewConfiguration(imagePortraitViewModel.getItemViewConfiguration())
    }

    private fun initializeOverlaySelection() {
        binding.imagePortraitEditControlsView.getImagePortraitSelectionView()
            .setOnItemSelectedListener { position, imagePortraitItemConfigViewState ->
                binding.imagePortraitEditControlsView.getColorSelectionView().clearSelection()
                // The color selection is cleared first; the portrait load observer then reapplies
                // the color from savedState.
                imagePortraitViewModel.selectPortraitItem(position, imagePortraitItemConfigViewState)
            }
    }

    private fun initializeTabListeners() {
        // A new tab updates the view model, the controls, the overlay and the toolbar title, hides
        // onboarding, and records the type so it is restored after recreation.
        binding.imagePortraitEditControlsView.setSegmentationTypeSelectedListener { segmentationType, _ ->
            portraitMainViewModel?.setSegmentationType(segmentationType)
            binding.imagePortraitEditControlsView.setSelectedSegmentationType(segmentationType)
            binding.overlayView.setCurrentSegmentationType(segmentationType)
            binding.onboardingView.hideOnboarding()
            savedState.initialSegmentationType = segmentationType
            updateSegmentationType(segmentationType)
        }

        // A reselected tab only records the type and pushes it to the overlay; the view model and
        // toolbar already match it.
        binding.imagePortraitEditControlsView.setSegmentationTypeReselectedListener { segmentationType, _ ->
            savedState.initialSegmentationType = segmentationType
            binding.overlayView.setCurrentSegmentationType(segmentationType)
        }
    }

    private fun initializeViewModels() {
        portraitMainViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        ).get(PortraitMainViewModel::class.java).also {
            // Applies the restored or argument-supplied type before any segmentation result is
            // observed.
            it.setSegmentationType(savedState.initialSegmentationType)
        }

        // The factory receives the same segmentation loader as the main view model and this
        // fragment's savedState instance.
        imagePortraitViewModel = ViewModelProvider(
            this,
            ImageTextureViewModelFactory(
                portraitMainViewModel!!.getSegmentationLoader(),
                savedState,
                requireActivity().application
            )
        ).get(ImagePortraitViewModel::class.java)
    }

    private fun observeViewModels() {
        imagePortraitViewModel.getPortraitViewStateLiveData().observe(viewLifecycleOwner, { state ->
            binding.imagePortraitEditControlsView.getImagePortraitSelectionView().setPortraitViewState(state)
        })

        imagePortraitViewModel.getSelectedItemLiveData().observe(viewLifecycleOwner, { state ->
                binding.imagePortraitEditControlsView.getImagePortraitSelectionView().setSelectedItem(state)
                logPortraitSelection(state)
        })

        imagePortraitViewModel.getPortraitLoadResultLiveData().observe(viewLifecycleOwner, { state ->
            binding.overlayView.doOnLayout {
                // The load result is applied only after the overlay has been laid out, in the same
                // way as the crop and mask setters.
                binding.overlayView.setPortraitLoadResult(state.getItemViewState().getLoadResult())
            }

            // Records the loaded portrait id in savedState whenever one is present, so a null id
            // keeps the previous selection.
            state.getItemViewState().getPortraitDataModel().getPortrait().portraitId?.let { item ->
                savedState.setSelectedPortraitId(item)
            }

            // Reapplies the stored color after each portrait load, which undoes the clearing done
            // in the selection listener.
            binding.imagePortraitEditControlsView.getColorSelectionView().setSelectedColor(savedState.getSelectedColor())

            // Onboarding is shown only for portraits whose origin is something other than NONE.
            if (state.getItemViewState().getPortraitDataModel().getOrigin() != Origin.NONE) {
                binding.onboardingView.showOnboarding(OnBoardType.PORTRAIT_OVERLAY)
            }
        })
    }

    private fun observeSegmentationViewModel() {
        // Subscribed once per activity creation and disposed in onDestroy; results are delivered
        // on the main thread because they update views and bindings.
        compositeDisposable.add(portraitMainViewModel!!.getSegmentationLoader().getSegmentationResultObservable()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                if (state is SegmentationResult.Success) {
                    segmentationResult = state
                    binding.overlayView.setImageBitmap(state.getRawBitmap())
                    // The raw segmentation mask is shown first; if a mask edit file exists, the
                    // decoded edited mask replaces it.
                    binding.overlayView.setRawMaskBitmap(segmentationResult?.getMaskBitmap())

                    decodeMaskBitmap()?.let {
                        binding.overlayView.setRawMaskBitmap(it)
                    }
                } else if (state is SegmentationResult.Error) {
                    onErrorListener?.invoke(state.getThrowable())
                    // An error skips the selection state update below, so the selection view keeps
                    // its last state; any state other than Error reaches that update.
                    return@subscribe
                }
                binding.setSelectionViewState(
                    PortraitSelectionState(state, portraitMainViewModel?.getSegmentationType())
                )
                binding.executePendingBindings()
            })
    }

    private fun onCropClicked() {
        setControlsEnabled(false)

        // The loading state is bound at once so the crop progress shows before the bitmap work
        // starts.
        binding.setCropViewState(PortraitCropState(Resource.loading(null)))
        binding.executePendingBindings()

        compositeDisposable.safeAdd(
            binding.overlayView.getSourceBitmap()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { outputResource ->
                        binding.setCropViewState(PortraitCropState(outputResource))
                        binding.executePendingBindings()
                        if (outputResource.isSuccess() && outputResource.getData() != null) {
                            // The crop rect is read from the overlay when the bitmap arrives, so
                            // it reflects the overlay's state at that moment.
                            onCropListener?.invoke(binding.overlayView.getCroppedRect(), outputResource.getData()!!)
                        } else if (outputResource.isError()) {
                            context?.let {
                                Toast.makeText(
                                    it,
                                    R.string.error,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // On a normal emission the save button comes back after 150 ms, while an
                        // error from the stream re-enables it at once.
                        binding.buttonSave.postDelayed({
                            setControlsEnabled(true)
                        }, 150L)
                    },
                    { error ->
                        setControlsEnabled(true)
                        binding.setCropViewState(
                            PortraitCropState(
                                Resource.error(null, error)
                            )
                        )
                        binding.executePendingBindings()
                        context?.let {
                            Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT).show()
                        }
                    }
                )
        )
    }

    private fun onSaveClicked() {
        logSelectionEvents()
        // Cancels any save still running, so repeated taps deliver only the newest result.
        saveDisposable.safeDispose()
        binding.setSaveViewState(PortraitSaveState(Resource.loading(null)))
        binding.executePendingBindings()
        // Hides the soft keyboard from the loading layout before the save starts.
        binding.layoutMainLoading.hideKeyboard()

        saveDisposable = binding.overlayView.getResultBitmapObservable()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saveResource ->
                isBackHandled = true
                // On success the save state stays in loading and control passes to onSaveListener;
                // the save state changes only on error.
                if (saveResource.isSuccess()) {
                   onSaveListener?.invoke(PortraitSaveResult(saveResource.getData(), null))
                } else if (saveResource.isError()) {
                    // The error is asserted non-null because isError is true here.
                    binding.setSaveViewState(PortraitSaveState(Resource.error(null, saveResource.getError()!!)))
                    binding.executePendingBindings()
                    onErrorListener?.invoke(saveResource.getError()!!)
                }
            }, { throwable ->
                isBackHandled = true
                binding.setSaveViewState(PortraitSaveState(Resource.error(null, throwable)))
                binding.executePendingBindings()
                onErrorListener?.invoke(throwable)
            })
    }

    private fun updateSegmentationType(segmentationType: PortraitSegmentationType) {
        binding.setToolbarViewState(PortraitToolbarTitleViewState(segmentationType))
        // Applies the title binding at once instead of on the next frame.
        binding.executePendingBindings()
    }

    private fun logPortraitSelection(viewState: SelectedItemViewState) {
        // getOrNull returns null for an index outside the list, for example -1 when nothing is
        // selected, and the event then uses the unknown id text.
        val portraitId =
            viewState.getPortraitViewState().getItemViewStates().getOrNull(viewState.getSelectedIndex())
                ?.getPortraitDataModel()?.getPortrait()?.portraitId

        EventBox.trackRequest(
            PortraitAnalytics.buildPortraitClickedEvent(
                portraitId = portraitId ?: "Unknown Portrait Id"
            )
        )
    }

    private fun logSelectionEvents() {
        // Index 0 is only a fallback, since a missing selected state also makes portraitId null,
        // so the event then reports the unknown id.
        val selectedIndex =
            binding.imagePortraitEditControlsView.getImagePortraitSelectionView()
                .getSelectedItemViewState()?.getSelectedIndex() ?: 0
        val portraitId =
            binding.imagePortraitEditControlsView.getImagePortraitSelectionView()
                .getSelectedItemViewState()
                ?.getPortraitViewState()
                ?.getItemViewStates()
                ?.getOrNull(selectedIndex)
                ?.getPortraitDataModel()
                ?.getPortrait()
                ?.portraitId

        EventBox.trackRequest(
            PortraitAnalytics.buildPortraitSaveClickedEvent(
                portraitId = portraitId ?: "Unknown Portrait Id"
            )
        )
        // The color event reads the overlay's current color, not savedState.
        EventBox.trackRequest(
            PortraitAnalytics.buildPortraitColorSaveClickedEvent(
                colorId = binding.overlayView.getPortraitColor().getUniqueId()
            )
        )
    }

    private fun initializeColorSelection() {
        binding.imagePortraitEditControlsView.getColorSelectionView().setOnColorChanged { portraitColor ->
            EventBox.trackRequest(
                PortraitAnalytics.buildPortraitColorClickedEvent(
                    position = portraitColor.getUniqueId()
                )
            )
            // Storing the color in savedState lets the portrait load observer and a recreated
            // fragment restore it.
            savedState.setSelectedColor(portraitColor)
            binding.overlayView.setMaskColor(portraitColor)
        }
    }
}
