/*
 * Derives every visibility, alpha and label of the purchase screen from one immutable snapshot of
 * three inputs: the product query, the purchase attempt and billing availability. Each member
 * recomputes from these three fields, mostly through the extensions in PurchaseViewStateKt.kt. The
 * first product of a successful query supplies the trial days and the price. A null state counts
 * as neither loading nor failed, so snapshots made with copy change the screen only through these
 * fields.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.content.Context
import android.view.View
import billing.ui.R
import pager.BackgroundPagerAdapter
import java.util.Locale

/**
 * With all defaults, the content area is shown and the loading, error, progress and purchase-flow
 * views are hidden, because null states count as neither loading nor failed.
 */
internal data class PurchaseFragmentViewState(
    val productListState: ProductListState? = null,
    val purchaseResultState: PurchaseResultState? = null,
    val isBillingUnavailable: Boolean = false
) {
    val billingUnavailableVisibility: Int
        get() {
            return if (isBillingUnavailable) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Shown only while isIdleState holds, that is while a purchase is in progress or the product
     * query is loading. Once the query has settled and no purchase runs, it is gone.
     */
    val purchaseFlowVisibility: Int
        get() {
            return if (isIdleState) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Also covers query errors and unavailable billing, so it is visible in exactly the cases
     * where contentVisibility hides the content.
     */
    val loadingVisibility: Int
        get() {
            val isQueryLoading = productListState?.isQueryLoading == true
            val isQueryError = productListState?.isQueryError == true
            return if (isQueryLoading || isQueryError || isBillingUnavailable) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    val contentVisibility: Int
        get() {
            val isQueryLoading = productListState?.isQueryLoading == true
            val isQueryError = productListState?.isQueryError == true
            return if (!isBillingUnavailable && !isQueryLoading && !isQueryError) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Unavailable billing takes priority over a query error, so the error view and the
     * billing-unavailable view never show together.
     */
    val errorVisibility: Int
        get() {
            val isQueryError = productListState?.isQueryError == true
            return if (!isBillingUnavailable && isQueryError) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    fun getFreeTrialInfoText(context: Context): String {
        // Returns an empty string when there is no state, the query is loading or has failed, or
        // the product list is empty, because toProductInfo then gives null.
        val freeTrialDays = productListState?.let { it.toProductInfo()?.trialDays } ?: return ""

        // A trial of zero or fewer days yields no text. For example, 7 days fills the resource
        // with "7".
        return if (freeTrialDays > 0) {
            context.resources.getString(
                R.string.billinguilib_free_trial_info,
                freeTrialDays.toString()
            )
        } else {
            ""
        }
    }

    fun getYearlyPriceText(context: Context): String {
        // Empty when no product or price is available. Otherwise the price fills the yearly
        // resource without any trial check.
        val price = productListState?.let { it.toProductInfo()?.price } ?: return ""
        return context.getString(
            R.string.billinguilib_yearly_price,
            price
        )
    }

    val productType: String
        get() {
            val isQueryError = productListState?.isQueryError == true
            val isBillingUnavailable = isBillingUnavailable
            // Returns "2" when the query has not failed and billing is available, which includes
            // the loading and null states; otherwise it returns "1".
            return if (!isQueryError && !isBillingUnavailable) {
                "2"
            } else {
                "1"
            }
        }

    fun getPurchaseButtonText(context: Context): String {
        // Every case without a product (null, loading, failed or an empty list) falls back to the
        // error label before the branches below are reached.
        val productInfo = productListState?.toProductInfo() ?: return context.resources.getString(
            R.string.billinguilib_purchase_btn_error
        )

        // The !! holds because a non-null productInfo can only come from a non-null
        // productListState.
        val isErrorState = productListState!!.isQueryError
        val trialDays = productInfo.trialDays
        val hasFreeTrial = trialDays > 0
        val isBillingUnavailable = isBillingUnavailable
        // Branches are checked in order, so unavailable billing gives the error label even when a
        // trial exists.
        return when {
            isErrorState -> context.resources.getString(R.string.billinguilib_purchase_btn_error)
            isBillingUnavailable -> context.resources.getString(R.string.billinguilib_purchase_btn_error)
            hasFreeTrial -> {
                val language = Locale.getDefault().language
                // With an English default locale the label is built inline with the day count, so
                // 7 gives "Start my 7-day free trial". Other languages use the resource, which
                // gets no day count.
                if (language == "en") {
                    "Start my $trialDays-day free trial"
                } else {
                    context.getString(R.string.billinguilib_purchase_btn_free_trial)
                }
            }
            else -> context.getString(R.string.billinguilib_purchase_btn_no_free_trial)
        }
    }

    fun getStarAndTrialText(context: Context): String {
        // Follows the same rule as getFreeTrialInfoText but uses a different resource, filled with
        // the raw day count.
        val freeTrialDays = productListState?.let { it.toProductInfo()?.trialDays } ?: return ""

        return if (freeTrialDays > 0) {
            context.getString(
                R.string.billinguilib_star_and_notification_title,
                freeTrialDays.toString()
            )
        } else {
            ""
        }
    }

    val trialHintVisibility: Int
        get() {
            // Visible only for a loaded product without a trial while billing is available. Null,
            // loading, failed and empty states hide it.
            val productInfo = productListState?.let { it.toProductInfo() } ?: return View.GONE

            val isErrorState = productListState!!.isQueryError

            val isTrialSupport = productInfo.trialDays > 0
            val isBillingUnavailable = isBillingUnavailable
            return if (!isBillingUnavailable && !isErrorState && !isTrialSupport) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    val noFreeTrialVisibility: Int
        get() {
            // Always the opposite of trialHintVisibility, including when no product is known,
            // where this view is visible.
            val productInfo = productListState?.let { it.toProductInfo() } ?: return View.VISIBLE

            val isErrorState = productListState!!.isQueryError
            val isTrialSupport = productInfo.trialDays > 0
            val isBillingUnavailable = isBillingUnavailable
            return if (!isBillingUnavailable && !isErrorState && !isTrialSupport) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    val noFreeTrialLabelVisibility: Int
        get() {
            // Uses the same rule as noFreeTrialVisibility, so both views show and hide together.
            val productInfo = productListState?.let { it.toProductInfo() } ?: return View.VISIBLE

            val isErrorState = productListState!!.isQueryError
            val isTrialSupport = productInfo.trialDays > 0
            val isBillingUnavailable = isBillingUnavailable
            return if (!isBillingUnavailable && !isErrorState && !isTrialSupport) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    val noFreeTrialAlpha: Float
        get() {
            // Full opacity only under the condition that hides the no-free-trial views. Every
            // other case, including no product, dims to 0.8.
            val productInfo = productListState?.let { it.toProductInfo() } ?: return 0.8f

            val isErrorState = productListState!!.isQueryError
            val isTrialSupport = productInfo.trialDays > 0
            val isBillingUnavailable = isBillingUnavailable
            return if (!isBillingUnavailable && !isErrorState && !isTrialSupport) {
                1.0f
            } else {
                0.8f
            }
        }

    val freeTrialVisibility: Int
        get() {
            val productInfo = productListState?.let { it.toProductInfo() } ?: return View.GONE

            val isErrorState = productListState!!.isQueryError
            val isTrialSupport = productInfo.trialDays > 0
            val isBillingUnavailable = isBillingUnavailable
            // Requires a positive trial where trialHintVisibility requires none, so the two are
            // never visible at the same time.
            return if (!isBillingUnavailable && !isErrorState && isTrialSupport) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    val progressVisibility: Int
        get() {
            // A null purchase state counts as not in progress, and a finished Result also hides
            // the indicator.
            val isInProgress = purchaseResultState?.isInProgress ?: false
            return if (isInProgress) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    fun getTrialNotificationText(context: Context): String {
        // Unlike the other text getters, this folds every missing case to 0 days, which then takes
        // the empty-string branch.
        val freeTrialDays = productListState?.let { it.toProductInfo()?.trialDays ?: 0 } ?: 0

        return if (freeTrialDays > 0) {
            // The day count goes through BackgroundPagerAdapter.formatTrialDays and toString
            // before filling the same resource that getStarAndTrialText uses.
            context.getString(
                R.string.billinguilib_star_and_notification_title,
                BackgroundPagerAdapter.formatTrialDays(freeTrialDays).toString()
            )
        } else {
            ""
        }
    }

    val isPurchaseFinished: Boolean
        get() {
            // Elvis binds tighter than ||, so each side defaults to false on its own. The result
            // is true when a Result holds a success or an error, and false for null or InProgress.
            return purchaseResultState?.isPurchaseSuccess ?: false ||
                    purchaseResultState?.isPurchaseError ?: false
        }
}
