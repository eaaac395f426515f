/*
 * Shows the detail screen for one font market item and sends its action button to a premium
 * handler, a rewarded ad or a direct download. The host builds it with newInstance, which puts the
 * model in the arguments bundle, and the model getter reads it back. onCreateView inflates the
 * binding, and onViewCreated wires the click listeners and the back callback. onActivityCreated
 * then creates the view model, hands it the model and observes its state into the binding, so the
 * binding must already exist when that observer first fires. Back navigation is left to the host
 * through the onBackPressed lambda.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.elvalia.adlib.AdManager
import resources.R
import databinding.FragmentMarketDetailBinding
import net.elvalia.marketlibrary.ui.RewardedStatus
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class FontMarketDetailFragment : Fragment() {

    /////////////////////////////////////////////////////////
    //FIELDS
    /////////////////////////////////////////////////////////

    companion object {
        private const val KEY_BUNDLE_MARKET_DETAIL_MODEL = "KEY_BUNDLE_MARKET_DETAIL_MODEL"

        fun newInstance(marketDetailModel: MarketDetailModel): FontMarketDetailFragment {
            val fragment = FontMarketDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_BUNDLE_MARKET_DETAIL_MODEL, marketDetailModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The model is read from the arguments on every access, and the !! throws when the fragment
     * has no arguments or no parcel under the key.
     */
    val model: MarketDetailModel.Font
        get() {
            val model: MarketDetailModel.Font? =
                if (arguments != null) requireArguments().getParcelable(KEY_BUNDLE_MARKET_DETAIL_MODEL) else null
            return model!!
        }

    private lateinit var fontMarketDetailViewModel: FontMarketDetailViewModel

    /**
     * on back button pressed
     */
    var onBackPressed: (() -> Unit)? = null

    /**
     * on download click
     */
    var onDownloadClick: ((MarketDetailModel) -> Unit)? = null

    /**
     * on premium item click
     */
    var onPremiumClick: ((MarketDetailModel) -> Unit)? = null

    /**
     * layout binding instance
     */
    private lateinit var binding: FragmentMarketDetailBinding


    /////////////////////////////////////////////////////////
    //CALLBACKS
    /////////////////////////////////////////////////////////

    private fun onBackClick(view: View) {
        onBackPressed?.invoke()
    }

    private fun onActionClick(view: View) {
        // Premium items go straight to the host callback and skip both the ad check and the
        // download.
        if (fontMarketDetailViewModel.isPremium()) {
            onPremiumClick?.invoke(fontMarketDetailViewModel.getMarketDetailModel())
        } else {
            //check rewarded add
            if (fontMarketDetailViewModel.requiresRewardedAd()) {
                val activity = activity ?: return
                // When the ad is dismissed, the current state is re-bound so the layout refreshes;
                // the trailing lambda runs only when a reward is earned.
                AdManager.showRewardedAd(activity,
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            binding.model?.let { state ->
                                binding.model = state.copy()
                                binding.executePendingBindings()
                            }
                            super.onAdDismissedFullScreenContent()
                        }
                    }) { item ->
                    onRewardEarned(item)
                }
            } else {
                //download
                fontMarketDetailViewModel.download()
            }
        }
    }

    private fun onRewardEarned(item: RewardItem) {
        // The shared rewarded flag makes requiresRewardedAd return false on later taps. The
        // isInitialized check covers a reward that arrives before onActivityCreated has created
        // the view model.
        RewardedStatus.instance.setRewarded(true)
        if (this::fontMarketDetailViewModel.isInitialized) {
            fontMarketDetailViewModel.download()
        }
    }


    /////////////////////////////////////////////////////////
    //LIFECYCLE
    /////////////////////////////////////////////////////////

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //create view model
        fontMarketDetailViewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(
                requireActivity().application
            )
        )[FontMarketDetailViewModel::class.java]


        // setting model to view model
        fontMarketDetailViewModel.setMarketDetailModel(model)

        //listening state changes
        fontMarketDetailViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            binding.model = state
            binding.executePendingBindings()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //binding layout
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_market_detail, container, false)

        // The root is made focusable in touch mode and given focus, so it holds focus when shown.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again it takes focus back, matching what onCreateView does on
        // first display.
        if (!hidden) {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
        }

        // A hidden fragment disables its callback so it does not take back presses meant for the
        // fragment that is visible.
        backPressedCallback.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is tied to the view lifecycle, so the dispatcher removes it when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        binding.buttonBack.setOnClickListener(::onBackClick)
        binding.buttonAction.setOnClickListener(::onActionClick)
    }

    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback disables itself before telling the host, so a second back press
                // goes to the next handler. onHiddenChanged(false) turns it back on.
                isEnabled = false
                onBackPressed?.invoke()
            }
        }
}
