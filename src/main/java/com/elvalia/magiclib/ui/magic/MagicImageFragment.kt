/*
 * Runs the style screen: the photo, a horizontal list of styles and the styled result laid over
 * the photo at an adjustable strength. Item clicks go to the view model, whose view state drives
 * the list and the seek bar and whose download state drives the progress and the effect bitmap. A
 * locked item, or a save the rewarded panel wants to gate, opens that panel instead, and a reward
 * then selects the waiting item. The host gets results only through the four listener setters,
 * which are not saved and must be set on each new instance.
 */
package com.elvalia.magiclib.ui.magic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bitmapsaver.BitmapSaveRequest
import bitmapsaver.BitmapSaveResult
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.deeplinklib.model.DeepLinkResult.MagicDeepLinkData
import com.elvalia.magiclib.R
import com.elvalia.magiclib.downloader.client.DownloadState
import com.elvalia.magiclib.ui.MagicImageViewModel
import com.elvalia.magiclib.ui.MagicViewModelFactory
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import extensions.plusAssign
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import resource.Resource
import rewardedads.RewardedAdManager

/**
 * The magic (AI style) screen: the photo, the list of styles and the styled picture the service returns
 * for the chosen one; save hands the saved file on. A locked style (pro, offline) shows the
 * rewarded-or-pro panel, and a pro style blocks saving the same way, until a rewarded ad opens it.
 */
class MagicImageFragment : Fragment() {

    /**
     * Keys of the arguments and of the saved state; MODULE_NAME names this feature to the
     * rewarded-ad manager and to the panel's model.
     */
    companion object {
        private const val KEY_SAVED_STATE = "KEY_MAGIC_SAVED_STATE"
        private const val KEY_DEEP_LINK = "KEY_MAGIC_DEEP_LINK"
        private const val MODULE_NAME = "magiclib"

        /**
         * The arguments carry both the start state and the deep link itself; onCreate reads each
         * of them back.
         */
        fun create(magicDeepLink: MagicDeepLinkData, fileUrl: String, maxSize: Int) = MagicImageFragment().apply {
            // the deep link's style is selected once the list is there
            val savedState = MagicImageFragmentSavedState(styleId = magicDeepLink.itemId, filePath = fileUrl, maxSize = maxSize)
            arguments = Bundle().apply {
                putParcelable(KEY_SAVED_STATE, savedState)
                putParcelable(KEY_DEEP_LINK, magicDeepLink)
            }
        }
    }

    /**
     * Read in onCreate and written back in onSaveInstanceState, so the chosen style id survives
     * recreation.
     */
    private lateinit var savedState: MagicImageFragmentSavedState
    private lateinit var viewModel: MagicImageViewModel
    private lateinit var rewardedViewModel: RewardedAndPlusViewModel
    private val itemAdapter = MagicItemAdapter()
    private val disposables = CompositeDisposable()
    /**
     * Held only between onViewCreated and onDestroyView, so callbacks arriving later find null and
     * do nothing.
     */
    private var magicView: MagicView? = null
    private var rewardProHolder: RewardedAndPlusView? = null

    // the locked style waiting for a rewarded ad
    private var lockedItem: ItemViewState? = null

    /**
     * Set by the host; while one is unset, the matching event is silently dropped.
     */
    private var onFileSaved: ((BitmapSaveResult) -> Unit)? = null
    private var onCancelClicked: (() -> Unit)? = null
    private var onProHolderClicked: ((String) -> Unit)? = null
    private var onSaveError: ((Throwable?) -> Unit)? = null

    fun setOnFileSaved(listener: (BitmapSaveResult) -> Unit) {
        onFileSaved = listener
    }

    fun setOnCancelClicked(listener: () -> Unit) {
        onCancelClicked = listener
    }

    fun setOnProHolderClicked(listener: (String) -> Unit) {
        onProHolderClicked = listener
    }

    fun setOnSaveError(listener: (Throwable?) -> Unit) {
        onSaveError = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved bundle wins over the arguments, since it holds the style picked after launch.
        savedState = savedInstanceState?.getParcelable(KEY_SAVED_STATE)
            ?: requireArguments().getParcelable(KEY_SAVED_STATE)!!
        val deepLinkItemId = requireArguments().getParcelable<MagicDeepLinkData>(KEY_DEEP_LINK)?.itemId
        viewModel = ViewModelProvider(
            this, MagicViewModelFactory(requireActivity().application, savedState, deepLinkItemId)
        )[MagicImageViewModel::class.java]
        rewardedViewModel = ViewModelProvider(this)[RewardedAndPlusViewModel::class.java]
        rewardedViewModel.setModuleName(MODULE_NAME)
        // Counted on first creation only, not when the fragment is recreated.
        if (savedInstanceState == null) RewardedAdManager.onFeatureOpened(MODULE_NAME)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_magic_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val magicView = view.findViewById<MagicView>(R.id.magicView).also { magicView = it }
        val rewardProHolder = view.findViewById<RewardedAndPlusView>(R.id.magicRewardProHolder).also { rewardProHolder = it }
        val progress = view.findViewById<View>(R.id.magicProgress)
        val alphaSeekBar = view.findViewById<SeekBar>(R.id.magicAlphaSeekBar)
        val itemList = view.findViewById<RecyclerView>(R.id.magicItemList)
        itemList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        itemAdapter.setOnItemClickListener(::onItemClicked)
        itemList.adapter = itemAdapter

        view.findViewById<View>(R.id.magicCancelButton).setOnClickListener { onCancelClicked?.invoke() }
        view.findViewById<View>(R.id.magicSaveButton).setOnClickListener { save() }
        alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) = magicView.setEffectAlpha(value)
            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        // The pro panel hands the currently selected style id to the host.
        rewardProHolder.setOnProHolderClicked { onProHolderClicked?.invoke(viewModel.getSelectedItemId()) }
        rewardProHolder.setOnRewardedHolderClicked(::showRewardedAd)

