/*
 * Shows a non-cancelable rating dialog that first offers a reward and then a five-star rating,
 * reporting each step through AnalyticsEvents. The bound RewardViewState holds the zero-based star
 * index and whether the reward step is past. The main button first switches to the rating step
 * and, on a later press, submits the rating. A fifth-star submit calls
 * RateDialogHelper.onRewardClaimed and then the caller's callback. Lower ratings show a thank-you
 * toast, and the keep-ads button just closes the dialog.
 */
package com.elvalia.dialogslib.rate.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import analytics.rate.AnalyticsEvents
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogslibRateBinding
import com.elvalia.dialogslib.rate.RateDialogHelper
import rewardstate.RewardViewState
import bindingdelegate.BindingDelegates
import utils.BundleUtils

class RateDialogWithRewardFragment : DialogFragment() {

    private val binding: DialogslibRateBinding by BindingDelegates.dataBinding(R.layout.dialogslib_rate)
    /**
     * The callback is cleared in onDestroyView and is not kept in the arguments. It must be set
     * after newInstance and before the user submits.
     */
    private var onRateNowClicked: (() -> Unit)? = null

    companion object {
        fun newInstance(): RateDialogWithRewardFragment {
            return RateDialogWithRewardFragment()
        }
    }

    fun setOnRateNowClicked(onRateNowClicked: () -> Unit) {
        this.onRateNowClicked = onRateNowClicked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Back presses and outside taps cannot close the dialog; only the two buttons dismiss it.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view event goes through BundleUtils.runOnFirstCreate with savedInstanceState instead
        // of firing on every view creation.
        BundleUtils.runOnFirstCreate(savedInstanceState) {
            AnalyticsEvents.sendRewardEvent("rate_dialog_view")
        }

        binding.buttonRateNow.setOnClickListener(::onClaimClick)
        binding.buttonKeepAds.setOnClickListener(::onKeepAdsClick)

        binding.imageViewStar1.setOnClickListener(::onStar1Click)
        binding.imageViewStar2.setOnClickListener(::onStar2Click)
        binding.imageViewStar3.setOnClickListener(::onStar3Click)
        binding.imageViewStar4.setOnClickListener(::onStar4Click)
        binding.imageViewStar5.setOnClickListener(::onStar5Click)

        return binding.root
    }

    override fun onDestroyView() {
        onRateNowClicked = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog starts at the reward step with no star selected: (-1, false).
        binding.viewState = RewardViewState(-1, false)
        binding.executePendingBindings()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from super.show is swallowed and the dialog just does not
        // appear.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    private fun showThankYouToast() {
        context?.applicationContext?.let { appContext ->
            Toast.makeText(
                appContext,
                com.elvalia.dialogslib.R.string.twitter_thank_you,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onClaimClick(view: View) {
        val currentViewState = binding.viewState
        // Only a press while isRewardClaimed is false takes the claim path. A null viewState goes
        // straight to submission and is reported as one star.
        val isClaimClicked = currentViewState != null && !currentViewState.isRewardClaimed
        if (isClaimClicked) {
            // This moves to the rating step with no star chosen and keeps the dialog open. The
            // same button now acts as submit.
            binding.viewState = RewardViewState(-1, true)
            binding.executePendingBindings()
            AnalyticsEvents.sendRewardEvent("rate_dialog_claim")
        } else {
            // Star indexes are zero-based; no selection counts as the first star.
            val selectedStarsCount = binding.viewState?.selectedStarIndex ?: -1
            when (selectedStarsCount) {
                1 -> {
                    AnalyticsEvents.sendRewardEvent("rate_dialog_star2")
                    showThankYouToast()
                }
                2 -> {
                    AnalyticsEvents.sendRewardEvent("rate_dialog_star3")
                    showThankYouToast()
                }
                3 -> {
                    AnalyticsEvents.sendRewardEvent("rate_dialog_star4")
                    showThankYouToast()
                }
                4 -> {
                    AnalyticsEvents.sendRewardEvent("rate_dialog_star5")
                    // requireContext throws if the fragment is no longer attached. The reward is
                    // recorded through RateDialogHelper before the caller's callback runs.
                    val appContext = this@RateDialogWithRewardFragment.requireContext().applicationContext

                    RateDialogHelper.onRewardClaimed(appContext)
                    onRateNowClicked?.invoke()
                }
                else -> {
                    AnalyticsEvents.sendRewardEvent("rate_dialog_star1")
                    showThankYouToast()
                }
            }
            // This is reached only from the submit path. The claim press above never dismisses the
            // dialog.
            dismissAllowingStateLoss()
        }
    }

    /**
     * This closes the dialog from either step without calling RateDialogHelper, so no reward time
     * or click flag is stored.
     */
    private fun onKeepAdsClick(view: View) {
        AnalyticsEvents.sendRewardEvent("rate_dialog_keep_ads")
        dismissAllowingStateLoss()
    }

    private fun onStar1Click(view: View) {
        selectStar(0)
    }

    private fun onStar2Click(view: View) {
        selectStar(1)
    }

    private fun onStar3Click(view: View) {
        selectStar(2)
    }

    private fun onStar4Click(view: View) {
        selectStar(3)
    }

    private fun onStar5Click(view: View) {
        selectStar(4)
    }

    private fun selectStar(index: Int) {
        // Choosing a star also sets isRewardClaimed to true, so a star tapped before the claim
        // press skips that step. For example, star 5 followed by the main button calls
        // onRewardClaimed at once.
        binding.viewState = RewardViewState(index, true)
        binding.executePendingBindings()
    }
}
