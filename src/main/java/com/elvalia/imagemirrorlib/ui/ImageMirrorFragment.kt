/*
 * Shows a bitmap passed in by the caller next to a mirrored rendering of it, and lets the user
 * pick a mirror from one of two tabbed bottom sheets. The arguments carry MirrorConfigData, which
 * onCreate turns into ImageMirrorFragmentSavedState. onActivityCreated then sets up the view model
 * from that state, hands it the bitmap and observes its LiveData to update the binding. Picking a
 * mirror updates savedState, the view model and glMirror together. Results leave only through the
 * done and exit listeners. setBitmap must be called before onActivityCreated for its bitmap to
 * reach the view model.
 */
package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import resources.R
import com.google.android.material.tabs.TabLayout
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagemirrorlib.ui.mirrorlist.SelectedMirror
import mirror.MirrorFactory
import databinding.FragmentImageMirrorBinding
import extensions.applyIfNull
import listener.TabSelectedListener

class ImageMirrorFragment : Fragment() {
    lateinit var binding: FragmentImageMirrorBinding
    /**
     * Null until onActivityCreated runs. The handlers that use !! on it assume that step has run,
     * while the tab listener checks for null first.
     */
    var viewModel: ImageMirrorFragmentViewModel? = null

    /**
     * Receives the result built by handleDoneClick. If it is null, a Done tap only disables back
     * handling.
     */
    private var doneListener: ((ImageMirrorResultData) -> Unit)? = null
    /**
     * Called with true when a mirror is selected and false otherwise, and with false when the
     * bitmap fails to load.
     */
    private var exitListener: ((Boolean) -> Unit)? = null

    lateinit var mirrorListPagerAdapter: MirrorPagerAdapter
    var mirrorFactory = MirrorFactory()

    /**
     * Set by setBitmap and passed to the view model once, in onActivityCreated. Calls to setBitmap
     * after that only change this field.
     */
    private var bitmap: Bitmap? = null
    /**
     * Carries the selected mirror id across recreation. onMirrorItemSelected keeps it current and
     * onSaveInstanceState writes it out.
     */
    var savedState: ImageMirrorFragmentSavedState? = null

