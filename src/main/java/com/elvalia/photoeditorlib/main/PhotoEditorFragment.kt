/*
 * Hosts the photo being edited and keeps it in step with HistoryManager's undo/redo history. The
 * view model decodes the picked file; the first load becomes the first history state, while after
 * recreation the history's current state is shown. Tabs, the two Effect items and a one-time deep
 * link reach createToolFragment or openLinkedEffect, which build a tool on the current bitmap and
 * hand it to the activity. The tools built here report back through onToolApplied or
 * onToolCancelled, which close them and, on apply, record the new picture. Saving runs in the view
 * model, and its state drives the progress view and the share screen.
 */
package com.elvalia.photoeditorlib.main

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.duotonelib.ui.DuoToneRequestData
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.PresetFilterConfig
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagestickerlib.ImageStickerFragment
import com.elvalia.popartlib.ui.CysaTixFragment
import com.elvalia.popartlib.ui.CysaTixRequestData
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagefxlib.ImageFxRequestData
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.imagedriplib.DripSegmentationTabConfig
import com.elvalia.imagedriplib.ImageDripEditFragment
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.portraitlib.ImagePortraitEditFragment
import com.elvalia.portraitlib.PortraitSegmentationTabConfig
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.segmentationuilib.SegmentationEditFragment
import crop.CropResult
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.action.Action
import com.google.android.material.tabs.TabLayout
import savestate.BitmapSavingState
import java.io.File

/**
 * The editor's main screen: the photo, undo/redo, save and the tab bar. A tab opens its tool over
 * this screen through PhotoEditorActivity.showFragment; the tool's result becomes the new picture
 * and a new history state.
 */
class PhotoEditorFragment : Fragment() {

