/*
 * Builds a home screen inside a FrameLayout: a main grid of five, four or two buttons, a row of
 * bottom buttons, a story strip, and a pager whose page 1 holds a native ad. refreshContent loads
 * a HomePageConfig from HomePageConfigProvider, and setHomePageConfig stores the stories, then
 * swaps the layout state held in the data binding. Button and cover clicks go through
 * handleButtonClick, which logs an analytics event tagged with the current button count and passes
 * any parsed deep link to deepLinkListener. Ad states come from AdManager while the hosting
 * activity is at least STARTED, and they move the pager between page 0 and the ad page. The
 * provider's scope is cancelled when the view leaves the window.
 */
package com.elvalia.homepagelib

import analytics.HomePageAnalytics
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.ads.nativead.NativeAdView
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.formats.nativead.bindNativeAd
import com.elvalia.deeplinklib.LyrebirdDeepLink
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.remoteconfig.HomePageConfigProvider
import com.elvalia.homepagelib.remoteconfig.model.HomePageButtonType
import com.elvalia.homepagelib.stories.StoryNavigator
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.stories.detail.StoryItemViewStateMapper
import com.elvalia.homepagelib.utils.AutoFocusedTextView
import buttonconfig.BottomButtonConfig
import common.isMarqueeEnabled
import databinding.ViewHomePageBinding
import extensions.findActivity
import fivebutton.FiveButtonHomePageConfig
import fivebutton.FiveButtonLayoutViewState
import fourbutton.FourButtonHomePageConfig
import fourbutton.FourButtonLayoutViewState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pager.HomePagePagerAdapter
import storylist.StoryAdapter
import twobutton.TwoButtonHomePageConfig
import twobutton.TwoButtonLayoutViewState

class HomePageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the parsed result of button clicks; its current value is also handed to
     * StoryNavigator each time a story opens. When it is null, clicks are only logged.
     */
    var deepLinkListener: ((DeepLinkResult) -> Unit)? = null
    var onStoryClickedListener: (() -> Unit)? = null
    var onCoverClickedListener: (() -> Unit)? = null
    /**
     * Inflated with attachToParent false, so init must add its root by hand. Click handlers and
     * the button count read button data from its viewState at the moment they run.
     */
    val binding: ViewHomePageBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.view_home_page,
        this, false
    )

    private val configProvider = HomePageConfigProvider(context)
    /**
     * The default state has all three layout states non-null in LIGHT mode. setConfig replaces it
     * with a copy in which exactly one layout state is set, unless the config type is not
     * recognised.
     */
    private var config =
        HomePageViewState(
            FiveButtonLayoutViewState(FiveButtonHomePageConfig.createDefault()),
            FourButtonLayoutViewState(FourButtonHomePageConfig.createDefault()),
            TwoButtonLayoutViewState(TwoButtonHomePageConfig.createDefault()),
            BottomButtonConfig.createDefault(),
            Mode.LIGHT
        )

    /**
     * Kept next to the adapter so that a clicked adapter position can be mapped back to its story
     * and its deep link, and so the list can be re-mapped when the mode changes.
     */
    private var storyList: List<StoryData.ModuleStory> = ArrayList()
    private val storyAdapter = StoryAdapter()

    /**
     * Checks the layout states in the order five, four, two. With the default state, which has all
     * three set, this reads 5. After a FourButtonHomePageConfig, the five and two states are null,
     * so it reads 4. It reads 0 only when viewState is null.
     */
    private val mainButtonsPattern: Int
        get() = when {
            binding.viewState?.fiveButtonLayoutViewState != null -> {
                5
            }
            binding.viewState?.fourButtonLayoutViewState != null -> {
                4
            }
            binding.viewState?.twoButtonLayoutViewState != null -> {
                2
            }
            else -> {
                0
            }
        }

    init {
        addView(binding.root)
        // Flushing the bindings right away means the sub-layouts' viewState is filled before any
        // listener below can read it.
        binding.viewState = config
        binding.executePendingBindings()
        binding.viewPager.adapter = HomePagePagerAdapter()
        // Each listener reads the sub-layout's viewState when the click happens, so later config
        // swaps take effect without registering the listeners again.
        with(binding.layoutFiveButton) {
            buttonSideMain.setOnClickListener { handleButtonClick(viewState?.sideMainButton?.destination, ButtonType.BUTTON_SIDE_MAIN) }
            buttonOne.setOnClickListener { handleButtonClick(viewState?.buttonOne?.destination, ButtonType.BUTTON_ONE) }
            buttonTwo.setOnClickListener { handleButtonClick(viewState?.buttonTwo?.destination, ButtonType.BUTTON_TWO) }
            buttonThree.setOnClickListener { handleButtonClick(viewState?.buttonThree?.destination, ButtonType.BUTTON_THREE) }
            buttonFour.setOnClickListener { handleButtonClick(viewState?.buttonFour?.destination, ButtonType.BUTTON_FOUR) }
        }
        with(binding.layoutFourButton) {
            buttonOne.setOnClickListener { handleButtonClick(viewState?.buttonOne?.destination, ButtonType.BUTTON_ONE) }
            buttonTwo.setOnClickListener { handleButtonClick(viewState?.buttonTwo?.destination, ButtonType.BUTTON_TWO) }
            buttonThree.setOnClickListener { handleButtonClick(viewState?.buttonThree?.destination, ButtonType.BUTTON_THREE) }
            buttonFour.setOnClickListener { handleButtonClick(viewState?.buttonFour?.destination, ButtonType.BUTTON_FOUR) }
        }
        with(binding.layoutTwoButton) {
            buttonOne.setOnClickListener { handleButtonClick(viewState?.buttonOne?.destination, ButtonType.BUTTON_ONE) }
            buttonTwo.setOnClickListener { handleButtonClick(viewState?.buttonTwo?.destination, ButtonType.BUTTON_TWO) }
        }
        // A bottom button with no uri ignores the click completely, with no analytics event,
        // unlike the main buttons, which log even when the destination is null.
        binding.layoutButtonOne.setOnClickListener {
            binding.viewState?.bottomButtonConfig?.primaryButton?.uri?.let {
                handleButtonClick(it, ButtonType.BOTTOM_BUTTON_ONE)
            }
        }
        binding.layoutButtonTwo.setOnClickListener {
            binding.viewState?.bottomButtonConfig?.secondaryButton?.uri?.let {
                handleButtonClick(it, ButtonType.BOTTOM_BUTTON_TWO)
            }
        }
        binding.layoutButtonThree.setOnClickListener {
            binding.viewState?.bottomButtonConfig?.tertiaryButton?.uri?.let {
                handleButtonClick(it, ButtonType.BOTTOM_BUTTON_THREE)
            }
        }
        binding.layoutButtonFour.setOnClickListener {
            binding.viewState?.bottomButtonConfig?.quaternaryButton?.uri?.let {
                handleButtonClick(it, ButtonType.BOTTOM_BUTTON_FOUR)
            }
        }
        binding.layoutButtonFive.setOnClickListener {
            binding.viewState?.bottomButtonConfig?.quinaryButton?.uri?.let {
                handleButtonClick(it, ButtonType.BOTTOM_BUTTON_FIVE)
            }
        }
        // Passing null means handleButtonClick logs "COVER" with a null module and returns before
        // parsing any link; then the cover listener runs.
        binding.layoutCover.setOnClickListener {
            handleButtonClick(null, ButtonType.COVER)
            onCoverClickedListener?.invoke()
        }

        //configure story
        binding.recyclerViewStories.adapter = storyAdapter
        // storyList is still empty here, so this submits an empty mapping; the real stories arrive
        // through refreshContent at the end of init.
        storyAdapter.submitItems(StoryItemViewStateMapper.map(config.mode, storyList))
        // The story analytics event is sent only if the story's first item has a deepLinkUrl; the
        // story opens either way. The position indexes storyList, which matches the adapter
        // because both come from the same list.
        storyAdapter.setOnItemClickListener { _, storyAdapterPosition ->
            storyList.getOrNull(storyAdapterPosition)?.items?.firstOrNull()?.deepLinkUrl?.let {
                val detectedType = HomePageButtonType.getTypeWithDeeplinkUrl(it)
                val module = detectedType?.module
                HomePageAnalytics.sendButtonClickEvent(module, "STORY", mainButtonsPattern)
            }

            onStoryClickedListener?.invoke()
            // The container is made visible before showStory, which places the story into
            // R.id.storyContainer.
            binding.storyContainer.visibility = VISIBLE
            StoryNavigator.showStory(
                context,
                R.id.storyContainer,
                storyList,
                storyAdapterPosition,
                deepLinkListener
            )
        }

        isFocusableInTouchMode = true
        requestFocus()

        // The provider's config is applied synchronously, so the user sees it rather than the
        // defaults; the ad collection started next runs later, under the activity's lifecycle.
        refreshContent()
        loadNativeAds()
    }

    private fun setConfig(homePageConfig: HomePageConfig) {
        // Re-maps the stories already stored by setStoryData, using the new mode before
        // config.mode itself is updated below.
        updateStoryMode(homePageConfig.mode)
        //set buttons
        when (homePageConfig.buttonConfig) {
            is FiveButtonHomePageConfig -> {
                // Setting the other two layout states to null is what makes mainButtonsPattern
                // report 5 for this config.
                config = config.copy(
                    fiveButtonLayoutViewState = FiveButtonLayoutViewState(homePageConfig.buttonConfig),
                    fourButtonLayoutViewState = null,
                    twoButtonLayoutViewState = null,
                    bottomButtonConfig = homePageConfig.bottomButtonConfig,
                    mode = homePageConfig.mode
                )
            }
            is FourButtonHomePageConfig -> {
                config = config.copy(
                    fiveButtonLayoutViewState = null,
                    fourButtonLayoutViewState = FourButtonLayoutViewState(homePageConfig.buttonConfig),
                    twoButtonLayoutViewState = null,
                    bottomButtonConfig = homePageConfig.bottomButtonConfig,
                    mode = homePageConfig.mode
                )
            }
            is TwoButtonHomePageConfig -> {
                config = config.copy(
                    fiveButtonLayoutViewState = null,
                    fourButtonLayoutViewState = null,
                    twoButtonLayoutViewState = TwoButtonLayoutViewState(homePageConfig.buttonConfig),
                    bottomButtonConfig = homePageConfig.bottomButtonConfig,
                    mode = homePageConfig.mode
                )
            }
            else -> {
                //keep old state, config will be ignored
            }
        }

        // This runs for every branch; for an ignored config it simply reapplies the bottom buttons
        // already in place.
        val bottomButtonConfig = config.bottomButtonConfig
        binding.textViewButtonOne.setTextMarquee(isMarqueeEnabled(bottomButtonConfig.primaryButton))
        binding.textViewButtonTwo.setTextMarquee(isMarqueeEnabled(bottomButtonConfig.secondaryButton))
        binding.textViewButtonThree.setTextMarquee(isMarqueeEnabled(bottomButtonConfig.tertiaryButton))
        binding.textViewButtonFour.setTextMarquee(isMarqueeEnabled(bottomButtonConfig.quaternaryButton))
        // Assigning the state and flushing at once lets click handlers and mainButtonsPattern see
        // the new state before the next frame.
        binding.viewState = config
        binding.executePendingBindings()
    }

    /**
     * When called from setHomePageConfig, this maps with the previous config.mode; setConfig
     * re-maps the list with the new mode right after. An empty list hides the whole story section.
     */
    private fun setStoryData(stories: List<StoryData.ModuleStory>) {
        storyList = stories
        storyAdapter.submitItems(StoryItemViewStateMapper.map(config.mode, stories))
        if (stories.isEmpty()) {
            binding.layoutStories.visibility = GONE
        } else
            binding.layoutStories.visibility = VISIBLE
    }

    /**
     * Changes only how the adapter's items look; config.mode is left as it is, so the next
     * setStoryData maps with config.mode again.
     */
    fun updateStoryMode(mode: Mode) {
        val updateItems = StoryItemViewStateMapper.map(mode, storyList)
        storyAdapter.submitItems(updateItems)
    }

    fun refreshContent() {
        setHomePageConfig(configProvider.loadHomePageConfig())
    }

    /**
     * Stories must be stored before setConfig, because its updateStoryMode call re-maps storyList.
     */
    fun setHomePageConfig(homePageConfig: HomePageConfig) {
        setStoryData(homePageConfig.storyDataList)
        setConfig(homePageConfig)
    }

    /**
     * Does nothing if no activity is found. Collection starts each time the activity reaches
     * STARTED and is cancelled when it drops below that; collectLatest drops the handling of an
     * older state when a newer one arrives. Each call launches its own collector.
     */
    fun loadNativeAds() {
        val activity = findActivity(this)
        if (activity != null){
            activity.lifecycleScope.launch {
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    AdManager.nativeAdFlow().collectLatest {
                        setNativeAdState(it)
                    }
                }
            }
        }
    }

    /**
     * A pro user gets no ad page.
     */
    fun setAppPro(isPro: Boolean) {
        // Passing false changes nothing here; the pager only moves again when the ad flow emits a
        // new state.
        if (isPro) {
            setNativeAdState(NativeAdState.Error)
        }
    }

    /**
     * Loaded inflates a fresh ad view each time, replaces whatever layoutNativeAd held, scrolls
     * with animation to page 1 and allows swiping. Error jumps to page 0 without animation and
     * locks swiping. Null and any other state leave the pager where it is.
     */
    fun setNativeAdState(nativeAdState: NativeAdState?) {
        when (nativeAdState) {
            is NativeAdState.Loaded -> {
                //start native and navigate to 1
                val adView = LayoutInflater.from(context).inflate(
                    R.layout.admob_native_ad_app_install_front,
                    null
                ) as NativeAdView
                bindNativeAd(
                    nativeAdState.nativeAd,
                    adView,
                    ContextCompat.getColor(context, config.mode.nativeAdBackgroundColor),
                )

                binding.layoutNativeAd.removeAllViews()
                binding.layoutNativeAd.addView(adView)
                binding.viewPager.setCurrentItem(1, true)
                binding.viewPager.isSwipingEnabled = true
            }
            NativeAdState.Error -> {
                //navigate to 0
                binding.viewPager.currentItem = 0
                binding.viewPager.isSwipingEnabled = false
            }
            else -> {
                // no ad state yet: the pager stays where it is
            }
        }
    }

    /**
     * If a story is open, this closes only the story; otherwise it finishes the hosting activity,
     * and does nothing if no activity is found.
     */
    fun closeOrExit() {
        if (StoryNavigator.isStoryShown(context)) {
            StoryNavigator.closeStory(context)
        } else {
            val activity = findActivity(this)
            activity?.finish()
        }
    }

    fun handleButtonClick(deeplinkUrl: String?, homepageButtonType: ButtonType) {
        // The module is null when the URL is null or is not recognised; the event is sent either
        // way, with the button type's enum name as its label.
        val detectedType = deeplinkUrl?.let { HomePageButtonType.getTypeWithDeeplinkUrl(it) }
        val module = detectedType?.module
        HomePageAnalytics.sendButtonClickEvent(module, homepageButtonType.name, mainButtonsPattern)

        // Null URLs, such as the cover's, stop here, so deepLinkListener is never called for them.
        if (deeplinkUrl == null) {
            return
        }

        val deepLinkResult = LyrebirdDeepLink
            .getInstance()
            .parseDeepLink(deeplinkUrl)

        deepLinkListener?.invoke(deepLinkResult)
    }

    fun reload() {
        refreshContent()
    }

    /**
     * As a member extension, this can only be called within HomePageView. Non-marquee labels are
     * cut off at the end.
     */
    fun AutoFocusedTextView.setTextMarquee(isEnabled: Boolean) {
        this.ellipsize = if (isEnabled) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
    }

    override fun onDetachedFromWindow() {
        // Cancels the provider's scope before the view detaches; configProvider is a val, so the
        // same, now cancelled, provider is used after a later reattach.
        configProvider.cancelScope()
        super.onDetachedFromWindow()
    }
}
