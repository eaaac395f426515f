/*
 * Shows one sticker pack over the market and turns its single action button into unlock, download
 * or use. The pack comes from the arguments that newInstance sets. A ViewModel scoped to this
 * fragment holds the fetch state and is initialized from the pack only while it has no state yet.
 * Every state change rebinds the whole view. The three callbacks are for the opener to set, and
 * each runs only if it has been set.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import resources.R

/**
 * A sticker pack's page over the market: its stickers once fetched, and its action: unlock a locked premium pack,
 * download the pack, or use it once it is in the keyboard.
 */
class StickerMarketDetailFragment : Fragment() {

    var onBackPressed: (() -> Unit)? = null
    var onUnlockClick: (() -> Unit)? = null
    var onUseClick: ((MarketDetailModel) -> Unit)? = null

    private lateinit var viewModel: StickerMarketDetailViewModel

    /**
     * This is read from the arguments on each access, and it throws if the fragment was not
     * created through newInstance.
     */
    val model: MarketDetailModel.Sticker get() = requireArguments().getParcelable(KEY_BUNDLE_MARKET_DETAIL_MODEL)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_market_detail, container, false).apply { isFocusableInTouchMode = true }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
            .get(StickerMarketDetailViewModel::class.java)
        // A ViewModel that already has state, as after a configuration change, keeps that state
        // instead of starting over.
        if (viewModel.liveState.value == null) {
            viewModel.initialize(model)
        }
        view.findViewById<View>(R.id.buttonBack).setOnClickListener { onBackPressed?.invoke() }
        view.findViewById<View>(R.id.buttonAction).setOnClickListener {
            // The click checks the lock first, then the download, then readiness; when none of
            // them holds, as while loading, the click does nothing.
            when {
                viewModel.isPremiumLocked() -> onUnlockClick?.invoke()
                viewModel.liveState.value!!.marketDetailModel.isDownloaded -> onUseClick?.invoke(viewModel.getDetailModel())
                viewModel.isContentReady() -> viewModel.downloadSticker()
            }
        }
        viewModel.liveState.observe(viewLifecycleOwner) { bind(view, it) }
    }

    private fun bind(view: View, state: StickerMarketDetailViewState) {
        val fetchResult = state.fetchResult
        view.findViewById<TextView>(R.id.textGroupName).text = state.marketDetailModel.categoryName
        view.findViewById<TextView>(R.id.textFontNames).text =
            fetchResult?.data?.stickers?.takeIf { it.isNotEmpty() }?.let { getString(R.string.market_sticker_count, it.size) }
        // No fetch result yet counts as loading, so the progress shows and the button reads
        // downloading until the first result arrives.
        val isLoading = fetchResult == null || fetchResult.isLoading
        view.findViewById<View>(R.id.progress).visibility = if (isLoading) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.textError).visibility = if (fetchResult?.isError == true) View.VISIBLE else View.GONE
        // A downloaded pack reads use even while loading or locked, since that case is checked
        // first.
        view.findViewById<TextView>(R.id.buttonAction).setText(
            when {
                state.marketDetailModel.isDownloaded -> R.string.market_sticker_use
                isLoading -> R.string.market_detail_downloading
                viewModel.isPremiumLocked() -> R.string.market_detail_unlock
                else -> R.string.market_detail_download
            }
        )
    }

    companion object {
        private const val KEY_BUNDLE_MARKET_DETAIL_MODEL = "KEY_BUNDLE_MARKET_DETAIL_MODEL"

        fun newInstance(marketDetailModel: MarketDetailModel.Sticker) = StickerMarketDetailFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_BUNDLE_MARKET_DETAIL_MODEL, marketDetailModel) }
        }
    }
}
