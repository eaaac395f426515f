/*
 * Hosts a home page screen whose container, top bar, widget list and floating action are drawn
 * from a view model built in onCreate, with each piece bound to the view model's state in
 * onViewCreated. Clicks on badges, icons, the floating action and widget items are each logged to
 * an analytics object and then handed to the parent fragment or activity as a fragment result
 * holding either a deep link or a media Uri. Storage permission state is sent to the view model on
 * every resume and again after a permission request returns.
 */
package com.elvalia.homepagelib.template

import analytics.CarouselAnalytics
import analytics.FeatureAnalytics
import analytics.FloatingActionAnalytics
import analytics.GalleryAnalytics
import analytics.HorizontalAnalytics
import analytics.PermissionAnalytics
import analytics.TitleAnalytics
import analytics.ToolsAnalytics
import analytics.TopBarAnalytics
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.elvalia.gallerylib.ui.common.extensions.getStoragePermissionState
import com.elvalia.gallerylib.ui.common.extensions.registerPermissionLauncher
import com.elvalia.homepagelib.template.internal.HomePageTemplateFragmentViewModel
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetAction
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetState
import com.elvalia.homepagelib.template.internal.utils.extensions.collectOnResume
import databinding.HomePageTemplateBinding
import permissions.StoragePermissions
import settings.AppSettingsNavigator

class HomePageTemplateFragment : Fragment() {

    companion object {

        /**
         * Builds a new instance with no arguments, so the screen has no startup parameters.
         */
        fun createFragment(): Fragment = HomePageTemplateFragment()
    }

    /**
     * Assigned in onCreate; the permission callback and every setup method use it, so they must
     * not run before onCreate.
     */
    private lateinit var homePageTemplateViewModel: HomePageTemplateFragmentViewModel

