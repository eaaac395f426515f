/*
 * Shows a bottom sheet with two source-app choices and reports the one the user taps. Either row
 * leads to pickApp, which stores the choice in SelectionStore, publishes it as a fragment result
 * under a fixed key and then closes the sheet. The style is set in onCreate, before the dialog
 * exists, and the two rows get their click handlers in onViewCreated.
 */
package com.elvalia.gallerylib.ui.nativepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.drawable.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import selection.SelectionStore

internal class NativeAppPickerDialog: BottomSheetDialogFragment() {


    companion object {

        /**
         * Tag given to the FragmentManager when show adds the sheet.
         */
        private const val FRAGMENT_TAG_NATIVE_APP_PICKER = "FRAGMENT_TAG_NATIVE_APP_PICKER"

        fun show(fragmentManager: FragmentManager) {
            NativeAppPickerDialog().show(fragmentManager, FRAGMENT_TAG_NATIVE_APP_PICKER)
        }

    }


    fun NativeAppPickerDialog.onGooglePhotosClick(view: View) {
        pickApp(GallerySelectionApp.GooglePhotosApp)
    }

    fun NativeAppPickerDialog.onMyDeviceClick(view: View) {
        pickApp(GallerySelectionApp.NativeApp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.GalleryLibBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_native_app_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ViewGroup>(R.id.layoutGooglePhotos).setOnClickListener {
            onGooglePhotosClick(it)
        }
        view.findViewById<ViewGroup>(R.id.layoutMyDevice).setOnClickListener {
            onMyDeviceClick(it)
        }
    }

    /**
     * The store is updated before the result is sent, so a receiver that reads SelectionStore on
     * receipt sees the new app. The sheet is dismissed only after the result is queued.
     */
    private fun pickApp(app: GallerySelectionApp) {
        SelectionStore.setSelectedApp(app)

        // Both keys are plain strings. A receiver must use exactly this request key and bundle key
        // to get the chosen GallerySelectionApp back.
        setFragmentResult(
            "PICKER_FRAGMENT_RESULT_OBSERVE_KEY",
            bundleOf("PICKER_FRAGMENT_RESULT_BUNDLE_KEY" to app)
        )

        dismiss()
    }

}
