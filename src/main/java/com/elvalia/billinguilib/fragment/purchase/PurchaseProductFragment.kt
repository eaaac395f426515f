/*
 * Shows a paywall screen for one product and reports purchase outcomes to a host that implements
 * Listener. Arguments from newInstance are read in onCreate, the layout is inflated in
 * onCreateView and the click handlers are wired in onViewCreated. The activity-scoped view model
 * is only created in onActivityCreated, which also loads the product and starts the billing and
 * header streams. Every Rx subscription goes into one CompositeDisposable that onDestroy disposes.
 * Results leave through Listener.onPurchaseResult, either after a purchase, after a restore, or
 * when an existing subscription is found on open.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.shared.billing.ConsumableEvent
import app.shared.billingui.R
import app.shared.billingui.databinding.PurchaseProductBinding
import app.shared.billingui.features.FeatureItemFactory
import app.shared.billingui.features.FeatureListAdapter
import app.shared.billingui.features.FeatureListHelper
import app.shared.billingui.products.model.PurchasableProductItem
import app.shared.billingui.screens.purchase.PurchaseProductViewModel
import app.shared.billingui.screens.purchase.analytics.PurchaseScreenAnalytics
import app.shared.billingui.screens.purchase.header.HeaderBitmapLoader
import app.shared.billingui.screens.purchase.header.HeaderBitmaps
import app.shared.billingui.tracking.PurchaseSuccessTracker
import app.shared.billingui.tracking.PurchaseTracker
import app.shared.billingui.util.ManageSubscriptionIntent
import app.shared.billingui.util.ToastHelper
import app.shared.core.extensions.addTo
import app.shared.core.repository.BillingRepository
import app.shared.core.resource.Resource
import app.shared.preferences.SubscriptionPreferences
import com.elvalia.android_core.data.Status
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.SubscriptionUIConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

class PurchaseProductFragment : Fragment() {

    private var productId: String? = null
    /**
     * Stays 0 when the argument is missing, and is only used as the fallback cover in the ERROR
     * branch of loadHeaderBitmap.
     */
    private var coverDrawable: Int = 0
    private var features: ArrayList<Feature>? = null
    private var subscriptionConfig: SubscriptionUIConfig? = null
    /**
     * Attached to the feature list and started in onViewCreated, then stopped in onDestroy.
     */
    private val featureListHelper = FeatureListHelper()
    /**
     * Once disposed in onDestroy, any later add to this composite disposes the new subscription at
     * once, following RxJava's CompositeDisposable contract.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: PurchaseProductBinding
    /**
     * Null until onActivityCreated, so every use checks for null. It is scoped to the activity, so
     * other fragments of the same activity share this instance.
     */
    private var viewModel: PurchaseProductViewModel? = null
    /**
     * Holds the default until onCreate replaces it with the launch type from the arguments, if one
     * was passed.
     */
    private var launchType: SubscriptionLaunchType = SubscriptionLaunchType.launchType

    private val billingRepository = BillingRepository()
    private val headerBitmapLoader = HeaderBitmapLoader(billingRepository)
    /**
     * Set in onAttach. If neither the host activity nor the parent fragment implements Listener,
     * it stays null and all results and close requests are dropped.
     */
    private var listener: Listener? = null

    /**
     * filter consumed.
     */
    private object PurchaseResultFilter : Predicate<ConsumableEvent<PurchaseResult>> {

        /**
         * Passes only events whose isConsumed is false, so an event already marked consumed does
         * not trigger the purchase handler again.
         */
        override fun test(t: ConsumableEvent<PurchaseResult>): Boolean {
            return !t.isConsumed
        }
    }

    /**
     * filter out the loading state of the header bitmaps.
     */
    private object HeaderLoadedFilter : Predicate<Resource<HeaderBitmaps>> {

        /**
         * Lets through only the non-loading emissions, so the subscriber in loadHeaderBitmap in
         * practice handles only SUCCESS and ERROR.
         */
        override fun test(t: Resource<HeaderBitmaps>): Boolean {
            return !t.isLoading
        }
    }

    private fun startPulseAnimation() {
        // Scales the button from 90% to 100% on both axes, pivoting on its centre (0.5 of its own
        // width and height).
        val anim = ScaleAnimation(
            0.9f, 1.0f, 0.9f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

        // REVERSE with a 600 ms duration makes a single pulse grow in 600 ms and shrink in the
        // next 600 ms. Int.MAX_VALUE repeats it for as long as the view lives, and onDestroy
        // clears it.
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Int.MAX_VALUE
        anim.duration = 600L

        binding.buttonPurchase.startAnimation(anim)
    }

    /**
     * Returns silently if the fragment is detached or onActivityCreated has not yet created the
     * view model.
     */
    private fun purchaseProduct(product: PurchasableProductItem) {
        val activity = activity ?: return
        val viewModel = viewModel ?: return

        disposables.add(
            viewModel.billingManager.purchase(
                activity,
                product.skuDetail,
                product.subscriptionType
            )
                .filter(PurchaseResultFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val result = it.peekContent()
                    // Only PURCHASED is acted on. Any other result is ignored and the listener is
                    // not told about it.
                    if (result == PurchaseResult.PURCHASED) {
                        this@PurchaseProductFragment.activity?.let {
                            // The subscribed flag is stored before the listener is called, so the
                            // listener already sees it set.
                            SubscriptionPreferences.setSubscribed(it.applicationContext, true)
                        }

                        PurchaseSuccessTracker.trackSuccess(launchType)

                        listener?.onPurchaseResult(result)
                    }
                }
        )
    }

    /**
     * Relies on binding, which onCreateView inflated before this callback runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.application?.let {
            viewModel = ViewModelProvider(
                requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(it)
            ).get(PurchaseProductViewModel::class.java)
        }

        // productId can be null when the fragment was built without that argument.
        viewModel?.loadProduct(productId)

        // Observing with viewLifecycleOwner ends the observation when the view is destroyed.
        // executePendingBindings applies the state right away instead of on the next frame.
        viewModel?.state?.observe(viewLifecycleOwner, Observer {
            binding.state = it
            binding.executePendingBindings()
        })

        // This chain sets no schedulers, so it runs on whatever thread billingAvailable emits on.
        // The isAdded check skips touching the view once the fragment is detached.
        viewModel?.let {
            disposables.add(
                it.billingManager.billingAvailable
                    .subscribe { isAvailable ->
                        if (!isAvailable && isAdded) {
                            binding.cardViewPlayBillingNotAvailable.visibility = View.VISIBLE
                        }
                    }
            )
        }

        // Any exception while opening the page, such as no app being able to handle the link, is
        // swallowed.
        binding.textViewPrivacy.setOnClickListener {
            try {
                val webpage = Uri.parse("https://appmaker.example/privacy.txt")
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                startActivity(intent)
            } catch (ignore: Exception) {
            }
        }

        binding.textViewTerms.setOnClickListener {
            try {
                val webpage = Uri.parse("https://appmaker.example/terms.htm")
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                startActivity(intent)
            } catch (ignore: Exception) {
            }
        }

        binding.textViewManageSubscription.setOnClickListener {
            activity?.startActivity(ManageSubscriptionIntent.create())
        }

        // concatWith subscribes to the subscription check only after queryPurchases completes, and
        // the same handler receives each value from both.
        binding.buttonRestore.setOnClickListener {
            val viewModel = viewModel ?: return@setOnClickListener
            disposables.add(
                viewModel.billingManager.queryPurchases()
                    .concatWith(viewModel.billingManager.isSubscribed(""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { subscribed ->
                        activity?.let { ToastHelper.show(it, R.string.subscription_restored) }

                        if (subscribed) {
                            activity?.let {
                                SubscriptionPreferences.setSubscribed(it.applicationContext, true)
                            }

                            listener?.onPurchaseResult(PurchaseResult.PURCHASED)
                        }
                    }
            )
        }

        // Checks for an existing subscription when the screen opens. The stored flag is written
        // whether the answer is true or false, and only true is reported, as ALREADY_HAVE.
        viewModel?.let {
            disposables.add(
                it.billingManager.isSubscribed("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { subscribed ->
                        activity?.let { it1 ->
                            SubscriptionPreferences.setSubscribed(it1, subscribed)
                        }

                        if (subscribed) {
                            listener?.onPurchaseResult(PurchaseResult.ALREADY_HAVE)
                        }
                    }
            )
        }

        loadHeaderBitmap()
    }

    /**
     * The host activity takes precedence; the parent fragment is only used when the activity is
     * not a Listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Listener) {
            listener = context
        } else if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    /**
     * When arguments are absent, the fields fall back to a null product id, a cover of 0, an empty
     * feature list and the default launch type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productId = arguments?.getString(KEY_BUNDLE_PRODUCT_ID)
        coverDrawable = arguments?.getInt(KEY_BUNDLE_COVER_DRAWABLE) ?: 0
        features = arguments?.getParcelableArrayList(KEY_BUNDLE_FEATURE_LIST) ?: arrayListOf()
        subscriptionConfig = arguments?.getParcelable(KEY_SUBSCRIPTION_UI_CONFIG)
        launchType = arguments?.getParcelable(KEY_BUNDLE_LAUNCH_TYPE) ?: SubscriptionLaunchType.launchType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_purchase_product,
            container,
            false
        )

        // The root must be focusable in touch mode and hold focus, otherwise the key listener
        // below never receives the back key.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        // Tracking happens only on ACTION_DOWN, so one back press is tracked once. Returning false
        // leaves the back key unconsumed, so normal back handling still runs.
        binding.root.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        PurchaseScreenAnalytics.trackClose(launchType)
                    }
                }
            }

            return@setOnKeyListener false
        }

        PurchaseTracker.trackScreenOpened()
        PurchaseScreenAnalytics.trackScreenOpened(launchType)

        return binding.root
    }

    /**
     * binding may be uninitialized if onCreateView never ran, which is why it is checked before
     * the animation is cleared.
     */
    override fun onDestroy() {
        featureListHelper.stop()

        if (::binding.isInitialized) {
            binding.buttonPurchase.clearAnimation()
        }

        if (!disposables.isDisposed) {
            disposables.dispose()
        }

        super.onDestroy()
    }

    /**
     * The handlers below read viewModel when clicked rather than when set, because viewModel is
     * only assigned later, in onActivityCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.productSelector.setItemSelectedListener {
            viewModel?.selectProduct(it.product)
        }

        // The feature items are built only while an activity is present; otherwise the adapter
        // stays empty.
        val recyclerViewAdapter = FeatureListAdapter()
        activity?.let {
            recyclerViewAdapter.setItems(FeatureItemFactory.create(it.applicationContext, features ?: arrayListOf()))
        }

        binding.recyclerViewFeatures.adapter = recyclerViewAdapter
        // The helper must be attached to the RecyclerView before start is called.
        featureListHelper.attach(binding.recyclerViewFeatures)
        featureListHelper.start()

        binding.imageViewClose.setOnClickListener {
            PurchaseTracker.trackCloseClicked()
            PurchaseScreenAnalytics.trackClose(launchType)

            listener?.onCloseRequested()
        }

        // Does nothing until the view model has a selected product.
        binding.buttonPurchase.setOnClickListener {
            val product = viewModel?.selectedProduct ?: return@setOnClickListener
            PurchaseTracker.trackPurchaseClicked(product.skuDetail.sku)
            purchaseProduct(product)
        }

        // This card is only made visible by the billingAvailable subscription in
        // onActivityCreated.
        binding.cardViewPlayBillingNotAvailable.setOnClickListener {
            openPlayStore()
        }

        binding.buttonRetry.setOnClickListener {
            viewModel?.retry()
        }

        startPulseAnimation()
    }

    /**
     * Tries the store app's market link first and falls back to the web page when no activity
     * handles it. The package name becomes empty if the fragment is detached.
     */
    private fun openPlayStore() {
        val appPackageName = activity?.packageName ?: ""

        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    /**
     * Emissions arrive on the main thread because the binding views are changed directly. The
     * LOADING branch exists to keep the when statement exhaustive.
     */
    private fun loadHeaderBitmap() {
        val disposable =
            headerBitmapLoader.loadHeaderBitmaps(subscriptionConfig)
                .filter(HeaderLoadedFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    when (result.status) {
                        // INVISIBLE rather than GONE keeps the cover's layout space while the
                        // header shows the image and its filtered variant.
                        Status.SUCCESS -> {
                            binding.headerView.visibility = View.VISIBLE
                            binding.imageViewPurchaseCover.visibility = View.INVISIBLE

                            binding.headerView.setImageBitmap(result.data!!.imageBitmap)
                            binding.headerView.setFilteredBitmap(result.data!!.filteredBitmap)
                        }

                        // Falls back to the static cover resource given to newInstance.
                        Status.ERROR -> {
                            binding.headerView.visibility = View.INVISIBLE
                            binding.imageViewPurchaseCover.visibility = View.VISIBLE

                            binding.imageViewPurchaseCover.setImageResource(coverDrawable)
                        }

                        Status.LOADING -> {
                            // no op
                        }
                    }
                }

        disposables.addTo(disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The key constants are private, so newInstance is the only way to fill in the arguments that
     * onCreate reads.
     */
    companion object Factory {

        private const val KEY_BUNDLE_PRODUCT_ID = "KEY_BUNDLE_PRODUCT_ID"
        private const val KEY_BUNDLE_COVER_DRAWABLE = "KEY_BUNDLE_COVER_DRAWABLE"
        private const val KEY_BUNDLE_FEATURE_LIST = "KEY_BUNDLE_FEATURE_LIST"
        private const val KEY_BUNDLE_LAUNCH_TYPE = "KEY_BUNDLE_LAUNCH_TYPE"
        private const val KEY_SUBSCRIPTION_UI_CONFIG = "KEY_SUBSCRIPTION_UI_CONFIG"

        /**
         * create new instance of PurchaseProductFragment
         */
        fun newInstance(
            productId: String?,
            coverDrawableResourceId: Int,
            featureList: ArrayList<Feature>?,
            subscriptionUiConfig: SubscriptionUIConfig?,
            subscriptionLaunchType: SubscriptionLaunchType
        ) = PurchaseProductFragment().apply {
            // Fragment arguments survive recreation, so onCreate can read these values again after
            // the fragment is restored.
            arguments = Bundle().apply {
                putString(KEY_BUNDLE_PRODUCT_ID, productId)
                putInt(KEY_BUNDLE_COVER_DRAWABLE, coverDrawableResourceId)
                putParcelableArrayList(KEY_BUNDLE_FEATURE_LIST, featureList)
                putParcelable(KEY_BUNDLE_LAUNCH_TYPE, subscriptionLaunchType)
                putParcelable(KEY_SUBSCRIPTION_UI_CONFIG, subscriptionUiConfig)
            }
        }
    }

    /**
     * events occur on purchase screen
     */
    interface Listener {

        /**
         * purchase result occurred.
         */
        fun onPurchaseResult(result: PurchaseResult)

        /**
         * if you leave purchase screen.
         */
        fun onCloseRequested()
    }
}