        viewModel.getViewStateLiveData().observe(viewLifecycleOwner) { state ->
            itemAdapter.setItems(state.itemViewStateList)
            alphaSeekBar.visibility = state.getSelectedItemVisibility()
            // Scrolls only when the state asks for it; a negative selected index skips the scroll.
            if (state.scrollToPosition && state.selectedItemIndex >= 0) itemList.scrollToPosition(state.selectedItemIndex)
            val selected = state.itemViewStateList.getOrNull(state.selectedItemIndex) as? MagicItemViewState
            // Only a MagicItemViewState whose item has pro == true counts as premium; any other
            // entry, or no entry at that index, counts as free.
            rewardedViewModel.setSelectedItemPremium(selected?.magicItem?.pro == true)
        }
        viewModel.getDownloadStateLiveData().observe(viewLifecycleOwner) { state ->
            progress.visibility = if (state is DownloadState.Loading) View.VISIBLE else View.GONE
            when (state) {
                is DownloadState.Downloaded -> {
                    magicView.setEffectBitmap(state.bitmap)
                    // A new result starts at full strength: the seek bar goes to 100, and its
                    // listener passes the value to the view when it changes.
                    alphaSeekBar.progress = 100
                }
                is DownloadState.Error -> {
                    magicView.setEffectBitmap(null)
                    Toast.makeText(view.context, R.string.error, Toast.LENGTH_SHORT).show()
                }
                is DownloadState.Empty -> magicView.setEffectBitmap(null)
                is DownloadState.Loading -> Unit
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors run only while the view is at least started; they are cancelled
            // on stop and launched again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.initialBitmapFlow.collect { magicView.setSelectedBitmap(it.toBitmap()) } }
                launch { viewModel.proItemCountFlow.collect { rewardedViewModel.setProItemCount(it) } }
                launch {
                    rewardedViewModel.getState().collect { state ->
                        rewardProHolder.setViewState(state)
                        // This collector only shows the panel; the one hide in this class follows
                        // a reward.
                        if (state.isVisible(context)) rewardProHolder.show()
                    }
                }
            }
        }
    }

    private fun onItemClicked(item: ItemViewState) {
        // Once the module has been rewarded, a locked item is selected at once; otherwise it waits
        // in lockedItem and the panel opens.
        if (item.isLocked(requireContext()) && !RewardedAdManager.isRewarded(MODULE_NAME)) {
            lockedItem = item
            rewardProHolder?.show()
            return
        }
        select(item)
    }

    private fun select(item: ItemViewState) {
        // Stored in savedState so the chosen style survives recreation.
        savedState.styleId = item.styleId
        viewModel.selectMagicItem(item, false, savedState.modPosition)
    }

    private fun showRewardedAd() {
        // The trailing callback hides the panel, redraws every list row, selects the waiting item
        // if there is one and clears it; both callbacks refresh the panel's data.
        RewardedAdManager.showRewardedAd(MODULE_NAME, requireActivity(), { rewardedViewModel.notifyDataChanged() }) {
            rewardProHolder?.hide()
            itemAdapter.notifyDataSetChanged()
            lockedItem?.let(::select)
            lockedItem = null
            rewardedViewModel.notifyDataChanged()
        }
    }

    private fun save() {
        // Whenever the panel can show, saving stops there and the panel opens; nothing is written.
        if (rewardedViewModel.canShow(context)) {
            rewardProHolder?.show()
            return
        }
        val view = magicView ?: return
        // The result bitmap is saved as JPG on the io scheduler. A result without data becomes an
        // error Resource carrying the result's error, or an IllegalStateException when there is
        // none, so both paths end in the same subscriber.
        disposables += view.getResultBitmapObservable()
            .flatMap { result ->
                result.data?.let {
                    viewModel.bitmapSaver.saveBitmap(BitmapSaveRequest(it, ImageFileExtension.JPG, R.string.directory))
                } ?: Single.just(Resource.error(null, result.error ?: IllegalStateException("Nothing to save")))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saved ->
                val data = saved.data
                // Success needs both a success status and data; anything else, and any thrown
                // error, goes to onSaveError.
                if (saved.isSuccess() && data != null) onFileSaved?.invoke(data) else onSaveError?.invoke(saved.error)
            }, { onSaveError?.invoke(it) })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Holds the latest style id set by select.
        outState.putParcelable(KEY_SAVED_STATE, savedState)
    }

    override fun onDestroyView() {
        // Drops the references so the destroyed views aren't kept while the fragment instance
        // lives on.
        magicView = null
        rewardProHolder = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A save still running across a view rebuild keeps going, since only this call disposes
        // it; after it, no save callback reaches the host.
        disposables.dispose()
        super.onDestroy()
    }
}
