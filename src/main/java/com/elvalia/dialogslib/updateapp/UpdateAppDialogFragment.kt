/*
 * Shows an update prompt as a bottom sheet. onCreate reads the config from the arguments under
 * "KEY_BUNDLE_UPDATE_CONFIG". If that is absent, it falls back to a nice-to-update config with
 * zero resource ids. onViewCreated then hands the config to the layout through a view state. Both
 * buttons notify the optional listener and then dismiss the sheet. The listener is a plain field,
 * kept in neither the arguments nor the saved state.
 */
package com.elvalia.dialogslib.updateapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogUpdateAppBinding
import com.elvalia.dialogslib.util.binding.inflate

/**
 * Update app dialog fragment.
 */
class UpdateAppDialogFragment : BottomSheetDialogFragment() {

    var listener: UpdateAppDialogListener? = null

    // widgets
    private val binding: DialogUpdateAppBinding by inflate(R.layout.dialog_update_app)

    // member
    private var config: UpdateAppDialogConfig =
        UpdateAppDialogConfig(UpdateType.NICE_TO_UPDATE, 0, 0, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
        config = arguments?.getParcelable("KEY_BUNDLE_UPDATE_CONFIG") ?: UpdateAppDialogConfig(
            UpdateType.NICE_TO_UPDATE, 0, 0, 0
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The listener is called before the dismiss, so the sheet still closes when no listener is
        // set.
        binding.buttonUpdate.setOnClickListener {
            listener?.onUpdateClick()
            dismissAllowingStateLoss()
        }
        binding.buttonLater.setOnClickListener {
            listener?.onLaterClick()
            dismissAllowingStateLoss()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // executePendingBindings applies the new view state right away instead of waiting for the
        // next frame.
        binding.viewState = UpdateAppDialogViewState(config)
        binding.executePendingBindings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
