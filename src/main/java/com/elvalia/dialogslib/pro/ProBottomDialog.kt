/*
 * Shows a bottom sheet promoting PRO features, filled from a ProDialogConfig passed in the
 * arguments, and forwards its two button taps to a host listener. onAttach finds the listener,
 * onCreate reads the config and onCreateView wires the buttons. onViewCreated then binds the
 * config, or dismisses at once when none was given.
 */
package com.elvalia.dialogslib.pro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogProBinding
import com.elvalia.dialogslib.prodialog.ProDialogListener
import com.elvalia.dialogslib.util.binding.viewBinding

/**
 * Bottom sheet dialog fragment for PRO promotions including PRO features and action buttons on it
 */
class ProBottomDialog : BottomSheetDialogFragment() {

    private val bindingDelegate = viewBinding<DialogProBinding>(R.layout.dialog_pro)
    private val binding: DialogProBinding by bindingDelegate
    private var listener: ProDialogListener? = null
    private var config: ProDialogConfig? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements ProDialogListener wins over the activity context. If
        // neither implements it, the listener stays null.
        listener = parentFragment as? ProDialogListener ?: context as? ProDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)

        // A missing bundle or key leaves config null, and onViewCreated then closes the dialog.
        config = arguments?.getSerializable("KEY_BUNDLE_PRO_CONFIG") as ProDialogConfig?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The listener is taken from the host in onAttach; without one these taps only
        // dismiss.
        binding.buttonPrimary.setOnClickListener {
            listener?.onPrimaryButtonClicked()
            dismissAllowingStateLoss()
        }

        binding.buttonSecondary.setOnClickListener {
            listener?.onSecondaryButtonClicked()
            dismissAllowingStateLoss()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (config != null) {
            binding.setConfig(config!!)
            // This applies the bound values now rather than waiting for the next frame, so the
            // sheet is not first drawn without them.
            binding.executePendingBindings()
        } else {
            dismissAllowingStateLoss()
        }
    }
}
