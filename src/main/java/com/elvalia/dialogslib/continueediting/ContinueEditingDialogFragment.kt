/*
 * Shows a bottom sheet offering follow-up edit actions, a save button and a continue button, and
 * reports the user's choice to a listener. The factory stores the actions by name in the
 * arguments. onViewCreated reads them back, maps them to UI models for the adapter and attaches
 * and starts the touch helper, which onDestroy stops. Every choice logs an analytics event, calls
 * the listener if one is set, then dismisses.
 */
package com.elvalia.dialogslib.continueediting

import android.os.Bundle
import app.modules.dialogs.editing.ContinueEditingActionListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogContinueEditingBinding
import com.elvalia.dialogslib.editaction.ContinueEditingActionAdapter
import com.elvalia.dialogslib.editaction.ContinueEditingActionTouchHelperCallback
import com.elvalia.dialogslib.editaction.ContinueEditingAnalytics
import com.elvalia.dialogslib.editaction.ContinueEditingUiModelMapper
import com.elvalia.dialogslib.util.binding.viewBinding

class ContinueEditingDialogFragment : BottomSheetDialogFragment() {

    companion object Factory {
        /**
         * Actions travel as their name strings, so the bundle holds only a string list.
         * parseActions rebuilds them in the same order, so two actions in a given order come back
         * as the same two actions in that order.
         */
        fun buildFragment(actions: ArrayList<EditAction>): ContinueEditingDialogFragment {
            return ContinueEditingDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("KEY_BUNDLE_ACTION_ARRAY", actions.map { it.name } as ArrayList<String>?)
                }
            }
        }
    }

    private val bindingDelegate = viewBinding<DialogContinueEditingBinding>(R.layout.dialog_continue_editing)
    private val binding: DialogContinueEditingBinding by bindingDelegate

    private val actionAdapter = ContinueEditingActionAdapter()
    private val touchHelper = ContinueEditingActionTouchHelperCallback()

    /**
     * This is set only through setContinueEditingActionListener. While it is null, each tap still
     * logs analytics and dismisses, but nothing is notified.
     */
    private var continueEditingActionListener: ContinueEditingActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The row handler is registered here, before onViewCreated sets the items, so every row
        // shown uses it.
        actionAdapter.setOnActionClicked {
            ContinueEditingAnalytics.editActionSelected(it.editAction)
            continueEditingActionListener?.continueWithEditAction(it.editAction)
            // dismissAllowingStateLoss lets the dismissal go through even after the host's state
            // was saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }

        binding.buttonSave.setOnClickListener {
            ContinueEditingAnalytics.saveWithoutChangesClicked()
            continueEditingActionListener?.copyToExternalStorage()
            dismissAllowingStateLoss()
        }

        binding.buttonContinue.setOnClickListener {
            ContinueEditingAnalytics.continueSelected()
            continueEditingActionListener?.continueWithoutEditing()
            dismissAllowingStateLoss()
        }

        with(binding.recyclerViewActions) {
            adapter = actionAdapter
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is stopped only when the fragment itself is destroyed, not when its view is.
        touchHelper.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments or a missing key give an empty list, so the sheet then shows no action
        // rows.
        actionAdapter.setItems(ContinueEditingUiModelMapper.mapToUiModels(arguments.parseActions()))

        touchHelper.attachToRecyclerView(binding.recyclerViewActions)
        touchHelper.start()
    }

    /**
     * This reads back the names written by buildFragment. A name with no matching constant makes
     * valueOf throw.
     */
    fun Bundle?.parseActions(): List<EditAction> = mutableListOf<EditAction>().apply {
        this@parseActions?.getStringArrayList("KEY_BUNDLE_ACTION_ARRAY")?.forEach {
            add(EditAction.valueOf(it))
        }
    }

    fun setContinueEditingActionListener(continueEditingActionListener: ContinueEditingActionListener) {
        this.continueEditingActionListener = continueEditingActionListener
    }
}