    val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With no mirror chosen, the callback disables itself so a later back press falls
                // through to the dispatcher's other handling. Otherwise it stays enabled and
                // leaves the choice to the exit listener.
                viewModel!!.run {
                    if (isNoMirrorSelected) {
                        isEnabled = false
                        exitListener?.invoke(false)
                    } else {
                        exitListener?.invoke(true)
                    }
                }
            }
        }

    companion object {
        fun newInstance(mirrorDeepLinkData: DeepLinkResult.MirrorDeepLinkData?): ImageMirrorFragment {
            val fragment = ImageMirrorFragment()

            val bundle = Bundle().apply {
                // Stored under the same key that onCreate reads back. The deep link data passed in
                // may be null.
                putParcelable("KEY_MIRROR_CONFIG_DATA", MirrorConfigData.fromDeepLink(mirrorDeepLinkData))
            }

            fragment.arguments = bundle

            return fragment
        }
    }

    //LIFE CYCLE///

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_mirror, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored bundle takes precedence over the arguments, so a mirror picked before
        // recreation is kept.
        savedInstanceState?.getParcelable<ImageMirrorFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")?.let {
            savedState = it
        }

        // The applyIfNull block builds the state from the arguments. When no config was passed,
        // fromConfigData supplies its defaults.
        savedState.applyIfNull {
            savedState = ImageMirrorFragmentSavedState.fromConfigData(
                arguments?.getParcelable("KEY_MIRROR_CONFIG_DATA")
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.saveButton.setOnClickListener(::handleDoneClick)
        binding.closeButton.setOnClickListener(::handleCloseClick)

        //TOOLS
        val tabList = resources.getStringArray(R.array.tabs)

        mirrorListPagerAdapter = MirrorPagerAdapter(tabList)

        binding.viewPager.adapter = mirrorListPagerAdapter
        // setupWithViewPager creates the tabs from the adapter's pages, so each tab index matches
        // a pager page.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.tabLayout.addOnTabSelectedListener(object : TabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                super.onTabSelected(tab)

                // Tabs can fire before onActivityCreated sets the view model, so any selection
                // made then is ignored.
                if (viewModel == null) {
                    return
                }

                // A null tab is treated as the first tab. Positions other than 0 and 1 do nothing.
                val position = tab?.position ?: 0

                // Selecting a tab toggles its sheet, opening it at the currently selected mirror
                // id.
                when (position) {
                    0 -> {
                        if (!binding.bottomSheetFirstMirror.isOpen()) {
                            binding.bottomSheetFirstMirror.open(viewModel!!.mirrorConfig.selectedMirrorId)
                        } else {
                            binding.bottomSheetFirstMirror.close()
                        }
                    }
                    1 -> {
                        if (!binding.bottomSheetSecondMirror.isOpen()) {
                            binding.bottomSheetSecondMirror.open(viewModel!!.mirrorConfig.selectedMirrorId)
                        } else {
                            binding.bottomSheetSecondMirror.close()
                        }
                    }
                }
            }
        })

        binding.bottomSheetFirstMirror.setOnItemSelectedListener { onMirrorItemSelected(it) }
        // Both sheets route picks through one handler, so either tab can change the single
        // selected mirror.
        binding.bottomSheetSecondMirror.setOnItemSelectedListener { onMirrorItemSelected(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ImageMirrorFragmentViewModel::class.java).also {
            // The config comes from savedState, so a restored selection takes precedence over the
            // original arguments.
            it.setMirrorConfig(MirrorConfigData.fromSavedState(savedState!!))
        }

        //IMAGE BITMAP
        viewModel!!.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is BitmapState.Created -> {
                    binding.originalBitmap.setImageBitmap(state.bitmap)
                    binding.glMirror.setBitmap(state.bitmap)
                }
                BitmapState.Idle -> {

                }
                BitmapState.Failed -> {
                    // A failed load disables back handling and exits with false, the same as
                    // leaving with no mirror chosen.
                    backPressedCallback.isEnabled = false
                    exitListener?.invoke(false)
                }
            }
        })
        // Both the field bitmap and the saved picture path are passed, and the view model decides
        // which one it uses.
        viewModel!!.setBitmap(bitmap, savedInstanceState?.getString("KEY_PICTURE_PATH"))

        //MIRROR BOTTOM SHEETS
        val isFirstMirrorSelected = binding.bottomSheetFirstMirror.containsMirror(viewModel!!.mirrorConfig.selectedMirrorId)
        val isSecondMirrorSelected = binding.bottomSheetSecondMirror.containsMirror(viewModel!!.mirrorConfig.selectedMirrorId)

        // Only the sheet holding the current id is opened and its page shown. If both hold it the
        // first wins, and if neither does no sheet opens.
        when {
            isFirstMirrorSelected -> {
                binding.viewPager.currentItem = 0
                binding.bottomSheetFirstMirror.open(viewModel!!.mirrorConfig.selectedMirrorId)
            }
            isSecondMirrorSelected -> {
                binding.viewPager.currentItem = 1
                binding.bottomSheetSecondMirror.open(viewModel!!.mirrorConfig.selectedMirrorId)
            }
        }

        //SELECTED MIRROR
        viewModel!!.selectedMirrorState.observe(viewLifecycleOwner, Observer {
            binding.selectedMirrorState = it
            // executePendingBindings applies the new value immediately instead of on the next
            // frame.
            binding.executePendingBindings()
        })

        //MIRROR CONFIG
        viewModel!!.mirrorConfigState.observe(viewLifecycleOwner, Observer { config ->
            binding.mirrorConfigState = config
            binding.executePendingBindings()
        })

        //BACK PRESS
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The path is saved, not the bitmap, and onActivityCreated hands it back to the view model
        // after recreation.
        outState.putString("KEY_PICTURE_PATH", viewModel?.picturePath)
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)
        super.onSaveInstanceState(outState)
    }

    //HELPERS//

    private fun handleDoneClick(view: View) {
        // Back handling is turned off before the result is delivered, even when no done listener
        // is set.
        backPressedCallback.isEnabled = false

        val selectedMirrorId = viewModel!!.selectedMirrorId

        doneListener?.let {
            // -1 means no mirror is applied, so the original bitmap is returned
            val resultBitmap = if (selectedMirrorId == -1) {
                viewModel?.bitmap
            } else {
                // Any other id takes the output rendered by the GL view.
                binding.glMirror.getDrawnBitmap()
            }

            it.invoke(
                ImageMirrorResultData(
                    resultBitmap,
                    selectedMirrorId
                )
            )
        }
    }

    private fun handleCloseClick(view: View) {
        // Unlike a back press, closing never disables the back callback.
        if (viewModel!!.isNoMirrorSelected) {
            exitListener?.invoke(false)
        } else {
            exitListener?.invoke(true)
        }
    }

    fun onMirrorItemSelected(mirrorType: SelectedMirror) {
        // savedState is updated first so a configuration change keeps this pick. The same id then
        // picks the renderer from the factory.
        savedState?.selectedMirrorId = mirrorType.mirrorItem.mirrorId
        viewModel!!.setSelectedMirror(mirrorType)

        // Each pick builds a new mirror object for glMirror.
        val mirror = mirrorFactory.createMirror(mirrorType.mirrorItem.mirrorId)
        binding.glMirror.setMirror(mirror)
    }

    //LISTENER/

    fun setDoneListener(listener: ((ImageMirrorResultData) -> Unit)?) {
        doneListener = listener
    }

    fun setExitListener(listener: ((Boolean) -> Unit)?) {
        exitListener = listener
    }

    //IMAGE///

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }
}
