/*
 * Runs an image filter editor screen: a GPU-backed preview, a controller view with filter, glitch,
 * overlay and adjust lists, a seek bar, and apply and cancel actions. Host code builds it through
 * newInstance or createFromDeepLink, then passes in the source bitmap and callbacks through the
 * setters before onActivityCreated runs. User picks in the controller view go to
 * ImageFilterFragmentViewModel, whose LiveData streams come back to drive the preview filter, the
 * seek bar and the list states. Apply either returns the unfiltered bitmap at once or renders the
 * filters onto the full bitmap off the main thread, saves it as a JPG and returns the result
 * through the apply callback. The selected tab, preset config and cache path survive recreation in
 * an ImageFilterFragmentSavedState parcel.
 */
package com.elvalia.imagefilterlib

import rewardedads.RewardedAdManager
import analytics.ImageFilterEvents
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bitmapsaver.BitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import bindingdelegate.inflate
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.imagefilterlib.databinding.FragmentImageFilterBinding
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import extensions.makeVisible
import extensions.runIfNull
import extensions.safeDispose
import extensions.visible
import helpers.hide
import helpers.toFilterTab
import helpers.toPresetFilterConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlinx.coroutines.launch
import saver.BitmapSaver
import seekbar.SimpleSeekBarChangeListener
import subscription.isAppPro

class ImageFilterFragment : Fragment() {

    /**
     * View binding created by the inflate delegate; onCreateView returns its root, and every
     * listener and observer here reaches the views through it.
     */
    private val binding: FragmentImageFilterBinding by inflate(R.layout.fragment_image_filter)
    /**
     * Assigned in onActivityCreated; code that can run earlier, such as getPresetConfig and the
     * layout listener, checks isInitialized first.
     */
    private lateinit var imageFilterFragmentViewModel: ImageFilterFragmentViewModel
    /**
     * Builds GPUImage filters from a screen state for the live preview and from a filter snapshot
     * for the full-size save.
     */
    private lateinit var gpuImageFilterController: GpuImageFilterController

    /**
     * Set in onCreate by restoreSavedState, which never returns null, and read with !! afterwards;
     * onSaveInstanceState updates its selectedTab in place.
     */
    private var savedState: ImageFilterFragmentSavedState? = null
    private val cleanupHandler = Handler()
    /**
     * Posts the delayed attach and clear of the back-key listener; onDestroyView drops any of its
     * posts that have not run yet.
     */
    private val focusHandler = Handler()
    /**
     * Once true, the key listener lets the back key pass on instead of routing it to backCallback;
     * it becomes true after an error is reported or after cancel with nothing selected, and
     * nothing in this class sets it back to false.
     */
    private var backHandled = false
    /**
     * Created in onActivityCreated and null before that; calls through it use ?. except right
     * after its creation.
     */
    internal var rewardedViewModel: RewardedAndPlusViewModel? = null

    /**
     * Read once, in onActivityCreated, which hands it to the view model's initialize.
     */
    private var sourceBitmap: Bitmap? = null
    /**
     * Host callbacks stored by the public setters; onDestroyView clears all four, so events that
     * arrive later are dropped by the ?.invoke calls.
     */
    private var filtersNameCallback: ((String) -> Unit)? = null
    private var applyCallback: ((FilterFragmentResultData) -> Unit)? = null
    private var backCallback: ((Boolean) -> Unit)? = null
    private var errorCallback: ((Throwable) -> Unit)? = null

    private var bitmapSaver: BitmapSaver? = null
    /**
     * Subscription of the running save; it is disposed before a new save starts and in
     * onDestroyView.
     */
    private var saveDisposable: Disposable? = null

