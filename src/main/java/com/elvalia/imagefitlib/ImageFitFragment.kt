/*
 * Hosts an image-fit editor. The host passes in a bitmap and callbacks, and the fragment links two
 * fragment-scoped view models to the compound controller view and the background view. A selection
 * in the controller is written to savedState and to ImageFitViewModel. Its background LiveData
 * then updates backgroundView, the selectedBackground binding variable and the back-press
 * callback. savedState is shared across the lifecycle: onCreate restores it, both view models and
 * the controller receive it, listeners change it, and onSaveInstanceState writes it. Done hands
 * backgroundView.resultData to the host.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import bindingdelegate.viewBinding
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundDetailVisibilityListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.ImageTextureViewModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.ImageTextureViewModelFactory
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureItemModel
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import databinding.ImageFitBinding

class ImageFitFragment : Fragment() {

    companion object {
        /**
         * Bundle key that onCreate reads and onSaveInstanceState writes, so both must use this
         * same constant.
         */
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"

        /**
         * Takes no arguments. The bitmap and the listeners are plain fields that are not saved to
         * the Bundle, so the host has to set them again on a recreated fragment.
         */
        fun newInstance(): ImageFitFragment {
            return ImageFitFragment()
        }
    }

    // binding
    private val binding: ImageFitBinding by viewBinding(R.layout.fragment_image_fit)

    // Target Bitmap
    private var bitmap: Bitmap? = null

    // result listener
    private var resultListener: ((FitResult) -> Unit)? = null

    // pro state listener
    private var proStateListener: ((Boolean) -> Unit)? = null

    // access pro item listener
    private var accessProItemListener: ((String) -> Unit)? = null

    // view model
    private var viewModel: ImageFitViewModel? = null

    // textures view model
    private lateinit var texturesViewModel: ImageTextureViewModel

    // saved state
    private var savedState: ImageFitFragmentSavedState = ImageFitFragmentSavedState()

    // set once Done has delivered the result
    private var isResultDelivered = false

    // back pressed callback
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        // The first back press closes an open detail panel. Otherwise it reports to the host
        // whether a background model is currently chosen.
        override fun handleOnBackPressed() {

            if (binding.imageFitCompoundView.isDetailVisible()) {
                binding.imageFitCompoundView.hideDetail()
            } else {
                if (viewModel?.isBackgroundModelNull() == false) {
                    proStateListener?.invoke(true)
                } else {
                    proStateListener?.invoke(false)
                }
            }
        }
    }

    // set result listener
    fun setResultListener(resultListener: ((FitResult) -> Unit)?) {
        this.resultListener = resultListener
    }

    // set bitmap
    fun setBitmap(bitmap: Bitmap?) {
        // Read only once, in onActivityCreated, where it is passed to the view model. Setting it
        // after that point does not change the shown image.
        this.bitmap = bitmap
    }

    // set pro state listener
    fun setProStateListener(proStateListener: ((Boolean) -> Unit)?) {
        this.proStateListener = proStateListener
    }

    // set accessProItemListener
    fun setAccessProItemListener(accessProItemButtonClicked: (String) -> Unit) {
        // Receives the selected background id, or an empty string when nothing is selected.
        this.accessProItemListener = accessProItemButtonClicked
    }

    // on create
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // read saved state
        savedInstanceState?.getParcelable<ImageFitFragmentSavedState>(KEY_FRAGMENT_SAVED_STATE)
            ?.let {
                this.savedState = it
            }
    }

    // on create view
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // request focus
        binding.root.isFocusableInTouchMode = true
        // Focusable in touch mode so the root view can take focus as soon as it is inflated.
        binding.root.requestFocus()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // create view model
        val imageFitViewModelFactory =
            ImageTextureViewModelFactory(requireActivity().application, savedState)
        texturesViewModel =
            ViewModelProvider(this, imageFitViewModelFactory).get(ImageTextureViewModel::class.java)

        viewModel = ViewModelProvider(this).get(ImageFitViewModel::class.java)
        // Receives the bitmap together with savedState. A null bitmap is passed through as is.
        viewModel!!.setBitmap(bitmap, savedState)

        // Only Created changes the UI, by giving the new bitmap to the background view. Empty and
        // Initial are ignored.
        viewModel!!.getViewState().observe(viewLifecycleOwner) { viewState ->
            when (viewState) {

                is BitmapLoadState.Created -> {

                    // new bitmap is created
                    // add it to background view
                    binding.backgroundView.setBitmap(viewState.bitmap)
                }

                BitmapLoadState.Empty -> {
                }
                BitmapLoadState.Initial -> {
                }
            }
        }

        // Texture models go through texturesViewModel.applyTexture; every other model kind goes
        // straight to backgroundView. The binding is then flushed at once, and the back callback
        // is enabled whenever a model is set.
        viewModel!!.getBackgroundModelLiveData().observe(viewLifecycleOwner) { textureModel ->
            if (textureModel is TextureItemModel) {
                texturesViewModel.applyTexture(textureModel)
            } else {
                binding.backgroundView.applyBackgroundModel(textureModel)
            }

            binding.selectedBackground = SelectedBackground(textureModel)
            binding.executePendingBindings()

            backPressedCallback.isEnabled =
                viewModel?.isBackgroundModelNull() == false
        }

        // Must run after texturesViewModel is assigned, since it subscribes to that model's
        // LiveData.
        setupTextures()

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // Runs last so the observers registered above are in place when the restored background
        // model is applied.
        viewModel?.restoreBackgroundModel(savedState.backgroundModelSavedState)
    }

    private fun setupTextures() {

        // apply texture selection
        texturesViewModel.getTextureSelectionLiveData().observe(viewLifecycleOwner) { textureSelection ->
            binding.imageFitCompoundView.setTextureSelection(textureSelection)
        }

        // apply texture category selection
        texturesViewModel.getCategoryViewStateLiveData().observe(viewLifecycleOwner) { categorySelection ->
            binding.imageFitCompoundView.setCategoryViewState(categorySelection)
        }

        // apply background selection
        texturesViewModel.getBackgroundStateLiveData().observe(viewLifecycleOwner) { backgroundSelection ->
            binding.imageFitCompoundView.setBackgroundState(backgroundSelection)
        }

        // apply selected texture
        texturesViewModel.getSelectedTextureLiveData().observe(viewLifecycleOwner) { selectedTexture ->
            binding.backgroundView.applyBackgroundModel(selectedTexture)
            // Applies the chosen texture to the background view and also records it in the main
            // view model.
            viewModel?.setTextureModel(selectedTexture)
        }
    }

    /**
     * Runs before onActivityCreated, so viewModel is still null here. Listener calls use
     * viewModel?. and do nothing if they fire that early.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // restore saved state
        // apply selected type
        applySelectedType(savedState.selectedType)

        // apply last aspect ratio
        binding.imageFitCompoundView.initSelection(savedState.selectedType, savedState.lastAspectRatio)

        // set on done clicked listener
        binding.doneButton.setOnClickListener(this::onDoneClicked)

        // set on premium button clicked listener
        binding.premiumButton.setOnClickListener(this::onPremiumButtonClicked)

        // set on access pro item clicked listener
        binding.accessProItemButton.setOnClickListener(this::onAccessProItemClicked)

        // restore saved state
        binding.imageFitCompoundView.restoreState(savedState)

        // set background listener
        binding.imageFitCompoundView.setBackgroundListener(object :
            BackgroundTextureSelectionView.BackgroundListener {

            override fun onTextureSelected(textureModel: TextureItemModel) {
                val textureId = textureModel.textureItem.textureData.texture.textureId
                // A texture with a null id leaves backgroundModelSavedState as it was.
                if (textureId != null) {
                    savedState.backgroundModelSavedState = BackgroundModelSavedState(
                        textureId = textureId
                    )
                }

                viewModel?.setTextureModel(textureModel)
            }

            override fun onGradientSelected(gradientModel: GradientModel) {
                // Each selection replaces the whole BackgroundModelSavedState with an object that
                // has just one field set, so only the latest background kind is kept.
                savedState.backgroundModelSavedState = BackgroundModelSavedState(
                    gradientModel = gradientModel
                )

                viewModel?.setGradientModel(gradientModel)
            }

            override fun onBlurSelected(blurModel: BlurModel) {
                savedState.backgroundModelSavedState = BackgroundModelSavedState(
                    blurModel = blurModel
                )

                viewModel?.setBlurModel(blurModel)
            }

            override fun onColorSelected(colorModel: ColorModel) {
                savedState.backgroundModelSavedState = BackgroundModelSavedState(
                    colorModel = colorModel
                )

                viewModel?.setColorModel(colorModel)
            }

            override fun onSingleColorSelected(singleColorModel: SingleColorModel) {
                savedState.backgroundModelSavedState = BackgroundModelSavedState(
                    singleColorModel = singleColorModel
                )

                viewModel?.setSingleColorModel(singleColorModel)
            }
        })

        // Stores the type so that a recreated fragment's initSelection and applySelectedType start
        // from it.
        binding.imageFitCompoundView.setOnImageFitSelectedTypeChanged {

            // save selected type to saved state
            savedState.selectedType = it

            // apply selected type
            applySelectedType(it)
        }

        binding.imageFitCompoundView.setAspectRatioListener {
            // The aspect ratio is kept in savedState. The border scale below is only applied to
            // the view and is not saved.
            savedState.lastAspectRatio = it.aspectRatioModel.aspectRatio
            binding.backgroundView.applyCustomAspectRatio(it.aspectRatioModel.aspectRatio)
        }

        binding.imageFitCompoundView.setBorderScaleListener {
            binding.backgroundView.applyBorderModel(it.borderScale)
        }

        // set on background detail visibility changed listener
        binding.imageFitCompoundView.setBackgrounDetailVisibilityListener(object :
            BackgroundDetailVisibilityListener {
            override fun onBackgroundDetailShown() {
                // The done and premium actions are hidden while the detail panel is open. The flag
                // set next lets onViewCreated hide them again after recreation.
                binding.actionsLayout.visibility = View.GONE

                savedState.isDetailSelectionVisible = true
            }

            override fun onBackgroundDetailHidden() {
                binding.actionsLayout.visibility = View.VISIBLE

                savedState.isDetailSelectionVisible = false
            }

        })

        // apply detail visibility changes
        if (savedState.isDetailSelectionVisible) {
            // Reapplies the hidden state here, because the listener above only fires on later
            // changes.
            binding.actionsLayout.visibility = View.GONE
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Back handling stays off while hidden, after Done, or when no background model is set.
        backPressedCallback.isEnabled =
            !hidden && !isResultDelivered && viewModel?.isBackgroundModelNull() == false

        // if not hidden, apply last selection
        if (!hidden) {
            val lastSelectedBackground = binding.selectedBackground
            if (lastSelectedBackground != null) {
                // Reassigning the same value and flushing makes the bound views refresh from it
                // after the fragment becomes visible again.
                binding.selectedBackground = lastSelectedBackground
                binding.executePendingBindings()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // save saved state
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)

        // call super
        super.onSaveInstanceState(outState)
    }

    private fun applySelectedType(type: ImageFitSelectedType) {
        binding.selectTypeAction = SelectTypeAction(type)
        // Flushes now instead of waiting for the next frame, so the views show the type before any
        // later step reads them.
        binding.executePendingBindings()
    }

    // on done clicked
    private fun onDoneClicked(view: View) {
        // The flag and the disabled callback are set before the host is called, so the host can
        // navigate away without this fragment catching back presses.
        isResultDelivered = true
        backPressedCallback.isEnabled = false
        resultListener?.invoke(binding.backgroundView.resultData)
    }

    // on pro button clicked
    private fun onPremiumButtonClicked(view: View) {
        // Reports the same true/false choice as the back press does when no detail panel is open.
        if (viewModel?.isBackgroundModelNull() == false) {
            proStateListener?.invoke(true)
        } else {
            proStateListener?.invoke(false)
        }
    }

    // on action button clicked
    private fun onAccessProItemClicked(view: View) {
        // An empty string is sent when no background is selected or it has no id.
        accessProItemListener?.invoke(binding.selectedBackground?.backgroundId ?: "")
    }
}
