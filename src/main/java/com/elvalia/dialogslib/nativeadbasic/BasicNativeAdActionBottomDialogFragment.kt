package com.elvalia.dialogslib.nativeadbasic

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listener.ActionDialogListener

/**
 * A bottom sheet that asks a yes/no question; the answer goes to the listener and closes it.
 */
class BasicNativeAdActionBottomDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private const val KEY_CONFIG = "KEY_CONFIG"

        fun newInstance(config: BasicActionDialogConfig) =
            BasicNativeAdActionBottomDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_CONFIG, config) }
            }
    }

    private var actionDialogListener: ActionDialogListener? = null

    fun setActionDialogListener(listener: ActionDialogListener?) {
        actionDialogListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val config = requireArguments().getParcelable<BasicActionDialogConfig>(KEY_CONFIG)!!
        val context = inflater.context
        fun button(text: Int, textColor: Int, onClick: () -> Unit) = Button(context).apply {
            setText(text)
            setTextColor(ContextCompat.getColor(context, textColor))
            setOnClickListener {
                onClick()
                dismissAllowingStateLoss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(config.title) })
            addView(button(config.positiveButtonText, config.positiveButtonTextColor) {
                actionDialogListener?.onPositiveButtonClicked()
            })
            addView(button(config.negativeButtonText, config.negativeButtonTextColor) {
                actionDialogListener?.onNegativeButtonClicked()
            })
        }
    }
}
