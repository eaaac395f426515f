/*
 * Hosts a tabbed market screen where a pager adapter fills the view pager, the view model's view
 * state drives both the binding and the adapter's pages, and callers plug in lambdas to hear about
 * pro clicks and chosen items. The configuration travels as a parcelable in the arguments and is
 * handed to the view model once the activity is created. While the view is resumed, the pro status
 * flow is watched, and the first true after a false re-sets the pager adapter and the pro button
 * state. A back press disables its own callback and calls the pro listener, and showing the
 * fragment again re-enables it.
 */
package net.elvalia.marketlibrary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.databinding.FragmentMarketBinding
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import viewbinding.viewBinding
import billing.NetworkUtils
import savedstate.resetAppProIfNew
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment

class MarketFragment : Fragment() {

    private val binding: FragmentMarketBinding by viewBinding(R.layout.fragment_market)

    lateinit var viewModel: MarketViewModel
    private var proClickListener: (() -> Unit)? = null
    private var detailClickListener: ((MarketDetailModel) -> Unit)? = null

    /**
     * Adapter for pager fragments.
     */
    lateinit var marketPagerAdapter: MarketPagerAdapter

    companion object {
        /**
         * New instance.
         */
        fun newInstance(marketFragmentConfiguration: MarketFragmentConfiguration) =
            MarketFragment().apply {
                // The key here must match the one read in getConfiguration, or the fallback
                // configuration is used.
                arguments = Bundle().apply {
                    putParcelable(
                        "KEY_BUNDLE_MARKET_CONFIGURATION",
                        marketFragmentConfiguration
                    )
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initViewModel()
        // onActivityCreated runs after onCreateView, so marketPagerAdapter is already set when
        // updateViewState first touches it.
        viewModel.viewState.observe(viewLifecycleOwner) { updateViewState(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The adapter uses childFragmentManager, so the page fragments belong to this fragment
        // rather than the activity.
        marketPagerAdapter = MarketPagerAdapter(requireContext(), childFragmentManager)
        binding.viewPager.adapter = marketPagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.proButton.setOnClickListener {
            onProClick(it)
        }

        // Grab focus of the root layout.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Grab focus of the root layout.
        if (hidden.not()) {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
        }

        // The callback follows visibility: hidden disables it, and shown re-enables it even after
        // a back press has turned it off.
        backPressedCallback.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.proButtonState = ProButtonState()
        binding.executePendingBindings()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // Show subscription page.
        binding.toolbarProButton.setOnClickListener {
            onToolbarProClick(it)
        }

        savedInstanceState.resetAppProIfNew { RewardedUnlockState.deselectBackground(false) }

        // This is declared outside repeatOnLifecycle, so its value survives each pause and resume
        // of the collecting block below.
        var previouslyIsAppPro = NetworkUtils.isAppPro(requireContext().applicationContext)
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below RESUMED and restarts on resume, so
            // pro changes are only acted on while resumed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // This block executed only if lifecycle is resumed.
                NetworkUtils.isAppProAsFlow(requireContext().applicationContext)
                    .filter { it == true }
                    .collectLatest {
                        // Example: not pro at creation, then true arrives, so the pager and button
                        // refresh once and later trues are ignored. If the app was already pro at
                        // creation, nothing refreshes.
                        if (previouslyIsAppPro.not()) {
                            previouslyIsAppPro = true
                            binding.viewPager.adapter = marketPagerAdapter
                            binding.proButtonState = ProButtonState()
                            binding.executePendingBindings()
                        }
                    }
            }
        }

    }

    /**
     * Disables itself and notifies the pro click listener on back press.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // With the callback disabled, the next back press reaches the other handlers. If no pro
        // listener is set, the press only disables the callback.
        override fun handleOnBackPressed() {
            isEnabled = false
            getProClickListener()?.invoke()
        }
    }

    /**
     * Gets config params from arguments.
     */
    private fun getConfiguration(): MarketFragmentConfiguration {
        // Missing arguments or a missing key both fall back to a new default configuration.
        return arguments?.getParcelable<MarketFragmentConfiguration>("KEY_BUNDLE_MARKET_CONFIGURATION")
            ?: MarketFragmentConfiguration.newConfiguration()
    }

    /**
     * Initialize view model.
     */
    private fun initViewModel() {
        // The factory is built from the activity's application, but the view model is scoped to
        // this fragment through ViewModelProvider(this).
        val viewModelFactory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        viewModel = ViewModelProvider(this, viewModelFactory).get(MarketViewModel::class.java)
        viewModel.setConfiguration(getConfiguration())
    }

    /**
     * On pro click.
     */
    private fun onProClick(view: View) {
        getProClickListener()?.invoke()
    }

    /**
     * On toolbar pro click.
     */
    private fun onToolbarProClick(view: View) {
        openSubscription("market_toolbar_pro")
    }

    /**
     * The first value is fixed as "market" and onboarding is turned off. itemId names the entry
     * point, and its only caller passes "market_toolbar_pro".
     */
    private fun openSubscription(itemId: String) {
        val subscriptionConfiguration = SubscriptionConfig(
            "market",
            itemId,
            OnBoardingStrategy.DONT_ONBOARD
        )

        // This is given the activity's fragment manager rather than childFragmentManager, together
        // with the rootMainMarketFragment container id.
        SubscriptionFragment.newInstance(
            requireActivity().supportFragmentManager,
            R.id.rootMainMarketFragment,
            subscriptionConfiguration
        )
    }

    /**
     * Updates view state.
     */
    private fun updateViewState(marketFragmentViewState: MarketFragmentViewState) {
        // The binding is updated before the adapter receives the new pages.
        binding.viewState = marketFragmentViewState
        binding.executePendingBindings()

        marketPagerAdapter.update(marketFragmentViewState.pages)
    }

    fun getProClickListener() = proClickListener

    /**
     * Passing null clears the listener. The pro button and the back press both read whatever is
     * set at the moment they fire.
     */
    fun setProClickListener(listener: (() -> Unit)?) {
        proClickListener = listener
    }

    fun setDetailClickListener(listener: ((MarketDetailModel) -> Unit)?) {
        detailClickListener = listener
    }

    /** A page's item chosen: handed to the screen that opened the market. */
    fun onMarketItemSelected(marketDetailModel: MarketDetailModel) {
        // This does nothing when no detail listener has been set.
        detailClickListener?.invoke(marketDetailModel)
    }
}
