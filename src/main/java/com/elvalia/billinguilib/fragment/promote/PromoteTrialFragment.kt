/*
 * Dialog that promotes a free trial, styled from the PromoteTrialItem in its arguments. onCreate
 * reads the item. onCreateView applies its resources and wires the clicks. onActivityCreated
 * attaches the activity-scoped view model, whose state updates rebind the view and switch
 * cancelability, and then either shows the trial text and logs the impression or dismisses. A tap
 * on the action button or on the background logs a start and opens the subscription screen inside
 * the dialog.
 */
package com.elvalia.billinguilib.fragment.promote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.databinding.DialogPromoteTrialBinding
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.feature.promote.PromoteTrialAnalytics
import com.elvalia.billinguilib.feature.promote.PromoteTrialViewModel
import com.elvalia.billinguilib.feature.promote.PromoteTrialViewState
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.billinguilib.util.binding.viewBinding

class PromoteTrialFragment : DialogFragment() {

    private val binding by viewBinding<DialogPromoteTrialBinding>(R.layout.dialog_promote_trial)

    /**
     * Stays null when no arguments were supplied. Every later use then falls back to an empty ID
     * or resource ID 0.
     */
    private var item: PromoteTrialItem? = null
    private var viewModel: PromoteTrialViewModel? = null

    override fun getTheme(): Int {
        return R.style.PromoteTrialDialogTheme
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so this view model is shared with any other fragment in the same
        // activity that asks for it.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(activity!!.application)
        ).get(PromoteTrialViewModel::class.java)

        viewModel?.run {

            // Observes with the fragment itself as lifecycle owner. COUNTING blocks back-press and
            // outside-touch dismissal; SKIPPABLE allows it again.
            getPromoteTrialViewStateLiveData()?.observe(this@PromoteTrialFragment, object : Observer<PromoteTrialViewState> {
                override fun onChanged(promoteTrialState: PromoteTrialViewState) {
                    binding.setViewState(promoteTrialState)
                    binding.executePendingBindings()

                    when (promoteTrialState.getShowingState()) {
                        PromoteTrialShowingState.COUNTING -> disableCancel()
                        PromoteTrialShowingState.SKIPPABLE -> enableCancel()

                        else -> {
                        }
                    }
                }
            })
        }

        // Runs after onCreateView, so the free-trial days text replaces the button text taken from
        // the item.
        if (viewModel?.canShowPromoteTrial() == true) {
            binding.textViewAction.text = getString(R.string.days_free_trial, viewModel?.getFreeTrialDays().toString())

            viewModel?.onPromoteTrialShown()
            PromoteTrialAnalytics.notifyPromoteTrialShown(item?.getItemId() ?: "")
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            item = it.getParcelable("KEY_BUNDLE_PROMOTE_TRIAL_ITEM")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The item must carry valid resource IDs; without an item, ID 0 is passed to the lookups.
        binding.textViewAction.text = getString(item?.getButtonTextRes() ?: 0)

        binding.textViewAction.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                item?.getTextColorRes() ?: 0
            )
        )
        binding.imageViewPromoteTrial.setImageResource(item?.getDrawableRes() ?: 0)
        binding.layoutActionButton.background = ContextCompat.getDrawable(
            binding.root.context,
            item?.getButtonBackgroundRes() ?: 0
        )

        binding.viewNoThanks.setOnClickListener {
            PromoteTrialAnalytics.notifyPromoteTrialNoThanks(item?.getItemId() ?: "")
            dismissAllowingStateLoss()
        }
        // The action button and the root share one handler, so a tap on either one logs a start
        // and opens the purchase screen.
        binding.layoutActionButton.setOnClickListener {
            PromoteTrialAnalytics.notifyPromoteTrialStart(item?.getItemId() ?: "")
            showPurchaseProduct()
        }

        binding.root.setOnClickListener {
            PromoteTrialAnalytics.notifyPromoteTrialStart(item?.getItemId() ?: "")
            showPurchaseProduct()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here because it needs layoutPulse from the inflated view.
        startPulseAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun disableCancel() {
        isCancelable = false
    }

    private fun enableCancel() {
        isCancelable = true
    }

    private fun startPulseAnimation() {
        // Scales from 90% to full size around the view's centre. With reverse mode and 600 ms per
        // pass, one full pulse takes 1200 ms and repeats without practical end.
        val scaleAnimation = ScaleAnimation(
            0.9f, 1f, 0.9f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

        scaleAnimation.apply {
            repeatMode = Animation.REVERSE
            repeatCount = Int.MAX_VALUE
            duration = 600
        }

        binding.layoutPulse.startAnimation(scaleAnimation)
    }

    private fun showPurchaseProduct() {
        // Does nothing when the host is not an AppCompatActivity.
        if (activity is AppCompatActivity) {
            // Hosts the subscription screen in a container of this dialog's own layout, through
            // the child fragment manager, under the launch type "PromoteTrial". Both callbacks
            // close the dialog.
            SubscriptionFragment.show(
                childFragmentManager,
                R.id.purchasableProductFragmentContainer,
                SubscriptionConfig(
                    SubscriptionLaunchType("PromoteTrial"),
                    OnBoardingStrategy.DONT_ONBOARD,
                    null
                ),
                { dismissAllowingStateLoss() },
                { dismissAllowingStateLoss() }
            )
        }
    }
}