    // Re-reads the storage permission state once the permission request returns.
    private val galleryPermissionResult: ActivityResultLauncher<Array<String>> =
        registerPermissionLauncher {
            val storagePermissionState = requireContext().getStoragePermissionState()
            // The second argument is true when any required storage permission is still missing
            // after the request.
            val permissionUpdate =
                WidgetAction.GalleryAction.PermissionUpdate(
                    storagePermissionState,
                    !StoragePermissions.hasPermissions(
                        this,
                        *StoragePermissions.requiredPermissions()
                    )
                )

            homePageTemplateViewModel.onWidgetAction(permissionUpdate)

            // The state is read again rather than reusing the value above, so analytics records
            // whatever the system reports at this point.
            val currentPermissionState = requireContext().getStoragePermissionState()
            PermissionAnalytics.trackPermissionState(
                currentPermissionState,
                !StoragePermissions.hasPermissions(
                    this,
                    *StoragePermissions.requiredPermissions()
                )
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homePageTemplateViewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(HomePageTemplateFragmentViewModel.viewModelInitializer)
        ).get(HomePageTemplateFragmentViewModel::class.java)
        // Runs on every onCreate, so after a configuration change it may run again on the same
        // retained view model instance.
        homePageTemplateViewModel.setup()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is not kept as a field; onViewCreated binds the same root view again to
        // reach the child views.
        val binding = HomePageTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val storagePermissionState = requireContext().getStoragePermissionState()
        val permissionUpdate =
            WidgetAction.GalleryAction.PermissionUpdate(storagePermissionState, false)

        homePageTemplateViewModel.onWidgetAction(permissionUpdate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = HomePageTemplateBinding.bind(view)
        setupContainerState(binding)
        setupTopBarState(binding)
        setupWidgetItems(binding)
        setupFloatingActionState(binding)

        // Logged on every view creation, so it fires again when the view is rebuilt.
        PermissionAnalytics.trackScreenShown()
    }

    private fun publishDeepLink(deeplink: String) {
        val fragmentResult =
            HomePageTemplateFragmentResult.DeepLink(deeplink)
        val bundle = Bundle()
        // Deep links and media share the same bundle key and request key, so the listener tells
        // them apart by the type of the parcelable result. A second result set before the first is
        // read replaces it.
        bundle.putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", fragmentResult)
        setFragmentResult("HPT_FRAGMENT_RESULT_OBSERVE_KEY", bundle)
    }

    private fun publishMedia(uri: Uri) {
        val fragmentResult =
            HomePageTemplateFragmentResult.Media(uri)
        val bundle = Bundle()
        bundle.putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", fragmentResult)
        setFragmentResult("HPT_FRAGMENT_RESULT_OBSERVE_KEY", bundle)
    }

    private fun setupFloatingActionState(binding: HomePageTemplateBinding) {
        binding.floatingAction.setOnClickListener {
            // A null clicked item is ignored, so nothing is logged or published.
            if (it != null) {
                FloatingActionAnalytics.trackClick(it)
                publishDeepLink(it.deeplink)
            }
        }

        // Hooks the floating action to the widget list's scroll events.
        binding.floatingAction.attachScrollListener(binding.widgets.recyclerView)

        collectOnResume(homePageTemplateViewModel.floatingActionState) {
            binding.floatingAction.bindState(it)
        }
    }

    private fun setupTopBarState(binding: HomePageTemplateBinding) {
        binding.topBar.setOnBadgeClickListener { badge ->
            if (badge != null) {
                TopBarAnalytics.trackBadgeClick(badge)
                publishDeepLink(badge.deeplink)
            }
        }

        binding.topBar.setOnIconClickListener { icon ->
            if (icon != null) {
                TopBarAnalytics.trackIconClick(icon)
                publishDeepLink(icon.deeplink)
            }
        }

        collectOnResume(homePageTemplateViewModel.topBarState) {
            binding.topBar.bindState(it)
        }
    }

    private fun setupWidgetItems(binding: HomePageTemplateBinding) {
        // The listeners are passed by position, so their order must match the parameter order of
        // setListeners.
        binding.widgets.setListeners(
            { carouselItem, viewKey ->
                CarouselAnalytics.trackItemClick(carouselItem, viewKey)
                publishDeepLink(carouselItem.deeplink)
            },
            {
                ToolsAnalytics.trackItemClick(toolsItem = it)
                publishDeepLink(it.deeplink)
            },
            {
                TitleAnalytics.trackItemClick(title = it)
                publishDeepLink(it.deeplink)
            },
            {
                FeatureAnalytics.trackItemClick(featureItem = it)
                publishDeepLink(it.deeplink)
            },
            {
                HorizontalAnalytics.trackItemClick(it)
                publishDeepLink(it.deeplink)
            },
            {
                // Image items publish their media Uri and deep link items publish their link; any
                // other gallery item type is dropped silently.
                if (it is GalleryWidgetState.GalleryItem.GalleryItemImpl) {
                    GalleryAnalytics.trackImageClick()
                    publishMedia(it.mediaUri)
                } else if (it is GalleryWidgetState.GalleryItem.DeepLinkItem) {
                    GalleryAnalytics.trackDeepLinkClick()
                    publishDeepLink(it.deeplink)
                }
            },
            {
                GalleryAnalytics.trackPermissionResult(it)

                // A true flag opens the app's system settings. A false flag launches the
                // permission request, whose result arrives in galleryPermissionResult.
                if (it) {
                    AppSettingsNavigator.openAppSettings(requireContext())
                } else {
                    galleryPermissionResult.launch(StoragePermissions.requiredPermissions())
                }
            },
            {
                // Any other widget action goes to the view model unchanged.
                homePageTemplateViewModel.onWidgetAction(it)
            }
        )

        // Each emitted widget list replaces the list the view currently shows.
        collectOnResume(homePageTemplateViewModel.widgetsItems) {
            binding.widgets.setWidgets(it)
        }
    }

    private fun setupContainerState(binding: HomePageTemplateBinding) {
        // Each emitted container state is bound to the root container view.
        collectOnResume(homePageTemplateViewModel.containerState) {
            binding.container.bindContainerState(it)
        }
    }
}
