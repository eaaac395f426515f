/*
 * Shows a five-star rating dialog that logs analytics and reacts to the chosen star once the rate
 * button is pressed. Each star click stores a zero-based index in the binding's RatingState, and
 * submit maps that index to an event. The fifth star runs the rate-now callback, and every other
 * choice shows a thank-you toast. The dialog is dismissed after any submit. The host sets
 * callbacks after creating the dialog with newInstance, and onDestroyView clears them.
 */
package com.elvalia.dialogslib.rate.noreward

import analytics.Analytics
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.elvalia.dialogslib.databinding.DialogslibRateBinding
import dialogslib.R
import events.logOnce
import rating.RatingState
import viewbinding.viewBinding

class RateDialogFragment : DialogFragment() {
    private val binding: DialogslibRateBinding by viewBinding(R.layout.dialogslib_rate)

    /**
     * Held only until the view is destroyed, so a host must set it again on a recreated fragment.
     */
    private var onRateNowClicked: (() -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null

    fun setOnRateNowClicked(onRateNowClicked: () -> Unit) {
        this.onRateNowClicked = onRateNowClicked
    }

    fun onSubmitClicked(view: View) {
        // Indices run from 0 to 4, one below the star number, and -1 means no star is chosen; for
        // example, star 3 stores 2, which logs "rate_dialog_star3" and shows the toast.
        val rating = binding.ratingState?.value ?: -1
        when (rating) {
            1 -> {
                Analytics.logEvent("rate_dialog_star2")
                showThankYouToast()
            }
            2 -> {
                Analytics.logEvent("rate_dialog_star3")
                showThankYouToast()
            }
            3 -> {
                Analytics.logEvent("rate_dialog_star4")
                showThankYouToast()
            }
            4 -> {
                Analytics.logEvent("rate_dialog_star5")
                onRateNowClicked?.invoke()
            }
            else -> {
                Analytics.logEvent("rate_dialog_star1")
                showThankYouToast()
            }
        }

        // Dismissal without a state check means a submit after state is saved still closes the
        // dialog.
        dismissAllowingStateLoss()
    }

    fun onStar1Clicked(view: View) {
        updateRating(0)
    }

    fun onStar2Clicked(view: View) {
        updateRating(1)
    }

    fun onStar3Clicked(view: View) {
        updateRating(2)
    }

    fun onStar4Clicked(view: View) {
        updateRating(3)
    }

    fun onStar5Clicked(view: View) {
        updateRating(4)
    }

    private fun updateRating(rating: Int) {
        binding.ratingState = RatingState(rating)
        binding.executePendingBindings()
    }

    private fun showThankYouToast() {
        context?.applicationContext?.let {
            Toast.makeText(it, R.string.twitter_thank_you, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the dialog it builds picks up the cancelable flag.
        isCancelable = isCancellable()
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logOnce(savedInstanceState) {
            Analytics.logEvent("rate_dialog_view")
        }

        binding.rateButton.setOnClickListener { onSubmitClicked(it) }
        binding.star1.setOnClickListener { onStar1Clicked(it) }
        binding.star2.setOnClickListener { onStar2Clicked(it) }
        binding.star3.setOnClickListener { onStar3Clicked(it) }
        binding.star4.setOnClickListener { onStar4Clicked(it) }
        binding.star5.setOnClickListener { onStar5Clicked(it) }

        return binding.root
    }

    override fun onDestroyView() {
        onRateNowClicked = null
        onDismissCallback = null
        super.onDestroyView()
    }

    private fun isCancellable(): Boolean {
        // If there are no arguments, as when the constructor is used instead of newInstance, the
        // dialog is not cancelable.
        return arguments?.getBoolean("BUNDLE_KEY_IS_CANCELLABLE") ?: false
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets the selection to -1 each time a view is created.
        binding.ratingState = RatingState(-1)
        binding.executePendingBindings()
    }

    /**
     * If super.show throws IllegalStateException, the dialog is simply not shown and the caller is
     * not told.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // ignored
        }
    }

    fun setOnDismissCallback(onDismiss: () -> Unit) {
        onDismissCallback = onDismiss
    }

    companion object {
        /**
         * Keeps the flag in arguments, which the fragment manager restores with the fragment, so
         * isCancellable reads it again after recreation.
         */
        fun newInstance(isCancellable: Boolean): RateDialogFragment {
            val rateDialogFragment = RateDialogFragment()
            val bundle = Bundle().apply {
                putBoolean("BUNDLE_KEY_IS_CANCELLABLE", isCancellable)
            }
            rateDialogFragment.arguments = bundle
            return rateDialogFragment
        }
    }
}
