/*
 * Shows a tabbed sticker keyboard and places the stickers the user picks onto a host
 * StickerFrameLayout. The host supplies that layout and a hide callback through
 * setStickerViewContainer and setOnHideListener. onCreateView builds the pager and tab strip.
 * onActivityCreated then gets the view model, whose tabs and newBadgeIndex LiveData drive
 * updateTabs and hideNewBadge. Picking a sticker logs an analytics request and passes the sticker
 * to a StickerViewCreator, which is released in onDestroyView. The arguments carry the market
 * container id and the market button visibility. openMarket adds a market fragment into that
 * container, and its listeners pop the back stack and select the matching tab.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout
import com.elvalia.sticker.StickerFrameLayout

import resources.R

import bindings.FragmentStickerKeyboardBinding
import bindings.ViewKeyboardTabItemBinding

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.marketlibrary.ui.MarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.SelectedStickerData
import net.elvalia.stickerkeyboardlib.util.StickerViewCreator

import analytics.StickerKeyboardEvents

import inflation.inflate

class StickerKeyboardFragment : Fragment(), OnStickerSelectedListener {

    private lateinit var binding: FragmentStickerKeyboardBinding
    /**
     * Null until onActivityCreated, so code that can run earlier, such as the tab listener
     * attached in onCreateView, goes through safe calls.
     */
    private var viewModel: StickerKeyboardViewModel? = null
    lateinit var tabAdapter: StickerKeyboardPagerAdapter

    private var stickerViewCreator: StickerViewCreator? = null
    private var stickerViewContainer: StickerFrameLayout? = null

    private var onFragmentHide: (() -> Unit)? = null

    override fun onStickerSelected(selectedStickerData: SelectedStickerData) {
        activity?.let {
            EventBox.trackRequest(
                StickerKeyboardEvents.createSelectedStickerRequest(
                    it.applicationContext,
                    selectedStickerData
                )
            )
        }

        // When no container has been set, the selection is only tracked and no sticker view is
        // added.
        stickerViewContainer?.let {
            stickerViewCreator?.addSticker(selectedStickerData.sticker, it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(
                requireActivity().application
            )
        ).get(StickerKeyboardViewModel::class.java)

        stickerViewCreator = StickerViewCreator(requireActivity().application)

        // Observing with viewLifecycleOwner ties both observers to the view's lifecycle, so no
        // updates reach the binding once the view is destroyed.
        viewModel!!.tabs.observe(viewLifecycleOwner) { updateTabs(it) }
        viewModel!!.newBadgeIndex.observe(viewLifecycleOwner) { hideNewBadge(it) }

        arguments?.let {
            val marketContainerId = it.getInt(KEY_BUNDLE_CONTAINER_ID)

            // getInt returns 0 when the key is absent, so 0 means there is no market container; a
            // MarketFragment already sitting in that container gets its listeners attached to this
            // keyboard.
            if (marketContainerId != 0) {
                val fragment =
                    requireActivity().supportFragmentManager.findFragmentById(marketContainerId)

                if (fragment is MarketFragment) {
                    setStickerMarketFragmentListeners(fragment)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sticker_keyboard,
            container,
            false
        )

        tabAdapter = StickerKeyboardPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = tabAdapter
        binding.viewPager.offscreenPageLimit = 1
        // setupWithViewPager creates one tab per adapter page, and updateTabs later gives these
        // tabs custom views by index.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewModel?.onTabSelected(binding.tabLayout.selectedTabPosition)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        binding.close.setOnClickListener { onFragmentHide?.invoke() }

        arguments?.let {
            // Defaults to visible when the key is missing from the arguments.
            val isMarketBtnVisible = it.getBoolean(KEY_IS_MARKET_BTN_VISIBLE, true)
            binding.market.visibility = if (isMarketBtnVisible) View.VISIBLE else View.GONE
        }

        return binding.root
    }

    override fun onDestroyView() {
        stickerViewCreator?.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.market.setOnClickListener {
            StickerKeyboardEvents.trackMarketClick()

            openMarket()
        }
    }

    private fun hideNewBadge(index: Int) {
        // Indices outside the adapter's page count, such as -1, are ignored.
        if (index in 0 until tabAdapter.count) {
            val view = binding.tabLayout.getTabAt(index)?.customView
            view?.findViewById<View>(R.id.viewNewBadge)?.visibility = View.GONE
        }
    }

    private fun updateTabs(tabsState: KeyboardTabsState) {
        if (tabsState.isEmpty) return

        val tabs = tabsState.tabs
        tabAdapter.setItems(tabs)
        binding.tabLayout.scrollTo(0, 0)
        for (i in tabs.indices) {
            val tab = tabs[i]
            // If the fragment has no context, the loop stops and the remaining tabs keep their
            // default views.
            val tabBinding =
                context?.let { context -> inflate<ViewKeyboardTabItemBinding>(context, R.layout.view_keyboard_tab_item) }
                    ?: break
            tabBinding.tab = tab
            binding.tabLayout.getTabAt(i)?.customView = tabBinding.root
        }
    }

    fun setOnHideListener(onHideListener: () -> Unit) {
        this.onFragmentHide = onHideListener
    }

    fun setStickerMarketFragmentListeners(fragment: MarketFragment) {
        fragment.setDetailClickListener { marketDetailModel ->
            try {
                // Pops the latest back-stack entry synchronously, which after openMarket is the
                // market fragment; any exception it throws is ignored.
                activity?.supportFragmentManager?.popBackStackImmediate()
            } catch (ex: Exception) {
            }

            if (marketDetailModel is MarketDetailModel.Sticker) {
                // Selects the tab at the position indexOf reports for the chosen sticker pack; -1,
                // which is also used when the view model is null, leaves the selection unchanged.
                val index = viewModel?.indexOf(marketDetailModel) ?: -1
                if (index != -1) binding.tabLayout.getTabAt(index)?.select()
            }

            parentFragment?.view?.isFocusableInTouchMode = true
            parentFragment?.view?.requestFocus()
        }
        // The same pop and refocus as the detail listener, but without selecting a tab.
        fragment.setProClickListener {
            try {
                activity?.supportFragmentManager?.popBackStackImmediate()
            } catch (ex: Exception) {
            }

            parentFragment?.view?.isFocusableInTouchMode = true
            parentFragment?.view?.requestFocus()
        }
    }

    fun setStickerViewContainer(stickerViewContainer: StickerFrameLayout) {
        this.stickerViewContainer = stickerViewContainer
    }

    fun openMarket() {
        val fragment =
            MarketFragment.newInstance(MarketFragmentConfiguration(listOf(MarketType.STICKER)))

        // The listeners are attached before the transaction, so the market can return to this
        // keyboard from the moment it is shown.
        setStickerMarketFragmentListeners(fragment)

        activity?.let { fragmentActivity ->
            arguments?.let {
                val marketContainerId = it.getInt(KEY_BUNDLE_CONTAINER_ID)
                // With a missing container id of 0, the market fragment is built but never added.
                if (marketContainerId != 0) {
                    fragmentActivity.supportFragmentManager
                        .beginTransaction()
                        .add(marketContainerId, fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    companion object {

        private const val KEY_BUNDLE_CONTAINER_ID = "KEY_BUNDLE_CONTAINER_ID"
        private const val KEY_IS_MARKET_BTN_VISIBLE = "KEY_IS_MARKET_BTN_VISIBLE"

        /**
         * mainContainerId is stored as the market container id that onActivityCreated and
         * openMarket read back.
         */
        fun newInstance(
            mainContainerId: Int,
            isMarketBtnVisible: Boolean
        ): StickerKeyboardFragment {
            val fragment = StickerKeyboardFragment()

            val bundle = Bundle()
            bundle.putInt(KEY_BUNDLE_CONTAINER_ID, mainContainerId)
            bundle.putBoolean(KEY_IS_MARKET_BTN_VISIBLE, isMarketBtnVisible)

            fragment.arguments = bundle

            return fragment
        }

    }
}
