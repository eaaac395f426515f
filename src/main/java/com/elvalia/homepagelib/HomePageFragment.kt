/*
 * Hosts a home page view and feeds it from a fragment-scoped view model. The config state and pro
 * status come as observed LiveData, and native ad states come from a flow collected only while the
 * view is started. Deep-link taps go back to the parent as a fragment result that carries a
 * Parcelable.
 */
package com.elvalia.homepagelib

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
import databinding.HomePageBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomePageFragment : Fragment() {

    private lateinit var homePageViewModel: HomePageFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created in onCreate and scoped to the fragment, so it outlives view
        // recreation and survives configuration changes.
        homePageViewModel = ViewModelProvider(
            this, ViewModelProvider.Factory.from(HomePageFragmentViewModel.initializer)
        ).get(HomePageFragmentViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = HomePageBinding.inflate(layoutInflater).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view that onCreateView returned instead of inflating again.
        val binding = HomePageBinding.bind(view)
        homePageViewModel.state.observe(viewLifecycleOwner, {
            binding.homePageView.setHomePageConfig(it)
        })
        homePageViewModel.isPro.observe(viewLifecycleOwner, {
            binding.homePageView.setAppPro(it)
        })

        lifecycleScope.launch {
            // Collection stops below STARTED and starts again on return, and collectLatest cancels
            // an unfinished handler when a newer ad state arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                homePageViewModel.nativeAdFlow.collectLatest {
                    binding.homePageView.setNativeAdState(it)
                }
            }
        }

        // Listeners use the fragment result key to receive the deep-link Parcelable.
        binding.homePageView.deepLinkListener = {
            setFragmentResult(
                "HOMEPAGE_VIEW_FRAGMENT_RESULT_OBSERVE_KEY",
                Bundle().apply {
                    putParcelable("HOMEPAGE_VIEW_FRAGMENT_RESULT_BUNDLE_KEY", it)
                }
            )
        }
    }

    companion object {
        fun createFragment(): Fragment = HomePageFragment()
    }
}
