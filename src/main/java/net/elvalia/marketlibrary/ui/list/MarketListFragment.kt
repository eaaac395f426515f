/*
 * Lists either sticker packs or font packs, chosen by the market type in its arguments, and opens
 * a pack's detail page in the parent market's detail container. Each list loads through an Rx
 * stream on the io scheduler and is delivered on the main thread. The stream is held in a
 * CompositeDisposable that is cleared with the view. Detail pages are added to and removed from
 * the parent MarketFragment's child fragment manager. Their callbacks are closures over this
 * fragment, set by openStickerDetail and openFontDetail, which onCreateView also calls for a
 * detail it finds in the container.
 */
package net.elvalia.marketlibrary.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.StickerMarketRepository
import billing.NetworkUtils
import com.elvalia.stickerlibdata.data.common.AvailableType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.ui.MarketFragment
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.RewardedUnlockState
import net.elvalia.marketlibrary.ui.list.sticker.StickerItemViewState
import net.elvalia.marketlibrary.ui.list.sticker.StickerMarketAdapter
import net.elvalia.marketlibrary.ui.list.sticker.StickerMarketItemChangedEvent
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.fontslib.model.AvailableType as FontAvailableType
import fonts.FontLibrary
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elvalia.adlib.AdManager
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment

/** One page of the market: the sticker packs or the font packs. */
class MarketListFragment : Fragment() {

    private val disposables = CompositeDisposable()

    /**
     * This is read from the arguments on each access; valueOf throws if the stored name matches no
     * MarketType.
     */
    private val marketType: MarketType
        get() = MarketType.valueOf(requireArguments().getString(KEY_MARKET_TYPE)!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = inflater.inflate(R.layout.fragment_market_list, container, false) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        when (marketType) {
            MarketType.STICKER -> showStickers(recyclerView)
            MarketType.FONTS -> showFonts(recyclerView)
        }
        // A detail page restored with the market gets its callbacks again.
        when (val detail = (parentFragment as? MarketFragment)?.childFragmentManager?.findFragmentById(R.id.marketDetailContainer)) {
            is StickerMarketDetailFragment -> openStickerDetail(StickerItemViewState(detail.model.marketItem, isLocked = true), detail)
            is FontMarketDetailFragment -> openFontDetail(detail.model, detail)
        }
        return recyclerView
    }

    /**
     * Each call builds a new adapter and a new subscription; it is called again after a rewarded
     * unlock so that the locked state of every row is recomputed.
     */
    private fun showStickers(recyclerView: RecyclerView) {
        val adapter = StickerMarketAdapter()
        adapter.onItemClick = { openStickerDetail(it) }
        // A locked row's action asks how to unlock it, while an unlocked row's action opens its
        // page, the same as a click on the row.
        adapter.onItemAction = { row -> if (row.isLocked) showUnlockChoice(row) else openStickerDetail(row) }
        recyclerView.adapter = adapter
        val appContext = requireContext().applicationContext
        disposables.add(
            StickerMarketRepository.create(appContext).getMarketItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { resource ->
                    val isPro = NetworkUtils.isAppPro(appContext)
                    // A pack is locked unless it is free, the app is pro, or
                    // RewardedUnlockState.isUnlocked() is true. For example, a premium pack with
                    // isPro false and no rewarded unlock gives isLocked true. A missing data list
                    // yields no rows.
                    val rows = resource.data.orEmpty().map { entity ->
                        StickerItemViewState(
                            entity,
                            isLocked = entity.availableType != AvailableType.FREE && !isPro && !RewardedUnlockState.isUnlocked()
                        )
                    }
                    adapter.applyItemChange(StickerMarketItemChangedEvent(rows))
                }
        )
    }

    /** A premium pack: watch a rewarded ad to unlock the premium packs, or go PRO. */
    private fun showUnlockChoice(row: StickerItemViewState) {
        // The activity is taken once here, so the button handlers below use this activity and do
        // not call requireActivity again when they run.
        val activity = requireActivity()
        AlertDialog.Builder(activity)
            .setTitle(row.name)
            .setPositiveButton(R.string.market_watch_ad) { _, _ ->
                AdManager.showRewardedAd(activity, null) {
                    RewardedUnlockState.deselectBackground(true)
                    // After the reward, the list is rebuilt on the current view only if this
                    // fragment still has one, and the rows are locked afresh against the new
                    // unlock state.
                    view?.let { showStickers(it as RecyclerView) }
                }
            }
            .setNegativeButton(R.string.market_go_pro) { _, _ ->
                SubscriptionFragment.show(
                    activity.supportFragmentManager, R.id.rootMainMarketFragment,
                    SubscriptionConfig("market", row.entity.marketGroupId, OnBoardingStrategy.DONT_ONBOARD)
                )
            }
            .show()
    }

