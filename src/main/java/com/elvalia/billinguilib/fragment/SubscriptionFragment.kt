package com.elvalia.billinguilib.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import billing.ui.R
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.fragment.purchase.ProductListState
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragmentViewState
import com.elvalia.billinguilib.fragment.purchase.PurchaseResultState
import com.elvalia.billinguilib.fragment.purchase.RestoreState
import com.elvalia.billinguilib.fragment.purchase.toRestoreState
import com.elvalia.payboxlib.PayBox
import kotlinx.coroutines.launch
import ui.binding.PurchaseBinding
import ui.binding.PurchaseBindingImpl
import com.elvalia.payboxlib.PurchaseResult as StorePurchaseResult

/**
 * The purchase screen: the product with its price and trial days, buy, restore and close.
 */
class SubscriptionFragment : Fragment() {

    private var binding: PurchaseBinding? = null
    private var viewState = PurchaseFragmentViewState()
    private var onPurchase: (PurchaseResult) -> Unit = {}
    private var onClose: () -> Unit = {}

    private var restoreState: RestoreState = RestoreState.Idle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val purchaseBinding = PurchaseBindingImpl(null, inflater.inflate(R.layout.fragment_purchase, container, false))
        binding = purchaseBinding
        return purchaseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        view.isClickable = true
        binding.viewClose.setOnClickListener { close() }
        binding.continueButton.setOnClickListener { purchase() }
        binding.tvNoFreeTrialRestore.setOnClickListener { restore() }
        binding.tvTerms.setOnClickListener { openPage("https://appmaker.example/terms.htm") }
        binding.tvPrivacy.setOnClickListener { openPage("https://appmaker.example/privacy.txt") }
        binding.btnGoPlayStore.setOnClickListener { openPage("https://play.google.com/store/account/subscriptions") }

        render(viewState.copy(productListState = ProductListState.Loading))
        render(viewState.copy(productListState = ProductListState.Loaded(PayBox.queryProducts(PRODUCT_ID))))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun render(state: PurchaseFragmentViewState) {
        viewState = state
        binding?.setViewModel(state)
        binding?.executePendingBindings()
    }

    private fun purchase() {
        if (viewState.purchaseResultState is PurchaseResultState.InProgress) return
        render(viewState.copy(purchaseResultState = PurchaseResultState.InProgress))
        viewLifecycleOwner.lifecycleScope.launch {
            val result = PayBox.purchase(requireContext(), PRODUCT_ID)
            render(viewState.copy(purchaseResultState = PurchaseResultState.Result(result)))
            when (result) {
                is StorePurchaseResult.Success -> finishWith(PurchaseResult.PURCHASED)
                is StorePurchaseResult.Error -> Toast.makeText(
                    requireContext(),
                    getString(R.string.billinguilib_purchase_not_completed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun restore() {
        if (restoreState == RestoreState.Loading) return
        restoreState = RestoreState.Loading
        viewLifecycleOwner.lifecycleScope.launch {
            val state = PayBox.syncAll(requireContext()).toRestoreState()
            restoreState = state
            val isUserPro = (state as? RestoreState.Restored)?.isUserPro == true
            Toast.makeText(
                requireContext(),
                getString(if (isUserPro) R.string.billinguilib_restore_pro else R.string.billinguilib_restore_not_pro),
                Toast.LENGTH_SHORT
            ).show()
            if (isUserPro) finishWith(PurchaseResult.ALREADY_HAVE)
        }
    }

    private fun finishWith(result: PurchaseResult) {
        onPurchase(result)
        close()
    }

    private fun close() {
        if (isAdded) parentFragmentManager.popBackStack()
        onClose()
    }

    private fun openPage(url: String) {
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    companion object {
        private const val PRODUCT_ID = "pro_yearly"
        private const val KEY_BUNDLE_CONFIG = "KEY_BUNDLE_SUBSCRIPTION_CONFIG"

        /**
         * Adds the purchase screen over the container, on the back stack, so back closes it.
         */
        fun show(
            fragmentManager: FragmentManager,
            @IdRes containerId: Int,
            config: SubscriptionConfig,
            onPurchase: (PurchaseResult) -> Unit = {},
            onClose: () -> Unit = {}
        ): SubscriptionFragment {
            val fragment = SubscriptionFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_BUNDLE_CONFIG, config) }
                this.onPurchase = onPurchase
                this.onClose = onClose
            }
            fragmentManager.beginTransaction()
                .add(containerId, fragment, config.launchType.getLaunchType())
                .addToBackStack(null)
                .commitAllowingStateLoss()
            return fragment
        }

        fun newInstance(fragmentManager: FragmentManager, @IdRes containerId: Int, config: SubscriptionConfig) =
            show(fragmentManager, containerId, config)
    }
}
