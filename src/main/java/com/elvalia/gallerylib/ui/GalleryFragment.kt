/*
 * Hosts a media picker screen that shows device folders and their media, and returns the user's
 * choice to the parent through a fragment result. The view model is built in onCreate from the
 * fragment arguments and any saved state, and the views wired in onViewCreated only forward clicks
 * to it and render its LiveData and flows. The camera, system media picker and runtime permission
 * requests each go through an activity result launcher. The permission launcher is shared, and the
 * one-shot permissionResultCallback says what to do when each request returns. The camera URI and
 * the selected list are saved so both survive recreation.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.extensions.getStoragePermissionState
import com.elvalia.gallerylib.ui.common.extensions.isMediaPermissionsSupported
import com.elvalia.gallerylib.ui.common.extensions.launchCamera
import com.elvalia.gallerylib.ui.common.extensions.launchSaveImage
import com.elvalia.gallerylib.ui.common.extensions.registerPermissionLauncher
import com.elvalia.gallerylib.ui.common.extensions.registerSelectMediaLauncher
import com.elvalia.gallerylib.ui.common.extensions.registerTakePictureLauncher
import com.elvalia.gallerylib.ui.common.extensions.removeGalleryFragment
import com.elvalia.gallerylib.ui.common.extensions.showSnackbar
import com.elvalia.gallerylib.ui.common.extensions.showToast
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import com.elvalia.gallerylib.ui.view.folder.FoldersListView
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import permissions.StoragePermissions
import res.R
import settings.AppSettingsNavigator
import tracking.ResultTracker
import viewstate.GalleryViewState

class GalleryFragment : Fragment() {

    companion object {
        /**
         * Packs the three options into the arguments bundle under the same keys the private
         * getters read back, so the options survive process death and recreation. The excluded
         * folders are copied into an ArrayList because putStringArrayList takes only that type.
         */
        fun newInstance(
            selectionType: GallerySelectionType,
            excludedFolders: List<String>,
            requestCamera: Boolean
        ): Fragment {
            return GalleryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_GALLERY_SELECTION_TYPE", selectionType)
                    putBoolean("KEY_GALLERY_REQUEST_CAMERA", requestCamera)
                    putStringArrayList(
                        "KEY_GALLERY_EXCLUDED_FOLDERS",
                        ArrayList(excludedFolders)
                    )
                }
            }
        }
    }

    /**
     * Set in onCreate before any view or click handler reads it, so every callback below relies on
     * onCreate having run first.
     */
    private lateinit var galleryFragmentViewModel: GalleryFragmentViewModel

    /**
     * Chosen before the camera opens, because the take-picture result reports only success, not
     * where the photo went. It is saved in onSaveInstanceState so a result that arrives after
     * recreation can still find the file.
     */
    private var cameraUri: Uri? = null

    /**
     * One-shot handler for the next permission result. It is overwritten by whichever request runs
     * last, so only the most recent request's handler sees the outcome.
     */
    private var permissionResultCallback: ((Map<String, Boolean>) -> Unit)? = null

    /**
     * Clears the callback after running it, so a later result without a fresh handler does nothing
     * rather than repeating an old action.
     */
    private val multiplePermissionResult = registerPermissionLauncher {
        permissionResultCallback?.invoke(it)
        permissionResultCallback = null
    }

    /**
     * Passes the photo on only when the capture succeeded and a URI was prepared; a cancelled
     * capture leaves the view model unchanged.
     */
    private val takePicture = registerTakePictureLauncher {
        if (it) {
            cameraUri?.let { cameraUri ->
                galleryFragmentViewModel.onCameraResult(cameraUri)
            }
        }
    }

    /**
     * Measures the overflow before handing the URIs over, so the toast can report how many items
     * are dropped; the count is read before onMediaUrisSelected changes the selection.
     */
    private val selectMedia = registerSelectMediaLauncher { selectedMediaUris ->
        val numberOfEliminatedItems = galleryFragmentViewModel.countOverflow(selectedMediaUris)
        if (numberOfEliminatedItems > 0) {
            requireActivity().showToast(
                resources.getString(
                    R.string.gallerylib_message_items_eliminated,
                    numberOfEliminatedItems.toString()
                ),
                Toast.LENGTH_LONG
            )
        }
        galleryFragmentViewModel.onMediaUrisSelected(selectedMediaUris)
    }

    /**
     * Falls back to an empty list when the arguments or key are missing or reading them throws, so
     * a fragment built without newInstance still works.
     */
    private val excludedFolders: List<String>
        get() {
            return runCatching {
                arguments?.getStringArrayList("KEY_GALLERY_EXCLUDED_FOLDERS")
            }.getOrNull()?.toList() ?: listOf()
        }

    /**
     * Defaults to single selection when the argument is absent or cannot be read.
     */
    private val selectionType: GallerySelectionType
        get() {
            return runCatching {
                arguments?.getParcelable<GallerySelectionType>("KEY_GALLERY_SELECTION_TYPE")
            }.getOrNull() ?: GallerySelectionType.Single
        }

    /**
     * getBoolean already yields false for a missing key; the elvis branch covers null arguments.
     */
    private val shouldRequestCamera: Boolean
        get() {
            return runCatching {
                arguments?.getBoolean("KEY_GALLERY_REQUEST_CAMERA")
            }.getOrNull() ?: false
        }

    /**
     * The camera URI is restored before anything can launch the camera again. The restored
     * selected-list state goes into the factory, but ViewModelProvider reuses an existing view
     * model after a configuration change, so these arguments matter only when the view model is
     * first created. The picker result listener is registered here, not in onViewCreated, so it is
     * set up once per fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //stored camera uri will be used in case of activity recreation.
        handleSavedInstanceState(savedInstanceState)

        //initialize viewModel
        galleryFragmentViewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(
                GalleryFragmentViewModel.getFactory(
                    savedInstanceState.handleSelectedListState(),
                    selectionType,
                    excludedFolders
                )
            )
        )[GalleryFragmentViewModel::class.java]

        //native app picker result
        observeNativeAppPickerFragmentResult()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null state means a fresh open rather than a recreation, so the screen-opened event is
        // tracked once per real visit.
        if (savedInstanceState == null) {
            ResultTracker.trackScreenOpened()
        }

        return inflater.inflate(R.layout.fragment_gallery_lib, container, false)
    }

    /**
     * Re-reads the permission state on every resume, so changes made outside the app, such as in
     * system settings, reach the view model when the user comes back.
     */
    override fun onResume() {
        super.onResume()

        galleryFragmentViewModel.onStoragePermissionChanged(
            requireContext().getStoragePermissionState()
        )
    }

    /**
     * These keys must match the ones read in handleSavedInstanceState and handleSelectedListState,
     * or restored state would be lost silently.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("save_state_camera_uri", cameraUri)
        outState.putParcelable(
            "save_state_selected_media_list_state",
            galleryFragmentViewModel.selectedListViewState
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootLayout = view.findViewById<ViewGroup>(R.id.layoutRoot)
        val layoutLoading = view.findViewById<ViewGroup>(R.id.layoutLoading)
        val foldersListView = view.findViewById<FoldersListView>(R.id.foldersListView)
        val mediaListView = view.findViewById<MediaListView>(R.id.mediaListView)
        val selectedMediaListView =
            view.findViewById<SelectedMediaListView>(R.id.selectedMediaListView)
        val selectedFolderName = view.findViewById<TextView>(R.id.textViewFolderName)
        val layoutFolderName = view.findViewById<ViewGroup>(R.id.layoutFolderName)
        val imageViewFolderArrow = view.findViewById<ImageView>(R.id.imageViewFolderExpand)
        val add = view.findViewById<ViewGroup>(R.id.layoutGallery)
        val layoutCamera = view.findViewById<ViewGroup>(R.id.layoutCamera)
        val imageViewCancel = view.findViewById<ImageView>(R.id.imageViewCancel)
        val imageViewApplyMultiSelection = view.findViewById<ImageView>(R.id.imageViewApplyMultiSelection)
        val permissionRequiredView =
            view.findViewById<PermissionRequiredView>(R.id.permissionRequiredView)
        val layoutPartialAccessMessage =
            view.findViewById<ViewGroup>(R.id.layoutPartialAccessMessage)

        //assign initial values
        updateSelectionVisibility(selectedMediaListView, imageViewApplyMultiSelection)

        //cancel button
        imageViewCancel.setOnClickListener { onCancelClicked(it) }

        //done button
        imageViewApplyMultiSelection.setOnClickListener { onApplyClicked(it) }

        //camera button
        layoutCamera.setOnClickListener { onCameraClicked(rootLayout, it) }

        //gallery button
        add.setOnClickListener { onGalleryClicked(rootLayout, it) }

        //partial access button
        layoutPartialAccessMessage.setOnClickListener { onPartialAccessClicked(it) }

        //folder name button
        layoutFolderName.setOnClickListener { onFolderNameClicked(it) }

        //on folder item selected
        foldersListView.setOnItemSelectedListener { galleryFragmentViewModel.onFolderSelected(it) }

        //on media item selected
        mediaListView.setOnItemSelectedListener {
            // Checks the limit before selecting, so taps past the limit show a message instead of
            // reaching the view model.
            if (galleryFragmentViewModel.isSelectionLimitReached) {
                requireActivity().showToast(
                    resources.getString(
                        R.string.gallerylib_message_select_max,
                        galleryFragmentViewModel.selectionLimit.toString()
                    )
                )
            } else {
                galleryFragmentViewModel.onMediaItemSelected(it)
            }
        }

        //on selected media item remove clicked
        selectedMediaListView.setOnItemRemoveClicked { galleryFragmentViewModel.removeSelectedItem(it) }

        //request permission button
        permissionRequiredView.setOnActionClicked {
            // Once the system will no longer show the dialog, the only way forward is the app
            // settings screen, so no request is launched.
            if (galleryFragmentViewModel.isPermissionPermanentlyDenied()) {
                AppSettingsNavigator.openAppSettings(requireContext())
            } else {
                // The handler is stored before launch because the launcher delivers the result to
                // whatever callback is set at that moment.
                permissionResultCallback = {
                    if (StoragePermissions.isPermanentlyDenied(
                            this,
                            *StoragePermissions.getStoragePermissions()
                        )
                    ) {
                        // Checked after the request returns: if the user has just chosen not to be
                        // asked again, the view model is told and a snackbar offers the settings
                        // screen. Otherwise the freshly read permission state is pushed so the
                        // screen can update.
                        galleryFragmentViewModel.requestPermission()
                        showSnackbar(
                            context,
                            rootLayout,
                            R.string.permission_neverask,
                            R.string.settings
                        ) {
                            AppSettingsNavigator.openAppSettings(context)
                        }
                    } else {
                        galleryFragmentViewModel.onStoragePermissionChanged(
                            requireContext().getStoragePermissionState()
                        )
                    }
                }

                multiplePermissionResult.launch(
                    StoragePermissions.getStoragePermissions()
                )
            }
        }

        //observe media list result
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is resumed and restarts on each resume;
            // collectLatest drops an unfinished submitData when newer paging data arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                galleryFragmentViewModel.mediaListPagingData.collectLatest { pagingData ->
                    mediaListView.submitData(pagingData)
                }
            }
        }

        //observe selected media list result
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Same lifecycle gating as the media list, so the selected strip updates only
                // while the screen is in the foreground.
                galleryFragmentViewModel.selectedListFlow.collectLatest { mediaItems ->
                    selectedMediaListView.setMediaItems(mediaItems)
                }
            }
        }

        //observe folder list result
        galleryFragmentViewModel.folderListState.observe(viewLifecycleOwner) { folderListViewState ->
            foldersListView.setFolderItems(folderListViewState)
            // The arrow icon follows the folder list's expanded flag, so it flips each time
            // toggleFolderVisibility changes that state.
            imageViewFolderArrow.setImageResource(
                if (folderListViewState.isExpanded) {
                    R.drawable.ic_gallerylib_collapse
                } else {
                    R.drawable.ic_gallerylib_expand
                }
            )
        }

        //observe selected folder result
        galleryFragmentViewModel.selectedFolderState.observe(viewLifecycleOwner) { selectedFolderViewState ->
            selectedFolderName.text = selectedFolderViewState.folder.name
        }

        //observe result
        galleryFragmentViewModel.resultState.observe(viewLifecycleOwner) { galleryFragmentViewState ->
            when (galleryFragmentViewState) {
                // Shows the loading overlay while a result is being prepared; PreviewState hides
                // it again.
                GalleryViewState.Loading -> {
                    layoutLoading.visibility = View.VISIBLE
                }

                is GalleryViewState.PreviewState -> {
                    layoutLoading.visibility = View.GONE
                    // Each PreviewState the view model emits is forwarded as a fragment result.
                    // The LiveData may deliver its last value again to a new view after
                    // recreation.
                    forwardResult(galleryFragmentViewState.result)
                }
            }
        }

        //observe permission state
        galleryFragmentViewModel.permissionState.observe(viewLifecycleOwner) { galleryPermissionState ->
            if (galleryPermissionState.isPartiallyGranted()) {
                // The partial-access message shows only for partial grants; tapping it asks for
                // the permissions again.
                layoutPartialAccessMessage.visibility = View.VISIBLE
            } else {
                layoutPartialAccessMessage.visibility = View.GONE
            }

            // The folder selector is shown whenever some media can be read, fully or partially,
            // and hidden otherwise.
            if (galleryPermissionState.isGrantedOrPartiallyGranted()) {
                layoutFolderName.visibility = View.VISIBLE
            } else {
                layoutFolderName.visibility = View.GONE
            }

            permissionRequiredView.setPermissionState(
                galleryPermissionState
            )
        }
    }

    private fun onCancelClicked(view: View) {
        // Cancel works in two steps: with the folder list open it first closes the list, and only
        // a second press removes this fragment.
        if (galleryFragmentViewModel.isFolderVisible()) {
            galleryFragmentViewModel.toggleFolderVisibility()
        } else {
            activity?.supportFragmentManager?.removeGalleryFragment()
        }
    }

    private fun onApplyClicked(view: View) {
        // With no items selected the toast quotes selectionCapacity rather than the selection
        // limit.
        if (galleryFragmentViewModel.hasSelectedItems()) {
            galleryFragmentViewModel.onMultipleMediaSelectionCompleted()
        } else {
            requireActivity().showToast(
                resources.getString(
                    R.string.gallerylib_message_select_at_least,
                    galleryFragmentViewModel.selectionCapacity.toString()
                )
            )
        }
    }

    private fun onCameraClicked(rootLayout: ViewGroup, view: View) {
        // Same limit guard as a grid tap, so the camera cannot push the selection past the limit.
        if (galleryFragmentViewModel.isSelectionLimitReached) {
            requireActivity().showToast(
                resources.getString(
                    R.string.gallerylib_message_select_max,
                    galleryFragmentViewModel.selectionLimit.toString()
                )
            )
        } else {
            launchCamera(rootLayout)
        }
    }

    private fun onGalleryClicked(rootLayout: ViewGroup, view: View) {
        // Same limit guard as the camera, so the system picker is never opened at the limit.
        if (galleryFragmentViewModel.isSelectionLimitReached) {
            requireActivity().showToast(
                resources.getString(
                    R.string.gallerylib_message_select_max,
                    galleryFragmentViewModel.selectionLimit.toString()
                )
            )
        } else {
            launchGallery(rootLayout)
        }
    }

    private fun onPartialAccessClicked(view: View) {
        // Asks again for the storage permissions without assigning a callback, so the result is
        // handled only by a callback left from an earlier request, if one is pending.
        multiplePermissionResult.launch(
            StoragePermissions.getStoragePermissions()
        )
    }

    private fun onFolderNameClicked(view: View) {
        galleryFragmentViewModel.toggleFolderVisibility()
    }

    private fun launchCamera(rootLayout: View) {
        // The URI is created before any permission request, so it is already saved if the request
        // leads to recreation.
        cameraUri = galleryFragmentViewModel.createCameraPhotoUri()

        // On the media-permission branch the storage permissions are always requested, and
        // getStoragePermission is added when shouldRequestCamera is set. The handler below mirrors
        // that choice, so the grant check covers the same permissions that were requested.
        if (isMediaPermissionsSupported()) {
            permissionResultCallback = {
                if (shouldRequestCamera) {
                    // The grant check and the permanent-denial check are separate ifs, so each is
                    // evaluated on its own after the request.
                    if (StoragePermissions.isGranted(
                            this,
                            *StoragePermissions.getStoragePermissions(),
                            StoragePermissions.getStoragePermission()
                        )
                    ) {
                        cameraUri?.let { cameraUri ->
                            takePicture.launchCamera(context, cameraUri)
                        }
                    }
                    if (StoragePermissions.isPermanentlyDenied(
                            this,
                            *StoragePermissions.getStoragePermissions(),
                            StoragePermissions.getStoragePermission()
                        )
                    ) {
                        showSnackbar(
                            context,
                            rootLayout,
                            R.string.permission_neverask,
                            R.string.settings
                        ) { AppSettingsNavigator.openAppSettings(context) }
                    }
                } else {
                    // Without the extra permission, only the storage permissions decide whether
                    // the camera opens.
                    if (StoragePermissions.isGranted(this, *StoragePermissions.getStoragePermissions())) {
                        cameraUri?.let { cameraUri ->
                            takePicture.launchCamera(context, cameraUri)
                        }
                    }
                    if (StoragePermissions.isPermanentlyDenied(this, *StoragePermissions.getStoragePermissions())) {
                        showSnackbar(
                            context,
                            rootLayout,
                            R.string.permission_neverask,
                            R.string.settings
                        ) { AppSettingsNavigator.openAppSettings(context) }
                    }
                }
            }

            if (shouldRequestCamera) {
                multiplePermissionResult.launch(
                    arrayOf(
                        *StoragePermissions.getStoragePermissions(),
                        StoragePermissions.getStoragePermission()
                    )
                )
            } else {
                multiplePermissionResult.launch(
                    StoragePermissions.getStoragePermissions()
                )
            }
        } else {
            // Without media-permission support, a request is made only when shouldRequestCamera is
            // set, and then only for getStoragePermission.
            if (shouldRequestCamera) {
                permissionResultCallback = {
                    if (StoragePermissions.isGranted(
                            this,
                            StoragePermissions.getStoragePermission()
                        )
                    ) {
                        cameraUri?.let { cameraUri ->
                            takePicture.launchCamera(context, cameraUri)
                        }
                    }
                    if (StoragePermissions.isPermanentlyDenied(
                            this,
                            StoragePermissions.getStoragePermission()
                        )
                    ) {
                        showSnackbar(
                            context,
                            rootLayout,
                            R.string.permission_neverask,
                            R.string.settings
                        ) { AppSettingsNavigator.openAppSettings(context) }
                    }
                }

                multiplePermissionResult.launch(
                    arrayOf(
                        StoragePermissions.getStoragePermission()
                    )
                )
            } else {
                // Nothing needs asking in this branch, so the camera opens at once with the
                // prepared URI.
                cameraUri?.let { cameraUri ->
                    takePicture.launchCamera(context, cameraUri)
                }
            }
        }
    }

    private fun launchGallery(rootLayout: View) {
        // Uses hasPermissions on the context, not isGranted on the fragment as the camera path
        // does, to decide whether the picker dialog appears after the request.
        if (isMediaPermissionsSupported()) {
            permissionResultCallback = {
                if (StoragePermissions.hasPermissions(
                        requireContext(),
                        *StoragePermissions.getStoragePermissions()
                    )
                ) {
                    // The dialog's choice comes back through the listener set in
                    // observeNativeAppPickerFragmentResult.
                    NativeAppPickerDialog.show(parentFragmentManager)
                }
                if (StoragePermissions.isPermanentlyDenied(this, *StoragePermissions.getStoragePermissions())) {
                    showSnackbar(
                        context,
                        rootLayout,
                        R.string.permission_neverask,
                        R.string.settings
                    ) { AppSettingsNavigator.openAppSettings(context) }
                }
            }

            multiplePermissionResult.launch(
                StoragePermissions.getStoragePermissions()
            )
        } else {
            // Without media-permission support the picker dialog opens without any permission
            // request.
            NativeAppPickerDialog.show(parentFragmentManager)
        }
    }

    private fun handleSavedInstanceState(savedInstanceState: Bundle?) {
        // A null bundle means a fresh start, so cameraUri keeps its null default.
        savedInstanceState?.let {
            cameraUri =
                it.getParcelable("save_state_camera_uri")
        }
    }

    /**
     * Returns null on a fresh start, leaving the factory to begin with no prior selection.
     */
    private fun Bundle?.handleSelectedListState(): SelectedMediaListViewState? {
        if (this == null) {
            return null
        }

        return getParcelable("save_state_selected_media_list_state")
    }

    /**
     * Tracks the result and resets EventBox before publishing it. The parent must listen on the
     * same request key and read the result under the same bundle key.
     */
    private fun forwardResult(result: GalleryFragmentResult) {
        //tracking code starts
        ResultTracker.trackResult(result)

        EventBox.reset()
        //tracking code ends.

        setFragmentResult(
            "FRAGMENT_RESULT_OBSERVE_KEY",
            Bundle().apply {
                putParcelable(
                    "FRAGMENT_RESULT_BUNDLE_KEY",
                    result
                )
            })
    }

    private fun updateSelectionVisibility(
        selectedMediaListView: SelectedMediaListView,
        imageViewApplyMultiSelection: ImageView
    ) {
        // Only multiple selection shows the selected strip and the apply button; single selection
        // leaves both hidden.
        when (galleryFragmentViewModel.gallerySelectionType) {
            GallerySelectionType.Single -> {
                selectedMediaListView.visibility = View.GONE
                imageViewApplyMultiSelection.visibility = View.GONE
            }
            is GallerySelectionType.Multiple -> {
                selectedMediaListView.visibility = View.VISIBLE
                imageViewApplyMultiSelection.visibility = View.VISIBLE
            }
        }
    }

    private fun observeNativeAppPickerFragmentResult() {
        // When the dialog returns no app, the native app is used, so a missing entry still opens a
        // picker.
        setFragmentResultListener("PICKER_FRAGMENT_RESULT_OBSERVE_KEY") { _, result ->
            val selectedApp =
                result.getParcelable<GallerySelectionApp>("PICKER_FRAGMENT_RESULT_BUNDLE_KEY")
                    ?: GallerySelectionApp.NativeApp
            // Opens the system media picker with the view model's media type and selection type
            // and the chosen app. Its URIs come back through selectMedia.
            selectMedia.launchSaveImage(
                context,
                galleryFragmentViewModel.mediaType,
                galleryFragmentViewModel.gallerySelectionType,
                selectedApp
            )
        }
    }
}