    companion object {
        /**
         * Argument key for the parcelable bundle that newInstance stores and onCreate reads.
         */
        private const val KEY_FRAGMENT_BUNDLE = "KEY_FRAGMENT_BUNDLE"
        /**
         * Saved-state key that stops a recreated fragment from opening the deep link's tool a
         * second time.
         */
        private const val KEY_DEEP_LINK_HANDLED = "KEY_DEEP_LINK_HANDLED"
        /**
         * Screen name sent with the click, apply, cancel and error events; undo and redo log
         * without it.
         */
        private const val ANALYTICS_REF = "editor"
        /**
         * Fixed cache file name, so each Effect tap overwrites the previous copy of the picture.
         */
        private const val EFFECT_SOURCE_FILE = "photo_editor_effect.png"

        /**
         * The only place that puts the bundle into arguments; onCreate requires it and fails on
         * the non-null assertion without it.
         */
        fun newInstance(photoEditorFragmentBundle: PhotoEditorFragmentBundle) =
            PhotoEditorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_FRAGMENT_BUNDLE, photoEditorFragmentBundle)
                }
            }
    }

    /**
     * Scoped to this fragment, so the loaded bitmap and saving state outlive view recreation but
     * not the fragment.
     */
    private val viewModel: PhotoEditorViewModel by viewModels()
    private lateinit var fragmentBundle: PhotoEditorFragmentBundle

    /**
     * The picture shown and handed to tools; null until the first load, so tool, Effect and save
     * taps do nothing before then.
     */
    private var currentBitmap: Bitmap? = null
    /**
     * Saved with the instance state, so a link opens its tool once per fragment even across
     * recreation.
     */
    private var deepLinkHandled = false

    /**
     * These references are cleared in onDestroyView, hence nullable; calls that come without a
     * view skip them through safe calls.
     */
    private var imageViewPhoto: ImageView? = null
    private var buttonUndo: View? = null
    private var buttonRedo: View? = null
    private var buttonSave: View? = null
    private var progressSaving: View? = null
    private var effectController: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentBundle = requireArguments().getParcelable(KEY_FRAGMENT_BUNDLE)!!
        // Restored after recreation so onPhotoLoaded does not replay the link.
        deepLinkHandled = savedInstanceState?.getBoolean(KEY_DEEP_LINK_HANDLED) ?: false
        // The path is set before onViewCreated asks the view model to decode it.
        viewModel.setFilePath(fragmentBundle.filePath)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_photo_editor, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageViewPhoto = view.findViewById(R.id.imageViewPhoto)
        progressSaving = view.findViewById(R.id.progressSaving)
        effectController = view.findViewById(R.id.layoutEffectController)
        // The Effect items open their effect outside the tab listener, on a file copy of the
        // current picture made by openEffect.
        view.findViewById<View>(R.id.textViewEffectPopArt).setOnClickListener { openEffect(DeepLinkResult.PopArtDeepLinkData) }
        view.findViewById<View>(R.id.textViewEffectDuotone).setOnClickListener { openEffect(DeepLinkResult.DuotoneDeepLinkData("")) }
        // Undo and redo get their enabled state only when showBitmap reads the history.
        buttonUndo = ViewCompat.requireViewById<View>(view, R.id.buttonUndo).apply {
            setOnClickListener { undo() }
        }
        buttonRedo = ViewCompat.requireViewById<View>(view, R.id.buttonRedo).apply {
            setOnClickListener { redo() }
        }
        buttonSave = ViewCompat.requireViewById<View>(view, R.id.buttonSave).apply {
            // The save itself and its progress run in the view model; this only passes the picture
            // shown.
            setOnClickListener { currentBitmap?.let { viewModel.saveBitmap(it) } }
        }

        ViewCompat.requireViewById<TabLayout>(view, R.id.tabLayout).run {
            // The listener below reads each tab's tag as an Action; a tab whose tag is anything
            // else opens nothing.
            loadPhotoEditorTabs(PhotoEditorViewState(fragmentBundle.tabConfig))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (tab.tag as? Action)?.let { openTool(it) }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                // Reselecting runs the same path, so tapping the current tab opens its tool again.
                override fun onTabReselected(tab: TabLayout.Tab) {
                    onTabSelected(tab)
                }
            })
        }

        // LiveData hands its last bitmap to a new observer, so after view recreation onPhotoLoaded
        // runs again with the same bitmap; null is ignored.
        viewModel.getBitmapLiveData().observe(viewLifecycleOwner) { bitmap ->
            bitmap?.let { onPhotoLoaded(it) }
        }
        // The view model raises this flag when the photo could not be loaded.
        viewModel.getSavingLiveData().observe(viewLifecycleOwner) { loadFailed ->
            if (loadFailed) {
                // A failed load closes the whole activity, not only this screen.
                Toast.makeText(context, R.string.photo_editor_load_error, Toast.LENGTH_SHORT).show()
                activity?.finish()
            }
        }
        // Each saving state updates the progress view and save button and may open the share
        // screen or show an error.
        viewModel.getSavingStateLiveData().observe(viewLifecycleOwner) { renderSavingState(it) }

        // Decodes only while the view model holds no bitmap, so a view recreated after a load does
        // not read the file again.
        if (viewModel.getBitmapLiveData().value == null) {
            viewModel.createBitmapFromFilePath(fragmentBundle.maxSize)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_DEEP_LINK_HANDLED, deepLinkHandled)
    }

    /**
     * The fragment can outlive its view, so view references are dropped here and filled again in
     * onViewCreated.
     */
    override fun onDestroyView() {
        imageViewPhoto = null
        buttonUndo = null
        buttonRedo = null
        buttonSave = null
        progressSaving = null
        effectController = null
        super.onDestroyView()
    }

    /**
     * The loaded photo is the first history state; after recreation the history's current state
     * is shown instead, so edits are kept.
     */
    private fun onPhotoLoaded(bitmap: Bitmap) {
        // Example: on the first load the history is empty, currentState is null, and the loaded
        // bitmap is shown and recorded as state 0. After recreation with three states and the
        // index at 2, state 2 is shown and nothing is added. As the history is shared by the whole
        // process, a new photo needs HistoryManager.setInitState first, or the previous session's
        // state is shown.
        val shown = HistoryManager.currentState() ?: bitmap.also { HistoryManager.addState(it) }
        showBitmap(shown)

        // The flag is set before the tool opens, so an exception while opening does not make the
        // next load try the link again.
        if (!deepLinkHandled) {
            deepLinkHandled = true
            // A link that maps to a tab opens that tool with the link's data; any other link goes
            // to openLinkedEffect, which opens only duotone or pop art.
            fragmentBundle.deepLinkResult?.let { deepLink ->
                deepLink.toAction()?.let { openTool(it, deepLink) } ?: openLinkedEffect(deepLink)
            }
        }
    }

    private fun showBitmap(bitmap: Bitmap) {
        // Each new picture passes through here, so the buttons follow the history index after
        // every change.
        currentBitmap = bitmap
        imageViewPhoto?.setImageBitmap(bitmap)
        // Example: with only state 0 of 1, undo and redo are both off; after one apply, at index 1
        // of 2, undo is on and redo off; after an undo, at index 0 of 2, redo is on.
        buttonUndo?.isEnabled = HistoryManager.canUndo()
        buttonRedo?.isEnabled = HistoryManager.canRedo()
    }

    private fun undo() {
        PhotoEditorAnalytics.logUndo()
        // A null result, when there is nothing to undo or the cached file fails to decode, leaves
        // the shown picture as it is.
        HistoryManager.undo()?.let { showBitmap(it) }
    }

    private fun redo() {
        PhotoEditorAnalytics.logRedo()
        // As with undo, a null leaves the shown picture unchanged.
        HistoryManager.redo()?.let { showBitmap(it) }
    }

    private fun openTool(action: Action, deepLinkResult: DeepLinkResult? = null) {
        // The effect controller shows only for SHOW_EFFECT_CONTROLLER and hides for any other tab,
        // even when no tool opens after this.
        effectController?.isVisible = action == Action.SHOW_EFFECT_CONTROLLER
        // Before the first load nothing opens, and the tab stays selected.
        val bitmap = currentBitmap ?: return
        // An action with no tool here opens nothing and logs no click.
        val tool = createToolFragment(action, bitmap, deepLinkResult) ?: return
        PhotoEditorAnalytics.logClick(action.name, ANALYTICS_REF)
        (activity as? PhotoEditorActivity)?.showFragment(tool)
    }

    /**
     * Builds the tool of a tab with the current picture, and with the deep link's data when a
     * link opened it; its apply result goes to onToolApplied and its exit to onToolCancelled. A
     * tool joins here as its package is built; a tab whose tool is not built opens nothing.
     */
    private fun createToolFragment(
        action: Action,
        bitmap: Bitmap,
        deepLinkResult: DeepLinkResult?
    ): Fragment? = when (action) {
        // The cropped bitmap from the crop result becomes the new state; a cancel only closes the
        // crop.
        Action.SHOW_CROP_CONTROLLER -> ImageCropFragment.newInstance(CropRequest(true, isFlipEnabled = false)).apply {
            setSourceImage(bitmap)
            setOnCompleted { onToolApplied(this, action, it.croppedBitmap) }
            setOnCancel { onToolCancelled(this, action) }
        }
        // Fit has no exit callback here: its pro-state event is taken as a cancel and closes the
        // tool, while a pro texture tap opens the subscription screen with fit as source.
        Action.FIT -> ImageFitFragment.newInstance().apply {
            setBitmap(bitmap)
            setResultListener { onToolApplied(this, action, it.bitmap) }
            setProStateListener { onToolCancelled(this, action) }
            setAccessProItemListener { textureId ->
                SubscriptionFragment.show(parentFragmentManager, R.id.containerPhotoEditor, SubscriptionConfig("fit", textureId, OnBoardingStrategy.DONT_ONBOARD))
            }
        }
        // The link's data reaches the mirror tool only when it is a mirror link; otherwise the
        // tool gets null.
        Action.MIRROR -> ImageMirrorFragment.newInstance(deepLinkResult as? DeepLinkResult.MirrorDeepLinkData).apply {
            setBitmap(bitmap)
            setDoneListener { onToolApplied(this, action, it.bitmap) }
            setExitListener { onToolCancelled(this, action) }
        }
        // Transform takes the bitmap as a property and returns the bitmap itself, not a result
        // object.
        Action.TRANSFORM -> ImageTransformFragment.create().apply {
            this.bitmap = bitmap
            setOnBitmapReadyListener { onToolApplied(this, action, it) }
            setOnExitRequestListener { onToolCancelled(this, action) }
        }
        // The sticker tool's result is the bitmap itself.
        Action.STICKER -> ImageStickerFragment.newInstance().apply {
            setSourceBitmap(bitmap)
            setOnApplyListener { onToolApplied(this, action, it) }
            setOnBackHandledListener { onToolCancelled(this, action) }
        }
        // A text link builds the editor from its data; otherwise the plain constructor is used,
        // and a pro font tap opens the subscription screen.
        Action.TEXT -> ((deepLinkResult as? DeepLinkResult.TextDeepLinkData)?.let { TextEditorMainFragment.newInstance(it) } ?: TextEditorMainFragment()).apply {
            setImageBitmap(bitmap)
            setApplyListener { onToolApplied(this, action, it.bitmap) }
            setCancelListener { onToolCancelled(this, action) }
            setProItemApplyListener { fontId -> showSubscription("text", fontId) }
        }
        // Exit and finish both close the sketch tool without a new state.
        Action.SKETCH -> SketchEditFragment.create().apply {
            setBitmap(bitmap)
            setResultListener { onToolApplied(this, action, it.bitmap) }
            setExitListener { onToolCancelled(this, action) }
            setFinishListener { onToolCancelled(this, action) }
        }
        // Of a light FX link, only the filter id is passed; the other two request fields stay
        // null.
        Action.LIGHT_FX -> ImageFxFragment.newInstance(
            ImageFxRequestData(null, (deepLinkResult as? DeepLinkResult.LightFxDeepLinkData)?.filterId, null)
        ).apply {
            setBitmap(bitmap)
            setResultListener { onToolApplied(this, action, it.bitmap) }
            setExitListener { onToolCancelled(this, action) }
            setProClickListener { fxId -> showSubscription("fx", fxId) }
        }
        // A filter link wins over the tab and opens from its own data with the default tabs.
        // Example: a contrast link arrives as ADJUST and, unless it is a FilterDeepLinkData, opens
        // the adjust tab with no link data.
        Action.FILTER, Action.ADJUST -> when {
            deepLinkResult is DeepLinkResult.FilterDeepLinkData ->
                ImageFilterFragment.createFromDeepLink(FilterTabConfig.createDefault(), deepLinkResult)
            action == Action.ADJUST ->
                ImageFilterFragment.newInstance(FilterTabConfig.create(FilterTab.ADJUST), DeepLinkFilterType.FILTER, PresetFilterConfig())
            else ->
                ImageFilterFragment.newInstance(FilterTabConfig.createDefault(), DeepLinkFilterType.FILTER, PresetFilterConfig())
        }.apply {
            setSourceBitmap(bitmap)
            setApplyCallback { onToolApplied(this, action, it.bitmap) }
            setBackCallback { onToolCancelled(this, action) }
            // An error closes the filter tool as a back press does, logging a cancel and leaving
            // the history untouched.
            setErrorCallback { onToolCancelled(this, action) }
            // The pro filters' names go to the subscription screen as its item.
            setFiltersNameCallback { filtersName ->
                SubscriptionFragment.show(parentFragmentManager, R.id.containerPhotoEditor, SubscriptionConfig("filter", filtersName, OnBoardingStrategy.DONT_ONBOARD))
            }
        }
        // Portrait opens in overlay mode with the default tabs, whatever link led here.
        Action.PORTRAIT -> ImagePortraitEditFragment.newInstance(
            PortraitSegmentationType.PORTRAIT_OVERLAY,
            PortraitSegmentationTabConfig.createDefault()
        ).apply {
            setSourceBitmap(bitmap)
            setOnSaveListener { onToolApplied(this, action, it.bitmap) }
            setOnBackListener { onToolCancelled(this, action) }
            setOnErrorListener { onToolCancelled(this, action) }
            // A mask edit request opens the mask editor over portrait, and its result goes back
            // into the tool, not the history.
            setOnMaskEditListener { request ->
                openMaskEdit(request.maskResultData, request.rawBitmap, request.maskBitmap) { setMaskEditResult(it) }
            }
        }
        // the motion link comes here as SPIRAL with its own segmentation type
        Action.SPIRAL, Action.BACKGROUND -> SegmentationEditFragment.newInstance(
            deepLinkResult as? DeepLinkResult.SegmentationDeepLinkData ?: DeepLinkResult.SegmentationDeepLinkData(
                if (action == Action.BACKGROUND) DeepLinkSegmentationType.BACKGROUND else DeepLinkSegmentationType.SPIRAL
            ),
            true
        ).apply {
            // Without segmentation link data the type follows the tab. Example: the BACKGROUND tab
            // opens with a new link data of type BACKGROUND, SPIRAL with type SPIRAL.
            setBitmap(bitmap)
            setApplyListener { onToolApplied(this, action, it.bitmap) }
            setDismissListener { onToolCancelled(this, action) }
            setErrorListener { onToolCancelled(this, action) }
            setSelectionIdListener { itemId -> showSubscription("segmentation", itemId) }
            // a picked background goes through the crop (square, as the maker's older screen asked) first
            setBitmapListener { picked -> picked?.let { cropBackground(it) { cropped -> onBitmapCropped(CropResult(cropped.cropRect, cropped.croppedBitmap)) } } }
            // The mask editor's result goes back to this tool through setMaskEditResult and is not
            // recorded in the history.
            maskEditListener = { request ->
                openMaskEdit(request.fileBitmapRequestData, request.mainBitmapToEdit, request.overlapBitmapToEdit) { setMaskEditResult(it) }
            }
        }
        // Without a drip link, a default DripDeepLinkData is passed.
        Action.DRIP -> ImageDripEditFragment.newInstance(
            deepLinkResult as? DeepLinkResult.DripDeepLinkData ?: DeepLinkResult.DripDeepLinkData(),
            DripSegmentationTabConfig.create()
        ).apply {
            setBitmap(bitmap)
            setOnSaveSuccessListener { onToolApplied(this, action, it.bitmap) }
            setOnBackPressedListener { onToolCancelled(this, action) }
            setOnErrorListener { onToolCancelled(this, action) }
            setOnProHolderClickListener { itemId -> showSubscription("drip", itemId) }
            setOnEditClickListener { request ->
                openMaskEdit(request.maskEditFragmentRequestData, request.rawBitmap, request.maskBitmap) { setMaskEditResult(it) }
            }
        }
        else -> null
    }

    /** The Effect tab's item: its effect works on the current picture, written to a file for its request data. */
    private fun openEffect(deepLink: DeepLinkResult) {
        // Before the first load the Effect items do nothing.
        val bitmap = currentBitmap ?: return
        // Each tap rewrites the same cache file, so the effect reads the picture as it is at this
        // tap, by path.
        val file = File(requireContext().cacheDir, EFFECT_SOURCE_FILE)
        // PNG is lossless, so the picture reaches the effect unchanged and the quality value has
        // no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        openLinkedEffect(deepLink, file.path)
    }

    /**
     * The effects of the Effect tab, which a link opens too: they work on the photo file (the picked
     * photo by default), and their result comes back as an effect step.
     */
    private fun openLinkedEffect(deepLink: DeepLinkResult, filePath: String = fragmentBundle.filePath) {
        // Both effects log and record their result under SHOW_EFFECT_CONTROLLER.
        val action = Action.SHOW_EFFECT_CONTROLLER
        // Only duotone and pop-art links open here; any other link returns before logging or
        // opening anything.
        val tool: Fragment = when (deepLink) {
            is DeepLinkResult.DuotoneDeepLinkData -> DuoToneFragment.newInstance(
                DuoToneRequestData(filePath, fragmentBundle.maxSize, deepLink.itemId)
            ).apply {
                // The effect's result goes straight to onToolApplied, so a null logs an error and
                // adds no state.
                setResultListener { onToolApplied(this, action, it) }
                setExitListener { onToolCancelled(this, action) }
                setProClickListener { itemId -> showSubscription("duotone", itemId) }
            }
            // Pop art is matched as a single object, not by type.
            DeepLinkResult.PopArtDeepLinkData -> CysaTixFragment.newInstance(
                CysaTixRequestData(filePath, fragmentBundle.maxSize)
            ).apply {
                setResultListener { onToolApplied(this, action, it) }
                setExitListener { onToolCancelled(this, action) }
                setProClickListener { itemId -> showSubscription("pop_art", itemId) }
            }
            else -> return
        }
        PhotoEditorAnalytics.logClick(action.name, ANALYTICS_REF)
        (activity as? PhotoEditorActivity)?.showFragment(tool)
    }

    /**
     * Opens the subscription screen over the editor container, with the calling tool's name as
     * source and the tapped item's id.
     */
    private fun showSubscription(source: String, itemId: String) {
        SubscriptionFragment.show(parentFragmentManager, R.id.containerPhotoEditor, SubscriptionConfig(source, itemId, OnBoardingStrategy.DONT_ONBOARD))
    }

    /** The crop screen over a tool, on a picture the tool hands over: its result goes back to the tool. */
    private fun cropBackground(picture: Bitmap, onCropped: (com.elvalia.croppylib.data.CropFragmentResult) -> Unit) {
        // Without the editor activity nothing opens and the tool gets no crop result.
        val host = activity as? PhotoEditorActivity ?: return
        // The crop offers the single ratio ASPECT_INS_1_1 and no flip.
        host.showFragment(ImageCropFragment.newInstance(
            CropRequest(true, aspectRatioList = listOf(AspectRatio.ASPECT_INS_1_1), isFlipEnabled = false)
        ).apply {
            setSourceImage(picture)
            setOnCompleted {
                // The crop screen closes before the tool gets the result, and the cropped picture
                // does not enter the history.
                host.closeFragment(this)
                onCropped(it)
            }
            // A cancel closes the crop and gives the tool nothing.
            setOnCancel { host.closeFragment(this) }
        })
    }

    /** The mask edit screen over a tool: its result goes back to the tool, close and back just leave it. */
    private fun openMaskEdit(
        requestData: MaskEditFragmentRequestData,
        srcBitmap: Bitmap?,
        maskBitmap: Bitmap?,
        onResult: (MaskEditFragmentResultData) -> Unit
    ) {
        // Without the editor activity the mask editor does not open and the tool gets no result.
        val host = activity as? PhotoEditorActivity ?: return
        host.showFragment(MaskEditFragment.newInstance(requestData).apply {
            setSrcBitmap(srcBitmap)
            setMaskBitmap(maskBitmap)
            // The result reaches the tool before the mask editor is closed.
            onResultListener = { result ->
                onResult(result)
                host.closeFragment(this)
            }
            // Close and back discard the edit: onResult is not called.
            setOnCloseClickListener { host.closeFragment(this) }
            setOnBackKeyListener { host.closeFragment(this) }
        })
    }

    /** The tab that a deep link opens once the photo is shown. */
    private fun DeepLinkResult.toAction(): Action? = when (this) {
        is DeepLinkResult.CropDeepLinkData -> Action.SHOW_CROP_CONTROLLER
        is DeepLinkResult.FitDeepLinkData -> Action.FIT
        is DeepLinkResult.SquareDeepLinkData -> Action.FIT
        is DeepLinkResult.TransformDeepLinkData -> Action.TRANSFORM
        is DeepLinkResult.FilterDeepLinkData -> Action.FILTER
        is DeepLinkResult.SegmentationDeepLinkData -> when (segmentationType) {
            // Each segmentation type but BACKGROUND falls to SPIRAL, and createToolFragment then
            // keeps the link's own type.
            DeepLinkSegmentationType.BACKGROUND -> Action.BACKGROUND
            else -> Action.SPIRAL
        }
        is DeepLinkResult.DripDeepLinkData -> Action.DRIP
        is DeepLinkResult.StickerDeepLinkData -> Action.STICKER
        is DeepLinkResult.TextDeepLinkData -> Action.TEXT
        is DeepLinkResult.SketchDeepLinkData -> Action.SKETCH
        is DeepLinkResult.PortraitDeepLinkData -> Action.PORTRAIT
        is DeepLinkResult.LightFxDeepLinkData -> Action.LIGHT_FX
        is DeepLinkResult.MirrorDeepLinkData -> Action.MIRROR
        is DeepLinkResult.ContrastDeepLinkData -> Action.ADJUST
        else -> null
    }

    /** A tool's result: the tool is closed and its picture becomes the new history state. */
    fun onToolApplied(tool: Fragment, action: Action, bitmap: Bitmap?) {
        (activity as? PhotoEditorActivity)?.closeFragment(tool)
        // A tool that returns no bitmap is closed and logged as an error; the history and the
        // shown picture stay as they were.
        if (bitmap == null) {
            PhotoEditorAnalytics.logError(action.name, ANALYTICS_REF)
            return
        }
        PhotoEditorAnalytics.logApply(action.name, ANALYTICS_REF)
        // Recording drops any states that were undone, so redo is off after each apply.
        HistoryManager.addState(bitmap, action)
        showBitmap(bitmap)
    }

    /**
     * A cancel logs and closes the tool; the history and the shown picture stay as they were.
     */
    fun onToolCancelled(tool: Fragment, action: Action) {
        PhotoEditorAnalytics.logCancel(action.name, ANALYTICS_REF)
        (activity as? PhotoEditorActivity)?.closeFragment(tool)
    }

    /**
     * The view state built from the saving state decides the progress visibility and whether save
     * can be tapped.
     */
    private fun renderSavingState(state: BitmapSavingState) {
        val saveViewState = PhotoEditorSaveViewState(state)
        progressSaving?.visibility = saveViewState.getVisibility()
        // True whenever no save is running.
        buttonSave?.isEnabled = saveViewState.isBitmapSaving()

        when (state) {
            is BitmapSavingState.Saved -> {
                // Reset before the share screen starts, so Saved is not handled again when a new
                // observer receives it, as after view recreation.
                viewModel.resetSavingState()
                startActivity(
                    ImageShareActivity.createIntent(requireContext(), state.file.absolutePath)
                )
            }
            // Error is matched as a single object, while Saved carries the written file.
            BitmapSavingState.Error -> {
                // Reset first so the error toast shows once, not again when the state is delivered
                // anew.
                viewModel.resetSavingState()
                Toast.makeText(context, R.string.photo_editor_save_error, Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }
    }
}