    companion object {
        private const val BUNDLE_KEY_PRESET_FILTER_CONFIG = "BUNDLE_KEY_PRESET_FILTER_CONFIG"
        private const val BUNDLE_KEY_FILTER_SELECTED_TAB = "BUNDLE_KEY_FILTER_SELECTED_TAB"
        private const val BUNDLE_KEY_FILTER_TAB_CONFIG = "BUNDLE_KEY_FILTER_TAB_CONFIG"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"

        /**
         * Packs the tab config, the preset config and the tab derived from filterType into the
         * arguments, which restoreSavedState reads when there is no saved instance state.
         */
        fun newInstance(
            filterTabConfig: FilterTabConfig,
            filterType: DeepLinkFilterType,
            presetFilterConfig: PresetFilterConfig
        ) = ImageFilterFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_KEY_FILTER_TAB_CONFIG, filterTabConfig)
                putParcelable(BUNDLE_KEY_PRESET_FILTER_CONFIG, presetFilterConfig)
                putSerializable(BUNDLE_KEY_FILTER_SELECTED_TAB, filterType.toFilterTab())
            }
        }

        /**
         * Stores the same three arguments as newInstance, but takes both the preset config and the
         * initial tab from the deep-link result.
         */
        fun createFromDeepLink(
            filterTabConfig: FilterTabConfig,
            presetFilterDeepLinkResult: DeepLinkResult.FilterDeepLinkData
        ) = ImageFilterFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_KEY_FILTER_TAB_CONFIG, filterTabConfig)
                putParcelable(
                    BUNDLE_KEY_PRESET_FILTER_CONFIG,
                    presetFilterDeepLinkResult.toPresetFilterConfig()
                )
                putSerializable(
                    BUNDLE_KEY_FILTER_SELECTED_TAB,
                    presetFilterDeepLinkResult.filterType.toFilterTab()
                )
            }
        }

        /**
         * Module-internal accessors to private state of a given fragment.
         */
        internal fun getRewardedViewModel(fragment: ImageFilterFragment) = fragment.rewardedViewModel

        internal fun getBindingFrom(fragment: ImageFilterFragment) = fragment.binding

        internal fun getCleanupHandler(fragment: ImageFilterFragment) = fragment.cleanupHandler

        /**
         * Returns null until onActivityCreated has assigned the view model, instead of throwing on
         * the uninitialized lateinit.
         */
        internal fun getImageFilterFragmentViewModel(fragment: ImageFilterFragment): ImageFilterFragmentViewModel? =
            if (fragment::imageFilterFragmentViewModel.isInitialized) fragment.imageFilterFragmentViewModel else null
    }

    /**
     * Returns the view model's current selections as a preset, or an empty PresetFilterConfig when
     * called before onActivityCreated, as onSaveInstanceState can be.
     */
    fun getPresetConfig(): PresetFilterConfig {
        return if (::imageFilterFragmentViewModel.isInitialized) {
            imageFilterFragmentViewModel.createPresetFilterConfig()
        } else {
            PresetFilterConfig()
        }
    }

    /**
     * A parcel stored by onSaveInstanceState wins; otherwise the state is built from the
     * arguments, falling back to the FILTER tab, an empty preset, the default tab config and no
     * cache path when an argument is missing or of the wrong type.
     */
    private fun restoreSavedState(state: Bundle?): ImageFilterFragmentSavedState {
        return state?.getParcelable(KEY_FRAGMENT_SAVED_STATE)
            ?: ImageFilterFragmentSavedState(
                (arguments?.getSerializable(
                    BUNDLE_KEY_FILTER_SELECTED_TAB
                ) as? FilterTab ?: FilterTab.FILTER),
                arguments?.getParcelable(BUNDLE_KEY_PRESET_FILTER_CONFIG) ?: PresetFilterConfig(),
                arguments?.getParcelable(BUNDLE_KEY_FILTER_TAB_CONFIG)
                    ?: FilterTabConfig.createDefault(),
                null
            )
    }

    /**
     * Fits the bitmap inside the preview with its aspect ratio kept, by centering it with equal
     * margins on opposite sides.
     */
    private fun observeLayout() {
        binding.imageViewFilter.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val gpuImageViewWidth = binding.imageViewFilter.measuredWidth
                    val gpuImageViewHeight = binding.imageViewFilter.measuredHeight

                    // The bitmap comes from the view model's current state, so the fit can only be
                    // computed once initialize has produced a Created state.
                    val bitmap =
                        if (this@ImageFilterFragment::imageFilterFragmentViewModel.isInitialized) {
                            imageFilterFragmentViewModel.getBitmapStateLive().value?.getBitmap()
                        } else {
                            null
                        }
                    val sourceBitmapWidth = bitmap?.width ?: 0
                    val sourceBitmapHeight = bitmap?.height ?: 0

                    val ratioForViewWidth = (1f * gpuImageViewWidth / sourceBitmapWidth)
                    val ratioForViewHeight = (1f * gpuImageViewHeight / sourceBitmapHeight)

                    // The smaller ratio makes the whole bitmap fit; a 1080x1920 view and a
                    // 2000x1000 bitmap give ratios 0.54 and 1.92, so 0.54, a 1080x540 image, left
                    // and right margins of 0 and top and bottom margins of (1920-540)/2 = 690.
                    val ratio = Math.min(ratioForViewWidth, ratioForViewHeight)

                    val newWidth = ratio * sourceBitmapWidth
                    val newHeight = ratio * sourceBitmapHeight

                    // Width and height stay at the full measured size; only the margins shrink the
                    // area the image is drawn in.
                    val layoutParams =
                        RelativeLayout.LayoutParams(gpuImageViewWidth, gpuImageViewHeight)

                    layoutParams.rightMargin =
                        ((gpuImageViewWidth - newWidth) / 2f).toInt()

                    layoutParams.leftMargin = layoutParams.rightMargin

                    layoutParams.bottomMargin =
                        ((gpuImageViewHeight - newHeight) / 2f).toInt()

                    layoutParams.topMargin = layoutParams.bottomMargin

                    // Until the view has a non-zero width and a bitmap exists, the listener stays
                    // registered and retries on the next layout pass; it removes itself before
                    // setting the new params, so the layout they cause does not run it again.
                    if (layoutParams.width != 0 && bitmap != null) {
                        binding.imageViewFilter.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)

                        binding.imageViewFilter.layoutParams = layoutParams
                        binding.imageViewFilter.requestLayout()
                        binding.imageViewFilter.invalidate()
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before onActivityCreated and onViewCreated, which both read savedState with
        // !!.
        savedState = restoreSavedState(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so the rewarded state lives as long as this fragment instance.
        rewardedViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[RewardedAndPlusViewModel::class.java]
        rewardedViewModel!!.setModuleName("imagefilterlib")
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                ImageFilterFragmentOnActivityCreated1Dollar1(this@ImageFilterFragment).invokeSuspend(this)
            }
        }

        // Created here, so forwardGpuFilter and saveBitmap can only work after onActivityCreated.
        gpuImageFilterController = GpuImageFilterController(requireContext().applicationContext)

        // The Application-aware factory, used for view models that take the Application in their
        // constructor.
        val bitmapRepository =
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        imageFilterFragmentViewModel =
            ViewModelProvider(this, bitmapRepository)[ImageFilterFragmentViewModel::class.java]

        // Created feeds both the GPU preview and the plain ImageView shown while comparing; Empty
        // marks back as handled and reports the failure to the host; Loading changes nothing.
        imageFilterFragmentViewModel.getBitmapStateLive()
            .observe(viewLifecycleOwner) { bitmapState ->
                when (bitmapState) {
                    is BitmapState.Created -> {
                        binding.imageViewFilter.setImage(bitmapState.resultBitmap)
                        binding.imageViewOriginal.setImageBitmap(bitmapState.resultBitmap)
                    }

                    BitmapState.Empty -> {
                        backHandled = true
                        errorCallback?.invoke(Throwable("initial bitmap can not be created"))
                    }

                    BitmapState.Loading -> {
                    }
                }
            }
        // sourceBitmap must be set through setSourceBitmap before this point; a null or unusable
        // bitmap reaches the observer above as BitmapState.Empty, which reports an error.
        imageFilterFragmentViewModel.initialize(
            sourceBitmap,
            savedState!!
        )

        // Hands the tab config to the view model; it comes from the arguments or from a restored
        // parcel.
        imageFilterFragmentViewModel.setFilterTabConfig(savedState!!.filterTabConfig)

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                ImageFilterFragmentOnActivityCreated3Dollar1(this@ImageFilterFragment).invokeSuspend(this)
            }
        }

        // Each screen state updates, in this order, the preview filter, the premium flag of the
        // rewarded view model, analytics, seek bar progress and visibility, and then the binding;
        // updateSeekBarVisibility reads the tab from filterTabViewState, which selectTab sets, not
        // from this state.
        imageFilterFragmentViewModel.getScreenStateLive()
            .observe(viewLifecycleOwner) {
                forwardGpuFilter(it)
                rewardedViewModel?.setSelectedItemPremium(it.isSelectedItemPremium)
                reportItemSelected(it)
                updateProgress(it)
                updateSeekBarVisibility(it.filterType, it.filterStateSnapshot)
                binding.setFilterScreenState(it)
                binding.executePendingBindings()
            }

        // The four list observers each push one list's item states into the controller view and
        // flush the binding at once.
        imageFilterFragmentViewModel.getFilterStatesLive().observe(viewLifecycleOwner) {
            binding.filterControllerView.setFilterListViewState(it)
            binding.executePendingBindings()
        }

        imageFilterFragmentViewModel.getGlitchStatesLive().observe(viewLifecycleOwner) {
            binding.filterControllerView.setGlitchListViewState(it)
            binding.executePendingBindings()
        }

        imageFilterFragmentViewModel.getOverlayStatesLive().observe(viewLifecycleOwner) {
            binding.filterControllerView.setOverlayItemViewStateList(it)
            binding.executePendingBindings()
        }

        imageFilterFragmentViewModel.getAdjustStatesLive().observe(viewLifecycleOwner) {
            binding.filterControllerView.setAdjustListViewState(it)
            binding.executePendingBindings()
        }

        // Used by saveFilteredImage; if it is still null when a save starts, the save reports an
        // error instead.
        bitmapSaver = BitmapSaver(requireActivity().applicationContext)

        var previouslyIsAppPro = isAppPro(requireContext().applicationContext)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered before the view is attached, so the first layout pass with a measured size
        // can fit the preview.
        observeLayout()

        // Focus is taken so the root view receives key events, which the back-key listener
        // attached by scheduleKeyListener depends on.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        scheduleKeyListener()
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping pending posts and the save subscription stops delayed listener changes and late
        // save results from touching a destroyed view.
        cleanupHandler.removeCallbacksAndMessages(null)
        filtersNameCallback = null
        applyCallback = null
        backCallback = null
        errorCallback = null
        focusHandler.removeCallbacksAndMessages(null)
        saveDisposable.safeDispose()
        super.onDestroyView()
    }

    /**
     * When shown again, focus and the back-key listener are restored, the rewarded view is
     * refreshed and any leftover save progress is cleared; when hidden, the listener is removed
     * after the same 300 ms delay.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            scheduleClearKeyListener()
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            scheduleKeyListener()
            rewardedViewModel?.notifyDataChanged()
            binding.setProgressViewState(ProgressViewState(null))
            binding.executePendingBindings()
        }
    }

    private fun attachKeyListener() {
        // Only ACTION_DOWN of the back key is handled here; returning false lets any other key, or
        // back once it is handled, reach the activity.
        binding.root.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                // While back is not yet handled, the host is told whether any item is selected,
                // true or false, and the event is consumed in both cases.
                if (!backHandled) {
                    if (binding.filterControllerView.isAnyItemSelected()) {
                        backCallback?.invoke(true)
                    } else {
                        backCallback?.invoke(false)
                    }
                    true
                } else
                    false
            } else
                false
        }
    }

    private fun clearKeyListener() {
        binding.root.setOnKeyListener(null)
    }

    private fun scheduleKeyListener() {
        // Attaches the listener 300 ms later rather than at once; every call posts a new attach.
        focusHandler.postDelayed({
            attachKeyListener()
        }, 300L)
    }

    private fun scheduleClearKeyListener() {
        focusHandler.postDelayed({
            clearKeyListener()
        }, 300L)
    }

    private fun forwardGpuFilter(filterScreenState: FilterScreenState) {
        // A null filter from the controller leaves the current preview filter in place.
        gpuImageFilterController.createFilter(filterScreenState)?.let {
            binding.imageViewFilter.filter = it
        }
    }

    private fun reportItemSelected(filterScreenState: FilterScreenState) {
        val filterType = filterScreenState.filterType
        // Only user-made changes of Progress, Adjust or Overlay types are reported; changes set
        // from code, and all other types, send nothing.
        if (filterType is FilterType.Progress && filterType.fromUser ||
            filterType is FilterType.Adjust && filterType.fromUser ||
            filterType is FilterType.Overlay && filterType.fromUser
        ) {
            ImageFilterEvents.sendItemSelectedEvent(filterScreenState.selectedItemName)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read before the bundle is built, so the current view-model selections are what gets
        // restored.
        val presetFilterConfig = getPresetConfig()

        // The run block stores the tab now shown in the controller view into savedState and yields
        // its tab config; with no savedState the default config is used and the tab below falls
        // back to FILTER.
        val filterTabConfig = savedState?.run {
            selectedTab = binding.filterControllerView.getCurrSelectedTab()
            savedState?.filterTabConfig
        } ?: FilterTabConfig.createDefault()

        outState.putParcelable(
            KEY_FRAGMENT_SAVED_STATE,
            ImageFilterFragmentSavedState(
                selectedTab = savedState?.selectedTab ?: FilterTab.FILTER,
                presetFilterConfig = presetFilterConfig,
                filterTabConfig = filterTabConfig,
                cacheFilePath = savedState?.cacheFilePath
            )
        )
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState.runIfNull {
        }

        // Starts with no progress shown, then configures the controller tabs from the restored
        // state and mirrors the selected tab into the binding.
        binding.setProgressViewState(ProgressViewState(null))
        binding.filterControllerView.setFilterTabsConfig(
            savedState!!.filterTabConfig,
            savedState!!.selectedTab
        )
        selectTab(binding.filterControllerView.getCurrSelectedTab())

        // The binding's tab state, which updateSeekBarVisibility reads, is updated before the view
        // model hears of the change.
        binding.filterControllerView.setOnTabChangedListener {
            selectTab(it)
            imageFilterFragmentViewModel.onFilterTabChanged()
        }
        // The filter, glitch and overlay lists share one pattern: selecting an item updates it,
        // reselecting it clears the selection, a value change updates the chosen item and picking
        // none releases that list's items; adjust has only select and value-change listeners.
        binding.filterControllerView.setOnOverlaySelectedListener {
            imageFilterFragmentViewModel.updateOverlayItem(it)
        }
        binding.filterControllerView.setOnOverlayReselectedListener {
            imageFilterFragmentViewModel.clearOverlaySelection()
        }

        binding.filterControllerView.setOnOverlayValueChangedListener {
            imageFilterFragmentViewModel.updateOverlayItem(it)
        }

        binding.filterControllerView.setOnOverlayNoneSelectedListener {
            imageFilterFragmentViewModel.releaseOverlayItems()
        }

        binding.filterControllerView.setOnFilterSelectedListener {
            imageFilterFragmentViewModel.updateFilterItem(it)
        }

        binding.filterControllerView.setOnFilterReselectedListener {
            imageFilterFragmentViewModel.clearFilterSelection()
        }
        binding.filterControllerView.setOnFilterValueChangedListener {
            imageFilterFragmentViewModel.selectFilterItem(it)
        }

        binding.filterControllerView.setOnFilterNoneSelectedListener {
            imageFilterFragmentViewModel.releaseFilterItems()
        }

        binding.filterControllerView.setOnGlitchSelectedListener {
            imageFilterFragmentViewModel.updateGlitchItem(it)
        }
        binding.filterControllerView.setOnGlitchReselectedListener {
            imageFilterFragmentViewModel.clearGlitchSelection()
        }
        binding.filterControllerView.setOnGlitchValueChangedListener {
            imageFilterFragmentViewModel.selectGlitchItem(it)
        }
        binding.filterControllerView.setOnGlitchNoneSelectedListener {
            imageFilterFragmentViewModel.releaseGlitchItems()
        }

        binding.filterControllerView.setOnAdjustSelectedListener {
            imageFilterFragmentViewModel.updateAdjustItem(it)
        }
        binding.filterControllerView.setOnAdjustValueChangedListener {
            imageFilterFragmentViewModel.selectAdjustItem(it)
        }

        // Only user drags update the selected item and re-render; progress set from code by
        // updateProgress arrives with fromUser false and is ignored, so it does not feed back into
        // the controller view.
        binding.seekBar.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.filterControllerView.updateSelectedItemProgress(progress)
                    binding.imageViewFilter.requestRender()
                }
            }
        })

        // While pressed, the original image is shown instead of the filtered one
        binding.imageViewCompare.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.imageViewOriginal.visible()
                    binding.imageViewFilter.hide()
                }
                MotionEvent.ACTION_UP -> {
                    binding.imageViewFilter.makeVisible()
                    binding.imageViewOriginal.hide()
                }
            }
            // Consuming every event keeps this view receiving the gesture through ACTION_UP;
            // actions other than down and up change nothing.
            true
        }

        // The same press-to-compare behaviour on the text label.
        binding.textViewCompare.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.imageViewOriginal.visible()
                    binding.imageViewFilter.hide()
                }
                MotionEvent.ACTION_UP -> {
                    binding.imageViewFilter.makeVisible()
                    binding.imageViewOriginal.hide()
                }
            }
            true
        }

        // With an item selected, the rewarded and plus view is shown when the rewarded view model
        // allows it (false when it is missing), otherwise the filtered image is saved at once;
        // with nothing selected, the current bitmap and cache path go back right away with an
        // empty preset and no save.
        binding.imageViewApply.setOnClickListener {
            if (binding.filterControllerView.isAnyItemSelected()) {
                val canShowRewarded =
                    rewardedViewModel?.canShow(it.context?.applicationContext) ?: false
                if (canShowRewarded) {
                    binding.rewardedAndPlusView.show()
                } else {
                    saveFilteredImage()
                }
            } else {
                ImageFilterEvents.sendApplyEvent(binding.filterControllerView.getSelectedFiltersCombinedName())
                applyCallback?.invoke(
                    FilterFragmentResultData(
                        bitmap = imageFilterFragmentViewModel.getBitmapStateLive().value?.getBitmap(),
                        bitmapSavedPath = savedState?.cacheFilePath,
                        presetFilterConfig = PresetFilterConfig()
                    )
                )
            }
        }

        // With an item selected backHandled stays false and the host gets true; with nothing
        // selected back is marked handled before the host gets false.
        binding.imageViewCancel.setOnClickListener {
            if (binding.filterControllerView.isAnyItemSelected()) {
                backCallback?.invoke(true)
            } else {
                backHandled = true
                backCallback?.invoke(false)
            }
        }

        // The plus option hands the combined name of the selected filters to the host.
        binding.rewardedAndPlusView.setOnProHolderClicked {
            filtersNameCallback?.invoke(binding.filterControllerView.getSelectedFiltersCombinedName())
        }

        // The rewarded option shows an ad tagged with the module name and passes saveFilteredImage
        // as a lambda to showRewardedAd; nothing happens when the fragment has no activity.
        binding.rewardedAndPlusView.setOnRewardedHolderClicked {
            activity?.let {
                RewardedAdManager.showRewardedAd(
                    "imagefilterlib",
                    it,
                    { saveFilteredImage() },
                    ImageFilterFragmentOnViewCreated1
                )
            }
        }
    }

    /**
     * Each listed type copies the state's progress into the seek bar; any other type leaves the
     * bar at its previous value.
     */
    private fun updateProgress(filterScreenState: FilterScreenState) {
        when (filterScreenState.filterType) {
            is FilterType.Progress,
            FilterType.Empty,
            is FilterType.Adjust,
            FilterType.Loading,
            is FilterType.Overlay,
            FilterType.Idle,
            is FilterType.Glitch -> {
                with(binding) {
                    seekBar.progress = filterScreenState.progress
                }
            }
            else -> {
            }
        }
    }

    /**
     * Running the bindings at once makes filterTabViewState current before the next screen state
     * reads it.
     */
    private fun selectTab(filterTab: FilterTab) {
        binding.setFilterTabViewState(FilterTabViewState(filterTab))
        binding.executePendingBindings()
    }

    private fun updateSeekBarVisibility(
        currentFilterType: FilterType,
        filterStateSnapshot: FilterStateSnapshot
    ) {
        // Branches are tried in order and the first match wins: on the FILTER, GLITCH and OVERLAY
        // tabs the bar shows only if that tab's selected item has a Progress value; on any other
        // tab the filter type decides, and when nothing matches the visibility stays as it was.
        when {
            binding.filterTabViewState?.selectedTab == FilterTab.FILTER
                && filterStateSnapshot.selectedFilter?.filterValue is FilterValue.Progress -> binding.seekBar.visibility =
                View.VISIBLE
            binding.filterTabViewState?.selectedTab == FilterTab.FILTER -> binding.seekBar.visibility = View.GONE

            binding.filterTabViewState?.selectedTab == FilterTab.GLITCH
                && filterStateSnapshot.selectedGlitch?.filterValue is FilterValue.Progress -> binding.seekBar.visibility =
                View.VISIBLE
            binding.filterTabViewState?.selectedTab == FilterTab.GLITCH -> binding.seekBar.visibility = View.GONE

            binding.filterTabViewState?.selectedTab == FilterTab.OVERLAY
                && filterStateSnapshot.selectedOverlay?.filterValue is FilterValue.Progress -> binding.seekBar.visibility =
                View.VISIBLE
            binding.filterTabViewState?.selectedTab == FilterTab.OVERLAY -> binding.seekBar.visibility = View.GONE

            currentFilterType is FilterType.Glitch
                && currentFilterType.showsProgress -> binding.seekBar.visibility = View.VISIBLE
            currentFilterType is FilterType.Sticker
                && currentFilterType.showsProgress -> binding.seekBar.visibility = View.VISIBLE
            currentFilterType is FilterType.Hidden -> binding.seekBar.visibility = View.GONE
        }
    }

    /**
     * Disposing first cancels any earlier save, so only one result reaches the callbacks.
     */
    private fun saveFilteredImage() {
        saveDisposable.safeDispose()
        if (bitmapSaver == null) {
            backHandled = true
            errorCallback?.invoke(
                RuntimeException("Bitmap saver can not be initialized")
            )
            return
        }

        ImageFilterEvents.sendApplyEvent(binding.filterControllerView.getSelectedFiltersCombinedName())

        // Progress is shown before subscribing; the stream's own first loading emission sets the
        // same state again.
        binding.setProgressViewState(ProgressViewState(Resource.loading(null)))
        binding.executePendingBindings()

        // Rendering and saving run on the io scheduler and results come back on the main thread,
        // where the binding and callbacks are touched.
        bitmapSaver?.let { saver ->
            saveDisposable = saver.saveBitmap(
                imageFilterFragmentViewModel.getBitmapStateLive().value?.getBitmap(),
                binding.filterScreenState!!.filterStateSnapshot
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { saveResultState ->
                        when {
                            saveResultState.isLoading() -> {
                                binding.setProgressViewState(ProgressViewState(Resource.loading(null)))
                                binding.executePendingBindings()
                            }
                            saveResultState.isSuccess() -> {
                                binding.setProgressViewState(ProgressViewState(null))
                                binding.executePendingBindings()
                                // A success result has to carry both the bitmap and the file path;
                                // the preset returned is the view model's current selections.
                                applyCallback?.invoke(
                                    FilterFragmentResultData(
                                        bitmap = saveResultState.data!!.bitmap!!,
                                        bitmapSavedPath = saveResultState.data!!.filePath!!,
                                        presetFilterConfig = imageFilterFragmentViewModel.createPresetFilterConfig()
                                    )
                                )
                            }
                            // A failure carried inside the result and an error signal from the
                            // stream both hide progress, mark back as handled and pass the
                            // throwable to the host.
                            saveResultState.isError() -> {
                                binding.setProgressViewState(ProgressViewState(null))
                                binding.executePendingBindings()
                                backHandled = true
                                errorCallback?.invoke(saveResultState.error!!)
                            }
                        }
                    },
                    {
                        // Reached when the stream itself fails, for example when requireNotNull in
                        // saveBitmap finds no bitmap.
                        binding.setProgressViewState(ProgressViewState(null))
                        binding.executePendingBindings()
                        backHandled = true
                        errorCallback?.invoke(it)
                    }
                )
        }
    }

    /**
     * Draws the applied filters over the full picture and saves the result; emits loading, then
     * the filtered bitmap with its file, or the error.
     */
    private fun BitmapSaver.saveBitmap(
        bitmap: Bitmap?,
        filterStateSnapshot: FilterStateSnapshot
    ): Observable<Resource<FilteredBitmap>> {
        // GPUImage is constructed when saveBitmap is called, on the main thread; the filter is set
        // and the bitmap rendered only when fromCallable runs on the subscribing scheduler.
        val gpuImage = GPUImage(requireContext().applicationContext)
        // startWith puts a loading Resource ahead of the work, so subscribers see loading before
        // any result.
        return Observable.fromCallable {
            gpuImage.setFilter(gpuImageFilterController.createFilter(filterStateSnapshot))
            // A null input bitmap or a null render result throws here and ends the stream through
            // its error path.
            requireNotNull(gpuImage.getBitmapWithFilterApplied(requireNotNull(bitmap) { "no picture to filter" }))
        }.flatMap { filtered ->
            save(BitmapSaveRequest(filtered, ImageFileExtension.JPG, R.string.directory)).toObservable().map {
                val error = it.error
                if (error != null) Resource.error<FilteredBitmap>(null, error)
                else Resource.success<FilteredBitmap>(FilteredBitmap(filtered, it.data?.filePath))
            }
        }.startWith(Resource.loading<FilteredBitmap>(null))
    }

    /**
     * Result of one save: the rendered bitmap and the path it was written to.
     */
    private class FilteredBitmap(val bitmap: Bitmap?, val filePath: String?)

    /**
     * Callbacks set through these setters are kept until onDestroyView clears them, so they must
     * be set again for a new view.
     */
    fun setFiltersNameCallback(filtersNameCallback: ((String) -> Unit)?) {
        this.filtersNameCallback = filtersNameCallback
    }

    fun setApplyCallback(applyCallback: ((FilterFragmentResultData) -> Unit)?) {
        this.applyCallback = applyCallback
    }

    /**
     * Has to be called before onActivityCreated; a later call is not passed on to the view model.
     */
    fun setSourceBitmap(sourceBitmap: Bitmap?) {
        this.sourceBitmap = sourceBitmap
    }

    fun setBackCallback(backCallback: ((Boolean) -> Unit)?) {
        this.backCallback = backCallback
    }

    fun setErrorCallback(errorCallback: ((Throwable) -> Unit)?) {
        this.errorCallback = errorCallback
    }
}