    /**
     * An error that reaches the subscriber goes to the empty handler, so the list keeps whatever
     * items it had.
     */
    private fun showFonts(recyclerView: RecyclerView) {
        val adapter = FontMarketAdapter { openFontDetail(MarketDetailModel.Font(it)) }
        recyclerView.adapter = adapter
        disposables.add(
            FontLibrary.getOrCreate(requireContext()).getMarketFonts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.items = it.data.orEmpty() }, {})
        )
    }

    /** A font pack's page, over the market; using its fonts hands the pack to the market's opener. */
    private fun openFontDetail(model: MarketDetailModel.Font, detail: FontMarketDetailFragment = FontMarketDetailFragment.newInstance(model)) {
        // With no parent MarketFragment there is nowhere to show the page, so nothing opens and no
        // callbacks are set.
        val closeDetail = showDetail(detail) ?: return
        detail.onBackPressed = { closeDetail() }
        // Using the fonts closes the page first and then passes the item to the parent market.
        detail.onPremiumClick = {
            closeDetail()
            (parentFragment as? MarketFragment)?.onMarketItemSelected(it)
        }
    }

    /** A sticker pack's page, over the market; using the downloaded pack hands it to the market's opener. */
    private fun openStickerDetail(
        row: StickerItemViewState,
        detail: StickerMarketDetailFragment = StickerMarketDetailFragment.newInstance(MarketDetailModel.Sticker(row.entity))
    ) {
        val closeDetail = showDetail(detail) ?: return
        detail.onBackPressed = { closeDetail() }
        // Unlock closes the page and offers the same dialog as a locked row's action.
        detail.onUnlockClick = {
            closeDetail()
            showUnlockChoice(row)
        }
        detail.onUseClick = {
            closeDetail()
            (parentFragment as? MarketFragment)?.onMarketItemSelected(it)
        }
    }

    /** Shows a detail page over the market (a restored one is there already); returns what closes it. */
    private fun showDetail(detail: Fragment): (() -> Unit)? {
        // Both adding and removing allow state loss, so they can run after the parent's state is
        // saved without throwing, though the change may then not survive a restore.
        val market = parentFragment as? MarketFragment ?: return null
        if (!detail.isAdded) market.childFragmentManager.beginTransaction().add(R.id.marketDetailContainer, detail).commitAllowingStateLoss()
        return { market.childFragmentManager.beginTransaction().remove(detail).commitAllowingStateLoss(); Unit }
    }

    /** The font packs: name, PRO badge for premium packs, and whether the pack is here. */
    private class FontMarketAdapter(val onClick: (MarketItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each assignment redraws the whole list, since no diffing is done.
         */
        var items: List<MarketItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * The holder is a bare anonymous subclass, so binding finds its views by id each time.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.itemStickerName).text = item.marketGroupName
            // Any type other than FREE shows the PRO badge.
            view.findViewById<View>(R.id.itemStickerProBadge).visibility =
                if (item.marketAvailableType == FontAvailableType.FREE) View.GONE else View.VISIBLE
            view.findViewById<TextView>(R.id.itemStickerButtonAction).setText(
                if (MarketDetailModel.Font(item).hasDownloadedOrMainItems) R.string.market_detail_use else R.string.market_detail_download
            )
            // The row and its button both open the pack's page.
            view.setOnClickListener { onClick(item) }
            view.findViewById<View>(R.id.itemStickerButtonAction).setOnClickListener { onClick(item) }
        }

        override fun getItemCount() = items.size
    }

    /**
     * Clearing, unlike disposing, keeps the container usable when the view is created again.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val KEY_MARKET_TYPE = "KEY_MARKET_TYPE"

        /**
         * The type is stored by its name and read back by marketType.
         */
        fun newInstance(marketType: MarketType) = MarketListFragment().apply {
            arguments = Bundle().apply { putString(KEY_MARKET_TYPE, marketType.name) }
        }
    }
}
