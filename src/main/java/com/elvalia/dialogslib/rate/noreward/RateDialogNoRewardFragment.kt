/*
 * Shows a non-cancelable five-star rating dialog with no reward and reports the chosen rating
 * through AnalyticsEvents. Star taps replace the bound ViewState with the tapped zero-based index.
 * The submit button reads that index and sends one star event. It then runs the caller's rate-now
 * callback for the fifth star only, or shows a thank-you toast for any other rating, and dismisses
 * the dialog. The callback must be set through setOnRateNowClicked before the user submits, and it
 * is cleared when the view is destroyed.
 */
package com.elvalia.dialogslib.rate.noreward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import analytics.rate.AnalyticsEvents
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogslibRateNoRewardBinding
import norewardstate.ViewState
import bindingdelegate.BindingDelegates
import utils.BundleUtils

class RateDialogNoRewardFragment : DialogFragment() {

    private val binding: DialogslibRateNoRewardBinding by BindingDelegates.dataBinding(R.layout.dialogslib_rate_no_reward)
    /**
     * The callback lives only in this field and not in the arguments. A fragment recreated from
     * saved state therefore starts without it, and a fifth-star submit then only sends its event
     * and dismisses.
     */
    private var onRateNowClicked: (() -> Unit)? = null

    companion object {
        fun newInstance(): RateDialogNoRewardFragment {
            return RateDialogNoRewardFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Back presses and outside taps cannot close the dialog; only submit does. The style is
        // set before super.onCreate so it is in place when the dialog is built.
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
            AnalyticsEvents.sendNoRewardEvent("rate_dialog_view")
        }

        binding.buttonRateNow.setOnClickListener(::onSubmitClick)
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
        // Index -1 means no star is selected, and submitting in this state falls to the else
        // branch and is reported as one star. executePendingBindings applies the state now instead
        // of on the next frame.
        binding.viewState = ViewState(-1)
        binding.executePendingBindings()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from super.show is swallowed and the dialog just does not
        // appear. RateDialogHelper has already marked it as shown by then.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    private fun showThankYouToast() {
        // context is null once the fragment is detached, and then no toast appears.
        context?.applicationContext?.let { appContext ->
            Toast.makeText(
                appContext,
                com.elvalia.dialogslib.R.string.twitter_thank_you,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onSubmitClick(view: View) {
        // Star indexes are zero-based; no selection counts as the first star.
        val selectedStarsCount = binding.viewState?.selectedStarIndex ?: -1
        when (selectedStarsCount) {
            1 -> {
                AnalyticsEvents.sendNoRewardEvent("rate_dialog_star2")
                showThankYouToast()
            }
            2 -> {
                AnalyticsEvents.sendNoRewardEvent("rate_dialog_star3")
                showThankYouToast()
            }
            3 -> {
                AnalyticsEvents.sendNoRewardEvent("rate_dialog_star4")
                showThankYouToast()
            }
            4 -> {
                AnalyticsEvents.sendNoRewardEvent("rate_dialog_star5")
                onRateNowClicked?.invoke()
            }
            else -> {
                AnalyticsEvents.sendNoRewardEvent("rate_dialog_star1")
                showThankYouToast()
            }
        }
        // Every branch ends here. dismissAllowingStateLoss does not throw when the state has
        // already been saved, which plain dismiss would do.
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
        // Each tap builds a new ViewState and does not change the old one. Tapping the same star
        // twice keeps the same index.
        binding.viewState = ViewState(index)
        binding.executePendingBindings()
    }

    fun setOnRateNowClicked(onRateNowClicked: () -> Unit) {
        this.onRateNowClicked = onRateNowClicked
    }
}
