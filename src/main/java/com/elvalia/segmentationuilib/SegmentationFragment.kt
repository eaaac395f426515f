/*
 * Runs an image-segmentation editing screen. It takes a host-supplied source bitmap plus tab,
 * deep-link and ads settings from its arguments, and builds a segmentation view model. Spiral and
 * background view models share that model's UI state stream and one mutable saved-state object.
 * Controller-view input (tabs, shapes, backgrounds, blur, motion pen) goes to the segmentation
 * view and is mirrored into the saved state, while view-model LiveData and Rx streams drive the
 * bindings back. Lifecycle order matters: onCreate builds the saved state, onCreateView inflates
 * the binding, onViewCreated wires listeners, and onActivityCreated assigns the view models those
 * listeners later reach. Apply renders the result off the main thread for the apply listener, and
 * a gallery pick runs through an embedded crop fragment.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elvalia.adlib.AdsController
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.common.extensions.RxExtensions
import com.elvalia.common.extensions.ViewExtensions
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.deeplinklib.model.DeepLinkResult.SegmentationDeepLinkData
import com.elvalia.dialogslib.basic.BasicActionBottomDialogFragment
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.listener.OnActionListener
import com.elvalia.imageloader.ImageIntentLoader
import com.elvalia.imageloader.ImageSizeLimiter
import com.elvalia.segmentationuilib.analytics.SegmentationParameters
import com.elvalia.segmentationuilib.analytics.SegmentationUiAnalytics
import com.elvalia.segmentationuilib.databinding.FragmentSegmentationBinding
import com.elvalia.segmentationuilib.saver.ImageFileExtension
import com.elvalia.segmentationuilib.saver.ImageSaver
import com.elvalia.segmentationuilib.util.onboarding.OnBoardType
import com.elvalia.segmentationuilib.views.background.BackgroundViewModel
import com.elvalia.segmentationuilib.views.background.BackgroundViewModelFactory
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import com.elvalia.segmentationuilib.views.blur.ImageBlurControllerView
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.main.stream.UiState
import com.elvalia.segmentationuilib.views.motion.ImageMotionControllerView
import com.elvalia.segmentationuilib.views.spiral.SpiralViewModel
import com.elvalia.segmentationuilib.views.spiral.SpiralViewModelFactory
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SegmentationFragment : Fragment() {


    /**
     * Receives the rendered result from finishSegmentation; while null, a completed render is
     * dropped.
     */
    private var applyListener: ((SegmentationResult) -> Unit)? = null

    /**
     * Invoked when the user leaves without keeping edits, either directly from undo or after
     * confirming the discard dialog.
     */
    private var cancelListener: (() -> Unit)? = null

    /**
     * Receives failures from saveMaskBitmap when the source bitmap is missing or recycled, and
     * from the result render in saveResultBitmap.
     */
    private var errorListener: ((Throwable?) -> Unit)? = null

    /**
     * Called by the cancel button with the current result state's bitmap item, or with an empty
     * string when no result state is bound.
     */
    private var accessProItemClickListener: ((String) -> Unit)? = null

    /**
     * Read once by initializeSegmentationView and by saveMaskBitmap, so the host must set it
     * before the view is created; after recreation onViewCreated decodes it back from picturePath.
     */
    private var sourceBitmap: Bitmap? = null

    /**
     * Path of the JPG copy written by loadPictureFromIntent; it is put into the saved bundle so
     * the bitmap can be decoded again after recreation.
     */
    private var picturePath: String? = null
    /**
     * Stays null if initializeViewModels returns early for lack of an activity;
     * observeSegmentationViewModel dereferences it with !!, so it must be set first.
     */
    private var segmentationViewModel: SegmentationViewModel? = null
    /**
     * Assigned in initializeViewModels; the click listeners set in onViewCreated read these only
     * on user action, after onActivityCreated has assigned them.
     */
    private lateinit var spiralViewModel: SpiralViewModel
    private lateinit var backgroundViewModel: BackgroundViewModel
    private lateinit var intentImageLoader: ImageIntentLoader

    /**
     * Holds the UI-state and touch subscriptions; these live until onDestroy, not until the view
     * is destroyed.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Holds either the result-render or the image-save subscription; saveResultBitmap disposes the
     * current one before starting, and onDestroy disposes whichever is current.
     */
    private var resultDisposable: Disposable? = null

    /**
     * Created in onActivityCreated only when an activity is attached; loadPictureFromIntent does
     * nothing while it is null.
     */
    private var imageSaver: ImageSaver? = null

    /**
     * Overwritten in onCreate from the arguments, falling back to the default config.
     */
    private var tabConfig: SegmentationTabConfig = SegmentationTabConfig.defaultConfig()

    /**
     * Overwritten in onCreate from the arguments, so a value passed to setAdsConfig before
     * onCreate is replaced; later calls go to the view model as well.
     */
    private var adsConfig: SegmentationAdsConfig = SegmentationAdsConfig()

    /**
     * Exists only when the view model reports a banner is needed at onActivityCreated; destroyed
     * in onDestroyView.
     */
    private var bannerAdController: AdsController? = null

    /**
     * A no-argument Handler binds to the looper of the constructing thread; it only delays
     * back-key listener changes, and onDestroy clears all its callbacks.
     */
    private var handler = Handler()

    /**
     * Single mutable object passed to both view-model factories and the segmentation view; every
     * tab, shape, background, aspect-ratio and cropped-URI change is written into it, and it is
     * parcelled in onSaveInstanceState.
     */
    private var savedState: SegmentationFragmentSavedState = SegmentationFragmentSavedState.empty()
    /**
     * The timestamped default applies only to a first creation; onActivityCreated restores the
     * saved key, so the mask file key stays the same across recreation.
     */
    private var maskFileKey = "mask_${System.currentTimeMillis()}"

    /**
     * State built from empty deep link data, compared with [savedState] to tell whether anything was changed
     */
    private var initialSavedState: SegmentationFragmentSavedState? = null

    /**
     * Non-null while a crop flow is pending or shown; cleared on crop cancel, crop completion or a
     * back press that pops it.
     */
    private var imageCropFragment: ImageCropFragment? = null

    /**
     * Once true, the back listener returns false for the remaining branches, so the key falls
     * through to the host. It is set when leaving, on mask or render failure, and on every render
     * emission.
     */
    private var isBusy = false

    /**
     * Assigned in onCreateView; every method that touches it must run after that.
     */
    private lateinit var binding: FragmentSegmentationBinding

    /**
     * Consumes only ACTION_DOWN of the back key and checks in priority order. An open crop is
     * popped, then an open submenu is closed. A busy or unchanged editor lets the key through, and
     * otherwise the discard dialog is shown. ACTION_UP and other keys return false.
     */
    private val onBackPressListener = View.OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Popping the back stack removes the crop fragment added by launchCroppy with
                // addToBackStack.
                if (imageCropFragment?.isAdded == true) {
                    activity?.supportFragmentManager?.popBackStackImmediate()
                    imageCropFragment = null
                } else if (binding.segmentationControllerView.isSubMenuOpen()) {
                    binding.segmentationControllerView.closeSubMenu()
                } else if (isBusy || savedState.isSame(initialSavedState)) {
                    // Returning false passes the event on, so an unchanged or already-leaving
                    // editor exits without a dialog.
                    return@OnKeyListener false
                } else {
                    showDiscardDialog()
                }
                return@OnKeyListener true
            }
        }
        return@OnKeyListener false
    }

    /**
     * Packs the arguments onCreate reads; a null deep link is replaced with empty data, so
     * onCreate always finds a parcel under KEY_BUNDLE_DEEPLINK.
     */
    companion object FACTORY {
        fun create(
            tabConfig: SegmentationTabConfig,
            deepLinkSegmentationData: SegmentationDeepLinkData?,
            adsConfig: SegmentationAdsConfig
        ): SegmentationFragment {

            val fragment = SegmentationFragment()

            val arguments = Bundle()
            arguments.putParcelable(
                KEY_BUNDLE_DEEPLINK,
                deepLinkSegmentationData ?: SegmentationDeepLinkData()
            )
            arguments.putParcelable(KEY_BUNDLE_ADS_CONFIG, adsConfig)
            arguments.putSerializable(KEY_BUNDLE_SEGMENTATION_TAB_CONFIG, tabConfig)
            fragment.arguments = arguments
            return fragment
        }

        private const val KEY_BUNDLE_SEGMENTATION_TAB_CONFIG = "KEY_BUNDLE_SEGMENTATION_TAB_CONFIG"
        private const val KEY_BUNDLE_DEEPLINK = "KEY_BUNDLE_DEEPLINK"
        private const val KEY_BUNDLE_ADS_CONFIG = "KEY_BUNDLE_ADS_CONFIG"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        /**
         * Matched in onActivityResult to route the gallery pick started from
         * observeBackgroundViewModel.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 1967
        /**
         * Milliseconds before the back listener is attached or removed.
         */
        private const val BACK_KEY_LISTENER_DELAY = 300L
    }

    /**
     * Add and remove both post through the same handler with the same delay, so they take effect
     * in the order they were requested.
     */
    private fun removeBackKeyListener() {
        handler.postDelayed({
            binding.root.setOnKeyListener(null)
        }, BACK_KEY_LISTENER_DELAY)
    }

    private fun addBackKeyListener() {
        handler.postDelayed({ binding.root.setOnKeyListener(onBackPressListener) },
            BACK_KEY_LISTENER_DELAY)
    }

    /**
     * Wires the background picker: item clicks are ignored while the segmentation view state is
     * busy, and saturation changes go straight to the segmentation view.
     */
    private fun initializeBackgroundView() {
        var controllerView  = binding.segmentationControllerView.findViewById<ImageBackgroundSelectionView>(R.id.backgroundSelectionView)
        controllerView.setItemViewStateClickCallback { position, itemState ->
            if (binding.segmentationViewState?.isBusy() == true) {
                return@setItemViewStateClickCallback
            }
            SegmentationUiAnalytics.onBackgroundItemClicked(itemState.domainItem().backgroundItem.backgroundId
                .toString())

            var  blurController = binding.segmentationControllerView.findViewById<ImageBlurControllerView>(R.id.blurControllerView)
            // Blur is reset before the selection is forwarded, so a newly chosen background always
            // starts from the default blur.
            blurController.resetBlurToDefault()



            // The view model then emits the selection, which observeBackgroundViewModel applies to
            // the view and saved state.
            backgroundViewModel.setSelected(position, itemState)
        }

        controllerView = binding.segmentationControllerView.findViewById(R.id.backgroundSelectionView)
        controllerView.setBackgroundSaturationProgressListener { progress ->
            binding.segmentationView.updateBackgroundContrastProgress(progress)
        }
    }

    /**
     * Called once from onActivityCreated, after initializeViewModels, because it reads the view
     * model's config.
     */
    private fun updateBackgroundItemConfiguration() {
        val backgroundSelection = binding.segmentationControllerView.findViewById<ImageBackgroundSelectionView>(R.id.backgroundSelectionView)
        backgroundSelection.setItemViewConfiguration(backgroundViewModel.getBackgroundConfig())
    }

    /**
     * Blur slider progress goes directly to the segmentation view; it does not go through a view
     * model or the saved state.
     */
    private fun initializeBlurView() {
        binding.segmentationControllerView.findViewById<ImageBlurControllerView>(R.id.blurControllerView).setBlurProgressListener { progress ->
            binding.segmentationView.setBlurProgress(progress, false)
        }

        val controllerView = binding.segmentationControllerView.findViewById<ImageBlurControllerView>(R.id.blurControllerView)

        // Only a saved state whose hasUserChange is exactly true applies the initial blur level;
        // false or null leaves the control as laid out.
        if (true == savedState.hasUserChange) {
            controllerView.setInitialBlurLevel()
        }
    }

    /**
     * Pen density and alpha sliders feed the segmentation view directly; logSegmentationParameters
     * later reads their current values back from this control.
     */
    private fun initializeMotionView() {
        binding.segmentationControllerView.findViewById<ImageMotionControllerView>(R.id.motionControllerView).setDensityProgressListener { progress ->
            binding.segmentationView.updatePenDensity(progress)
        }

        binding.segmentationControllerView.findViewById<ImageMotionControllerView>(R.id.motionControllerView).setAlphaProgressListener { progress ->
            binding.segmentationView.updatePenAlpha(progress)
        }
    }

    /**
     * Builds the controller config from the tab config and the saved segmentation type, so a
     * restored screen reopens on its last tab.
     */
    private fun initializeInitialViewState() {
        val initialViewState = SegmentationControllerViewConfig(
            tabConfig,
            savedState.currentSegmentationType
        )
        binding.segmentationControllerView.setInitialViewState(initialViewState)
    }

    /**
     * Runs last in onViewCreated so it receives a bitmap decoded from picturePath after
     * recreation. Saturation changes made inside the view flow back to the picker's foreground
     * alpha, keeping both controls in step.
     */
    private fun initializeSegmentationView() {
        binding.segmentationView.setBitmap(sourceBitmap)
        binding.segmentationView.updateWithState(savedState)
        binding.segmentationView.setBackgroundSaturationChangeListener { progress ->
            binding.segmentationControllerView.findViewById<ImageBackgroundSelectionView>(R.id.backgroundSelectionView).forceForegroundAlpha(progress)
        }
    }

    private fun initializeSpiralView() {
        val spiralSelectionView = binding.segmentationControllerView.findViewById<ImageSpiralSelectionView>(R.id.spiralSelectionView)
        spiralSelectionView.setItemViewStateClickCallback { position, spiralState ->
            if (binding.segmentationViewState?.isBusy() == true) {
                // Clicks made while the view state is busy are dropped, which stops a second
                // selection during processing.
                return@setItemViewStateClickCallback
            }

            SegmentationUiAnalytics.onShapeItemClicked(spiralState.spiralItem().shape.shapeId.toString())

            // The selection result returns through selectedItemStateLiveData in
            // observeSpiralViewModel.
            spiralViewModel.setSpiral(position, spiralState)
        }

        // Hue goes through the view model, which emits a hue progress that observeSpiralViewModel
        // turns into the shape's color filter; saturation, below, goes directly to the view.
        spiralSelectionView.setHueProgressListener { progress ->
            spiralViewModel.setHueProgress(progress)
        }

        binding.segmentationControllerView.findViewById<ImageSpiralSelectionView>(R.id.spiralSelectionView)
            .setSpiralSaturationProgressListener { progress ->
                binding.segmentationView.updateShapeSaturationProgress(progress)
            }
    }

    private fun updateSpiralItemConfiguration() {
        val spiralSelection = binding.segmentationControllerView.findViewById<ImageSpiralSelectionView>(R.id.spiralSelectionView)
        spiralSelection.setItemViewConfiguration(spiralViewModel.getSpiralConfig())
    }

    /**
     * A tab change updates analytics, the view model, the saved state, the view, the onboarding
     * and the visibility state; a reselect only syncs the view and the saved state.
     */
    private fun initializeTabListener() {
        binding.segmentationControllerView.setCurrentSegmentationTypeChangeListener { segmentationType ->
            SegmentationUiAnalytics.onSegmentationTabClicked(segmentationType.toString())
            segmentationViewModel?.setSegmentationType(segmentationType)
            savedState.changeSegmentationType(segmentationType)
            binding.segmentationView.setCurrentSegmentationType(segmentationType)
            // Any running onboarding is cancelled so it does not carry over to the new tab.
            binding.onBoardView.cancel()
            binding.segmentationVisibilityState = SegmentationVisibilityState(segmentationType)

            // Applies the new visibility state synchronously, before motion onboarding may be
            // shown over it.
            binding.executePendingBindings()
            // Motion onboarding appears only when the view model reports it is needed and the new
            // tab is MOTION.
            if (segmentationViewModel?.isNeedForMotion() == true && segmentationType == SegmentationType.MOTION) {
                binding.onBoardView.showOnBoard(OnBoardType.MOTION)
            }
        }

        binding.segmentationControllerView.setCurrentSegmentationTypeReselectListener { segmentationType ->
            binding.segmentationView.setCurrentSegmentationType(segmentationType)
            savedState.changeSegmentationType(segmentationType)
        }
    }

    /**
     * All three view models are scoped to this fragment. ViewModelProvider reuses an existing
     * instance from the fragment's store, so each factory runs only when its model is first
     * created.
     */
    private fun initializeViewModels() {
        val activity = activity ?: return

        val viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        val segmentationViewModel =
            ViewModelProvider(this, viewModelFactory).get(SegmentationViewModel::class.java)
        // The type and ads config are pushed on every call, including when a retained instance is
        // reused.
        segmentationViewModel.setSegmentationType(savedState.currentSegmentationType)
        segmentationViewModel.setSegmentationAdsConfig(adsConfig)
        this.segmentationViewModel = segmentationViewModel

        // The spiral and background models receive the segmentation model's UI state stream and
        // the same savedState object this fragment mutates.
        val spiralFactory =
            SpiralViewModelFactory(
                segmentationViewModel.uiStateStream,
                savedState,
                activity.application,
            )
        this.spiralViewModel = ViewModelProvider(this, spiralFactory).get(SpiralViewModel::class.java)

        val backgroundViewModelFactory =
            BackgroundViewModelFactory(
                segmentationViewModel.uiStateStream,
                savedState,
                activity.application
            )
        this.backgroundViewModel = ViewModelProvider(this, backgroundViewModelFactory).get(BackgroundViewModel::class.java)


    }

    private fun launchCroppy(photo: Bitmap?) {
        if (null == imageCropFragment) {
            // A new crop fragment is built only when none is held; the request's ratio list is
            // filtered down to ASPECT_INS_1_1 alone, and flipping is disabled.
            val imageCropFragment =
                ImageCropFragment.newInstance(
                    CropRequest(
                        true,
                        aspectRatioList = AspectRatio.values().filter { it == AspectRatio.ASPECT_INS_1_1 },
                        isFlipEnabled = false
                    )
                )
            this.imageCropFragment = imageCropFragment
            imageCropFragment.setSourceImage(photo)
        }
        // Callbacks are set on every call, so a crop fragment restored in onActivityCreated gets
        // them again.
        imageCropFragment?.apply {
            setOnCancel {
                this.activity?.supportFragmentManager?.popBackStackImmediate()
                imageCropFragment = null
            }

            setOnCompleted {
                // The aspect ratio is recorded before the pop, so the saved state already holds it
                // when the background model receives the cropped URI.
                savedState.changeAspectRatio(it.aspectRatio)
                this.activity?.supportFragmentManager?.popBackStackImmediate()
                // The background view model restarts its progress from the cropped file.
                backgroundViewModel.resetProgressWithCroppedUri(it.croppedFileLocalUri)

                imageCropFragment = null
            }
        }
        // A fragment already added, such as one restored by the fragment manager, is not added a
        // second time.
        if (null != imageCropFragment && false == imageCropFragment!!.isAdded) {
            val activity = requireActivity()
            val imageCropFragment = this.imageCropFragment ?: return
            // commitAllowingStateLoss does not throw if the activity's state was already saved;
            // the transaction is placed on the back stack, which the back key and callbacks pop.
            activity.supportFragmentManager.beginTransaction().add(
                R.id.croppy_container,
                imageCropFragment
            ).addToBackStack(null).commitAllowingStateLoss()
        }
    }

    private fun initializeBannerAd() {
        if (segmentationViewModel?.isNeedForBannerAd() == true) {
            activity?.let {
                // Assumes the host is an AppCompatActivity; any other activity makes the cast
                // throw.
                bannerAdController = AdsController(
                    it as AppCompatActivity,
                    R.id.bannerAd
                )
            }
        }
    }

    private fun saveMaskBitmap() {
        val bitmap = sourceBitmap
        if (bitmap == null || bitmap.isRecycled) {
            // Marking busy lets the back key fall through to the host after the error is reported.
            isBusy = true
            errorListener?.invoke(IllegalArgumentException("Given bitmap is null!!"))
        } else {
            // The mask is saved under maskFileKey, which survives recreation.
            segmentationViewModel?.saveMaskBitmap(bitmap, maskFileKey)
        }
    }

    private fun observeBackgroundViewModel() {
        // All observers are bound to viewLifecycleOwner and must be registered after onCreateView;
        // each looks up its target control by id.
        backgroundViewModel.resetProgress().observe(viewLifecycleOwner, Observer { reset ->
            val controllerView = binding.segmentationControllerView.findViewById<ImageBackgroundSelectionView>(R.id.backgroundSelectionView)
            controllerView.setResetProgress(reset)
        })

        backgroundViewModel.accessibleApiItemErrorObservable().observe(viewLifecycleOwner, Observer {error ->
            val controllerView = binding.segmentationControllerView.findViewById<ImageBackgroundSelectionView>(R.id.backgroundSelectionView)
            controllerView.setAccessApiError(error)
        })

        backgroundViewModel.processedItemState().observe(viewLifecycleOwner, Observer { apiState ->
            val controllerView = binding.segmentationControllerView.findViewById<ImageBackgroundSelectionView>(R.id.backgroundSelectionView)
            controllerView.setProcessedItems(apiState)

            // The selected item is stored with a flag that is true when either the background or
            // the spiral view model reports a user change.
            segmentationViewModel?.saveBackgroundItems(apiState.getSelectedItem(), backgroundViewModel.hasUserChange() || spiralViewModel.hasUserChange())
        })


        backgroundViewModel.selectedItemStateObservable().observe(viewLifecycleOwner, Observer { itemState ->
            binding.segmentationView.setBackgroundLoadResult(itemState.selectedItem().loadResult())

            // The saved background id becomes null when the selected item has no load result.
            savedState.changeBackgroundItem(itemState.selectedItem().loadResult()?.backgroundItem?.backgroundId)

            // Background onboarding appears only for selections whose loading origin is not NONE.
            if (itemState.selectedItem().loadingItem().loadingOrigin() != Origin.NONE) {
                binding.onBoardView.showOnBoard(OnBoardType.BACKGROUND)
            }

        })

        backgroundViewModel.cropBackgroundObservable().observe(viewLifecycleOwner, Observer { isRequested ->
            if (isRequested == true) {
                // Opens the system content picker for any image type; the result comes back
                // through onActivityResult under REQUEST_CODE_PICK_IMAGE.
                Intent(Intent.ACTION_GET_CONTENT)
                    .also { intent ->
                        intent.type = "image/*"
                        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)

                    }
                // The view model is notified right after the picker starts, not after a result
                // arrives.
                backgroundViewModel.onAccessGalleryApiIsDone()
            }

        })
    }


    private fun observeSegmentationViewModel() {
        // The !! throws if initializeViewModels returned early because no activity was attached.
        segmentationViewModel!!.run {
            // Each binding update is followed by executePendingBindings, so the controller and
            // result state apply in the same frame instead of the next binding pass.
            segmentationViewState().observe(viewLifecycleOwner, Observer { state ->
                binding.segmentationControllerViewState = state
                binding.executePendingBindings()
            })

            segmentationResultState().observe(viewLifecycleOwner, Observer { segmentationResultState ->
                binding.onSegmentationResultState = segmentationResultState
                binding.executePendingBindings()
            })

            //observe stream
            compositeDisposable.add(
                uiStateStream.observeUiState().subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(Consumer { state ->
                    binding.onBoardViewState = OnBoardViewState(state)
                    // Every UI state replaces the onboarding view state; the stream is subscribed
                    // on io and handled on the main thread.
                    binding.executePendingBindings()

                    // Motion onboarding is shown again when processing finishes while the motion
                    // control is selected.
                    if (state is UiState.ProcessedState && binding.segmentationControllerView.isMotionViewSelected())
                        binding.onBoardView.showOnBoard(OnBoardType.MOTION)
                })
            )


        }
    }


    private fun observeSpiralViewModel() {
        spiralViewModel.run {
            spiralShapeProgressState().observe(viewLifecycleOwner, Observer { spiralShapeProgressState ->
                binding.segmentationControllerView.findViewById<ImageSpiralSelectionView>(R.id.spiralSelectionView).setShapeProgressState(spiralShapeProgressState)
            })

            spiralCategoryListState().observe(viewLifecycleOwner, Observer { spiralCategoryState ->
                binding.segmentationControllerView.findViewById<ImageSpiralSelectionView>(R.id.spiralSelectionView).setCategoryState(spiralCategoryState)
            })

            // Processed shapes go to the picker, and the selected one is saved with the same
            // either-model user-change flag as the background path.
            processedItemState().observe(viewLifecycleOwner, Observer { processedItems ->
                binding.segmentationControllerView.findViewById<ImageSpiralSelectionView>(R.id.spiralSelectionView).setProcessedItems(processedItems)

                segmentationViewModel?.saveBackgroundItems(processedItems.getSelectedItem(), backgroundViewModel.hasUserChange() || spiralViewModel.hasUserChange())
            })

            selectedItemStateLiveData().observe(viewLifecycleOwner, Observer { itemState ->
                binding.segmentationView.setShapeLoadResult(itemState.selectedItem().loadResult())

                // The saved shape id becomes null when the selected item has no load result.
                savedState.changeShapeItem(itemState.selectedItem().loadResult()?.shape?.shapeId)
            })
            spiralShapeHueProgressObservable().observe(viewLifecycleOwner, Observer { shapeHueProgress ->
                binding.segmentationView.setShapeColorFilter(shapeHueProgress.colorFilter())
            })
        }
    }

    private fun saveResultBitmap() {
        // Any earlier render or image-save subscription is disposed first, so only one of the two
        // is active after this call.
        RxExtensions.disposeBy(resultDisposable)

        // A loading resource in the view state makes the picker click handlers ignore input until
        // the render ends.
        binding.segmentationViewState = SegmentationViewState(Resource.loading(null))
        binding.executePendingBindings()

        ViewExtensions.visible(binding.layoutMainLoading)


        // The render runs on io and is handled on the main thread; every emission marks busy,
        // including ones that are neither completed nor failed.
        resultDisposable = binding.segmentationView.getResultBitmapObservable()
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isBusy = true
                // Completed results go to the apply listener and failed ones to the error
                // listener; any other state only leaves the busy flag set.
                when {
                    it.isCompleted() -> finishSegmentation(it)
                    it.isFailed() -> errorListener?.invoke(it.getErrorOrNull())
                }
            }, {
                isBusy = true
                errorListener?.invoke(it)
            })
    }

    fun setAccessProItemClickListener(accessProItemButtonClicked: ((String) -> Unit)?) {
        accessProItemClickListener = accessProItemButtonClicked
    }

    fun setApplyListener(onApplyListener: ((SegmentationResult) -> Unit)?) {
        this.applyListener = onApplyListener
    }

    /**
     * Must be called before the view is created, because initializeSegmentationView and
     * saveMaskBitmap read the bitmap only once.
     */
    fun setSourceBitmap(bitmap: Bitmap?) {
        this.sourceBitmap = bitmap
    }

    fun setCancelListener(onCancelListener: (() -> Unit)?) {
        this.cancelListener = onCancelListener
    }

    fun setErrorListener(onErrorListener: ((Throwable?) -> Unit)?) {
        this.errorListener = onErrorListener
    }

    /**
     * Shown for back and undo when the saved state differs from the baseline; the positive action
     * marks busy and leaves through the cancel listener.
     */
    private fun showDiscardDialog() {
        val basicActionDialogConfig = BasicActionDialogConfig(
            titleResId = R.string.discard_changes,
            positiveButtonTextResId = R.string.yes,
            negativeButtonTextResId = R.string.cancel
        )
        val discardDialogFragment = BasicActionBottomDialogFragment.newInstance(
            basicActionDialogConfig
        )

        discardDialogFragment.setOnActionListener(object :
            OnActionListener {
            override fun onPositiveActionClicked() {
                isBusy = true
                cancelListener?.invoke()
            }

            override fun onNegativeActionClicked() {
                // Dismissing only closes the dialog; the editor state and busy flag stay
                // unchanged.
                discardDialogFragment.dismiss()
            }
        })


        // With no attached activity the dialog is not shown at all.
        activity?.let {
            discardDialogFragment.show(it.supportFragmentManager, "")
        }

    }

    fun setAdsConfig(adsConfig: SegmentationAdsConfig) {
        this.adsConfig = adsConfig
        // Skipped while the view model does not exist yet; initializeViewModels pushes the stored
        // config later.
        segmentationViewModel?.setSegmentationAdsConfig(adsConfig)

        // Only removes an existing banner; enabling the banner here does not create one.
        if (!adsConfig.showBanner) {
            bannerAdController?.removeBanner()
        }
    }

    /**
     * Restores the mask key and crop fragment, builds the gallery loader, then sets up the view
     * models, configs, observers, mask save, banner and image saver, in that order.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            savedInstanceState.getString("KEY_MASK_BITMAP_FILE_KEY")?.let {
                maskFileKey = it
            }

            activity?.apply {
                val restoredCropFragment =  supportFragmentManager.getFragment(
                    savedInstanceState,
                    "KEY_IMAGE_CROP_FRAGMENT"
                )

                // A restored crop fragment is relaunched with the cropped URI from the saved
                // state, which onCreate has already restored.
                if (null != restoredCropFragment) {
                    imageCropFragment = restoredCropFragment as ImageCropFragment

                    // The same fit-to-screen limit is used here and in the gallery path below.
                    val decodedBitmap =
                        ImageSizeLimiter.getImageThatFitsScreen(savedState.croppedImageUri, 1200)
                    launchCroppy(decodedBitmap)
                }
            }
        }

        // The loader handles the gallery pick result passed in from onActivityResult.
        intentImageLoader = ImageIntentLoader(requireContext())
            .apply {
                setOnImageLoadListener(object : ImageIntentLoader.OnImageLoadListener {
                    override fun onImageLoaded() {
                        // The cropped URI is written to the saved state even when null; only a
                        // non-null URI opens the crop screen.
                        savedState.changeCroppedImageUri(intentImageLoader.croppedMediaUri)

                        intentImageLoader.croppedMediaUri?.let {
                            val decodedBitmap =
                                ImageSizeLimiter.getImageThatFitsScreen(it, 1200)
                            launchCroppy(decodedBitmap)
                        }
                    }
                })
            }

        // The view models must exist before the item configs, observers and mask save, which all
        // read them.
        initializeViewModels()

        updateSpiralItemConfiguration()
        updateBackgroundItemConfiguration()
        observeSpiralViewModel()
        observeBackgroundViewModel()
        observeSegmentationViewModel()

        // Runs on every creation, including after recreation, using the restored maskFileKey.
        saveMaskBitmap()
        initializeBannerAd()





        activity?.let {
            imageSaver = ImageSaver(it.applicationContext)
        }

        // The JPG copy is written only on first creation; after recreation the path comes from the
        // saved bundle instead.
        if (savedInstanceState == null) {
            loadPictureFromIntent()
        }
    }

    /**
     * Only the rendered bitmap is passed on; the second result field is always null here.
     */
    private fun finishSegmentation(it: Resource<Bitmap>) {
        applyListener?.invoke(
            SegmentationResult(
                it.getDataOrNull(),
                null
            )
        )
    }

    /**
     * Only the gallery request with RESULT_OK and non-null data reaches the loader; cancelled
     * picks are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_PICK_IMAGE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    intentImageLoader.processIntent(data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored bundle wins over the arguments; a missing parcel falls back to an empty
        // state.
        savedState = if (null != savedInstanceState) {
            savedInstanceState.getParcelable<SegmentationFragmentSavedState>(
                KEY_FRAGMENT_SAVED_STATE
            ) ?: SegmentationFragmentSavedState.empty()
        } else {
            val deepLinkData = arguments?.getParcelable<SegmentationDeepLinkData>(KEY_BUNDLE_DEEPLINK) ?: SegmentationDeepLinkData()
            SegmentationFragmentSavedState.fromDeepLinkData(deepLinkData)
        }
        // The baseline always comes from empty deep link data, so a deep link that preselects
        // items already differs from it, and back or undo then shows the discard dialog straight
        // away.
        initialSavedState = SegmentationFragmentSavedState.fromDeepLinkData(SegmentationDeepLinkData())

        adsConfig =
            arguments?.getParcelable<SegmentationAdsConfig>(KEY_BUNDLE_ADS_CONFIG) ?: SegmentationAdsConfig()

        // An absent argument casts to null and falls back to the default tab config.
        tabConfig = (arguments?.getSerializable(KEY_BUNDLE_SEGMENTATION_TAB_CONFIG) as SegmentationTabConfig?) ?: SegmentationTabConfig.defaultConfig()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates with an inflater taken from the context rather than the one passed in.
        binding = DataBindingUtil.inflate<FragmentSegmentationBinding>(
            LayoutInflater.from(context),
            R.layout.fragment_segmentation,
            container,
            false
        )

        // The initial tab is set from the saved state before any listener is attached.
        binding.segmentationControllerView.setupInitialSegmentationTab(savedState.currentSegmentationType)

        // The root must hold focus to receive key events for onBackPressListener.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        addBackKeyListener()

        return binding.root
    }

    /**
     * Disposes both subscription holders and drops pending handler callbacks, so no delayed
     * listener change reaches the binding afterwards.
     */
    override fun onDestroy() {
        RxExtensions.disposeBy(compositeDisposable)
        RxExtensions.disposeBy(resultDisposable)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The banner is tied to the view and is destroyed before the view goes.
     */
    override fun onDestroyView() {
        bannerAdController?.destroy()

        super.onDestroyView()
    }

    /**
     * Hiding detaches the back listener; showing regains focus, reattaches it and resets the
     * spiral list scroll.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            removeBackKeyListener()
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            addBackKeyListener()
            binding.segmentationControllerView.resetSpiralRecyclerViewScroll()
        }
    }

    /**
     * The literal keys match those read in onViewCreated and onActivityCreated; savedState goes
     * under KEY_FRAGMENT_SAVED_STATE for onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("KEY_PICTURE_PATH", picturePath)
        outState.putString("KEY_MASK_BITMAP_FILE_KEY", maskFileKey)
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)

        // Only a crop fragment that is currently added is stored, so an unstarted crop is not
        // restored.
        imageCropFragment?.let {
            if (it.isAdded) {
                activity?.apply {
                    supportFragmentManager.putFragment(
                        outState,
                        "KEY_IMAGE_CROP_FRAGMENT",
                        imageCropFragment!!
                    )
                }
            }
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Sets the initial binding states, restores the source bitmap, wires the controls and buttons,
     * and hooks touch state to the controller visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            segmentationViewState = SegmentationViewState(null)

            segmentationVisibilityState = SegmentationVisibilityState(savedState.currentSegmentationType)

            onBoardViewState = OnBoardViewState.empty()
        }


        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString("KEY_PICTURE_PATH")

            // A null or empty path is skipped, leaving sourceBitmap as the host set it.
            if (picturePath != null && picturePath?.isEmpty() == false) {
                sourceBitmap = BitmapFactory.decodeFile(picturePath)
            }
        }

        // initializeSegmentationView comes last so it receives the decoded bitmap and the saved
        // state.
        initializeTabListener()

        initializeSpiralView()
        initializeBackgroundView()
        initializeMotionView()
        initializeBlurView()
        initializeInitialViewState()
        initializeSegmentationView()

        compositeDisposable.add(
            binding.segmentationView.getTouchingObservable().subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe { viewTouchingState ->
                when (viewTouchingState) {
                    // While the image is being touched the controller container is hidden; it
                    // reappears when the touch state returns to IDLE.
                    SegmentationViewTouchingState.TOUCH -> binding.segmentationControllerView.hideControllerContainer()
                    SegmentationViewTouchingState.IDLE -> binding.segmentationControllerView.showControllerContainer()
                }
            }
        )

        binding.applyButton.setOnClickListener { clickedView ->
            binding.onSegmentationResultState?.let {
                // A result state reporting a pro-item error stops apply before logging or
                // rendering.
                if (it.isAccessProItemError(clickedView.context)) {
                    return@setOnClickListener
                }
            }
            // Parameters are logged from the controls before the render starts, so they reflect
            // the values at the time of the tap.
            logSegmentationParameters()
            saveResultBitmap()
        }

        // The cancel button calls the pro-item listener, not the cancel listener.
        binding.cancelButton.setOnClickListener {
            accessProItemClickListener?.invoke(
                binding.onSegmentationResultState?.getBitmapItem() ?: ""
            )
        }

        binding.undoButton.setOnClickListener {
            // Same rule as the back key without the busy check: an unchanged state leaves
            // directly, otherwise the discard dialog asks first.
            if (savedState.isSame(initialSavedState)) {
                isBusy = true
                cancelListener?.invoke()
            } else {
                showDiscardDialog()
            }
        }
    }

    /**
     * Writes the source bitmap to a JPG through the image saver so onSaveInstanceState has a path
     * to store.
     */
    private fun loadPictureFromIntent() {
        imageSaver?.let { saver ->
            resultDisposable = saver.saveImage(sourceBitmap, ImageFileExtension.JPG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a completed save sets picturePath; a failed save leaves it null, and a
                    // recreation then keeps whatever bitmap the host set.
                    if (it.isCompleted()) {
                        picturePath = it.getDataOrNull()?.path
                    }
                }, {
                    // Saving failures are ignored
                })
        }
    }

    /**
     * Gathers the current shape and background from the view models and the slider values from the
     * controller views into one parameter set for analytics.
     */
    private fun logSegmentationParameters() {
        val curSpiralItem = spiralViewModel.getCurrentShapeItem()
        val curBackgroundItem = backgroundViewModel.getCurrentBackgroundItem()

        val currentMotionDensity =
            binding.segmentationControllerView.findViewById<ImageMotionControllerView>(R.id.motionControllerView).getCurrentMotionDensity()

        val currentMotionAlpha =
            binding.segmentationControllerView.findViewById<ImageMotionControllerView>(R.id.motionControllerView).getCurrentMotionAlpha()

        val currentBlurLevel =
            binding.segmentationControllerView.findViewById<ImageBlurControllerView>(R.id.blurControllerView).getCurrentBlurLevel()

        val currentSpiralSaturation =
            binding.segmentationControllerView.findViewById<ImageSpiralSelectionView>(R.id.spiralSelectionView).getCurrentSpiralSaturation()

        val currentBackgroundSaturation =
            binding.segmentationControllerView.findViewById<ImageBackgroundSelectionView>(R.id.backgroundSelectionView).getCurrentBackgroundSaturation()

        val parameters = SegmentationParameters(
            curSpiralItem,
            curBackgroundItem,
            currentMotionDensity,
            currentMotionAlpha,
            currentBlurLevel,
            currentSpiralSaturation,
            currentBackgroundSaturation
        )
        // Logged once per apply tap, including taps whose render later fails.
        SegmentationUiAnalytics.onSegmentationNewItemSavedWithPairs(parameters)
    }

}
