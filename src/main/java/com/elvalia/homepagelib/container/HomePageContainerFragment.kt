/*
 * Shows one of two home page child fragments, picked by the HomePageType that the container
 * ViewModel emits, and passes their results up to the parent under a single request key. NEW shows
 * the template fragment, whose deeplink strings are parsed with LyrebirdDeepLink and whose media
 * URIs are forwarded as they are. OLD shows HomePageFragment, which already delivers a
 * DeepLinkResult. Both kinds of result are wrapped in HomePageContainerFragmentResult. Types are
 * collected only while the view is at least STARTED.
 */
package com.elvalia.homepagelib.container

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.deeplinklib.LyrebirdDeepLink
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.HomePageFragment
import com.elvalia.homepagelib.HomePageType
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.HomePageTemplateFragmentResult
import databinding.FragmentHomePageContainerBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomePageContainerFragment : Fragment() {

    private lateinit var containerFragmentViewModel: HomePageContainerFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        containerFragmentViewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(HomePageContainerFragmentViewModel.viewModelInitializer)
        )[HomePageContainerFragmentViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through the fragment's own layoutInflater and does not attach the view to the
        // container. The binding is not kept.
        return FragmentHomePageContainerBinding.inflate(layoutInflater).root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // the current type is handled again after each restart. The show methods allow for
            // this.
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                containerFragmentViewModel.homePageTypeFlow.collectLatest { homePageType ->
                    when (homePageType) {
                        HomePageType.NEW -> showNewHomePage()
                        HomePageType.OLD -> showOldHomePage()
                        // NONE leaves whatever child is already in the container.
                        HomePageType.NONE -> {
                            // do nothing
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts to the parent fragment manager. A null deepLinkResult is still wrapped and sent.
     */
    private fun sendDeepLinkResult(deepLinkResult: DeepLinkResult?) {
        setFragmentResult(
            "OBSERVE_KEY_HOME_PAGE_CONTAINER",
            Bundle().apply {
                putParcelable(
                    "BUNDLE_KEY_HOME_PAGE_CONTAINER",
                    HomePageContainerFragmentResult.DeepLink(deepLinkResult)
                )
            }
        )
    }

    private fun sendMediaResult(mediaUri: Uri) {
        setFragmentResult(
            "OBSERVE_KEY_HOME_PAGE_CONTAINER",
            Bundle().apply {
                putParcelable(
                    "BUNDLE_KEY_HOME_PAGE_CONTAINER",
                    HomePageContainerFragmentResult.Media(mediaUri)
                )
            }
        )
    }

    private fun showNewHomePage() {
        // The analytics event is sent on every call, including repeat calls after a lifecycle
        // restart.
        HomePageContainerEvents.sendEvent(HomePageType.NEW.eventValue)

        // The tag check stops a restart from recreating a child that is already shown. The replace
        // swaps out the other variant's fragment, since both use the same container. A commit that
        // happens after state is saved may be lost.
        if (childFragmentManager.findFragmentByTag("homePageTemplateFragment") == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.homePageContainer, HomePageTemplateFragment.createFragment(), "homePageTemplateFragment")
                .commitAllowingStateLoss()
        }
        // This runs on every call. Registering the same key again replaces the earlier listener,
        // and the listener is removed when this fragment is destroyed.
        childFragmentManager.setFragmentResultListener(
            "HPT_FRAGMENT_RESULT_OBSERVE_KEY",
            this@HomePageContainerFragment
        ) { requestKey, result ->
            when (requestKey) {
                "HPT_FRAGMENT_RESULT_OBSERVE_KEY" -> {
                    val fragmentResult = result.getParcelable<HomePageTemplateFragmentResult>(
                        "HPT_FRAGMENT_RESULT_BUNDLE_KEY"
                    ) ?: return@setFragmentResultListener

                    when (fragmentResult) {
                        is HomePageTemplateFragmentResult.DeepLink -> {
                            sendDeepLinkResult(
                                LyrebirdDeepLink.getInstance().parseDeepLink(fragmentResult.deeplink)
                            )
                        }
                        is HomePageTemplateFragmentResult.Media -> {
                            sendMediaResult(fragmentResult.mediaUri)
                        }
                    }
                }
            }
        }
    }

    private fun showOldHomePage() {
        HomePageContainerEvents.sendEvent(HomePageType.OLD.eventValue)

        if (childFragmentManager.findFragmentByTag("homePageViewFragment") == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.homePageContainer, HomePageFragment.createFragment(), "homePageViewFragment")
                .commitAllowingStateLoss()
        }
        childFragmentManager.setFragmentResultListener(
            "HOMEPAGE_VIEW_FRAGMENT_RESULT_OBSERVE_KEY",
            this@HomePageContainerFragment
        ) { requestKey, result ->
            when (requestKey) {
                "HOMEPAGE_VIEW_FRAGMENT_RESULT_OBSERVE_KEY" -> {
                   // If the bundle has no DeepLinkResult, DeepLink(null) is forwarded.
                   sendDeepLinkResult(
                       result.getParcelable<DeepLinkResult>("HOMEPAGE_VIEW_FRAGMENT_RESULT_BUNDLE_KEY")
                   )
                }
            }
        }
    }

    companion object {
        fun createFragment(): Fragment {
            return HomePageContainerFragment()
        }
    }
}
