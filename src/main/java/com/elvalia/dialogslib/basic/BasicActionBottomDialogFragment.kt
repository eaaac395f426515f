/*
 * Builds a bottom sheet from a BasicActionDialogConfig stored in the fragment arguments: a title
 * line above two stacked buttons, laid out in code rather than inflated. onCreateView reads the
 * config with requireArguments, so the sheet must be created through newInstance or given
 * arguments the same way. The listener lives only in a field, so after the fragment is recreated
 * it is null until set again, and a tap then only closes the sheet.
 */
package com.elvalia.dialogslib.basic

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elvalia.dialogslib.listener.OnActionListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that asks a yes/no question; the answer goes to the listener and closes it.
 */
open class BasicActionBottomDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val KEY_CONFIG = "KEY_CONFIG"

        /**
         * Stores the config under KEY_CONFIG, which is the key onCreateView reads.
         */
        fun newInstance(config: BasicActionDialogConfig) =
            BasicActionBottomDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_CONFIG, config) }
            }
    }

    private var onActionListener: OnActionListener? = null

    fun setOnActionListener(listener: OnActionListener?) {
        onActionListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the arguments lack a config under KEY_CONFIG.
        val config = requireArguments().getParcelable<BasicActionDialogConfig>(KEY_CONFIG)!!
        val context = inflater.context
        // Local helper. Each button runs its own action first and then closes the sheet;
        // dismissAllowingStateLoss still works after the state has been saved.
        fun button(text: Int, textColor: Int, onClick: () -> Unit) = Button(context).apply {
            setText(text)
            // A colour of 0 keeps the Button's default text colour. Any other value is looked up
            // as a colour resource id.
            if (textColor != 0) setTextColor(ContextCompat.getColor(context, textColor))
            setOnClickListener {
                onClick()
                dismissAllowingStateLoss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The padding is in raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(config.title) })
            addView(button(config.positiveButtonText, config.positiveButtonTextColor) {
                onActionListener?.onPositiveActionClicked()
            })
            addView(button(config.negativeButtonText, config.negativeButtonTextColor) {
                onActionListener?.onNegativeActionClicked()
            })
        }
    }
}
