/*
 * Shows a bottom sheet promoting one feature, built from a PromoteFeatureItem in the arguments,
 * and reports the continue tap to a host listener. The listener is looked up on attach and cleared
 * on detach. onCreateView binds the item's resource ids into a view state, wires the button,
 * rounds the image's top corners and logs that the window opened.
 */
package com.elvalia.dialogslib.promotefeaturebottom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogPromoteFeatureBinding
import com.elvalia.dialogslib.promotefeature.PromoteFeatureAnalytics
import com.elvalia.dialogslib.promotefeature.PromoteFeatureListener
import com.elvalia.dialogslib.promotefeature.PromoteFeatureViewState
import com.elvalia.dialogslib.util.binding.viewBinding

/**
 * Bottom sheet dialog fragment promoting a feature with an image and an action button
 */
class PromoteFeatureBottomDialogFragment : BottomSheetDialogFragment() {

    private val bindingDelegate = viewBinding<DialogPromoteFeatureBinding>(R.layout.dialog_promote_feature)
    private val binding: DialogPromoteFeatureBinding by bindingDelegate

    private var listener: PromoteFeatureListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment implementing PromoteFeatureListener is preferred over the activity.
        // With neither, the tap only logs and dismisses.
        listener = parentFragment as? PromoteFeatureListener ?: context as? PromoteFeatureListener
    }

    override fun onDetach() {
        // The listener is cleared so the dialog does not keep calling into a host it is no longer
        // attached to.
        listener = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.run {
            // Without arguments or the parcelable, no view state is set, but the button below is
            // still wired.
            getParcelable<PromoteFeatureItem>("KEY_BUNDLE_ACTION_ARRAY")?.let {
                binding.setViewState(
                    PromoteFeatureViewState(it.imageRes, it.titleRes, it.descriptionRes, it.buttonTextRes, it.buttonColorRes)
                )
            }
        }

        binding.buttonContinue.setOnClickListener {
            PromoteFeatureAnalytics.continueClicked()
            listener?.onContinueClicked()
            dismissAllowingStateLoss()
        }

        // The same dimension rounds both the top-left and top-right corners. toBuilder keeps the
        // image's other corner settings unchanged.
        val cornerSize = resources.getDimension(R.dimen.dialog_corner_radius)

        binding.imageViewPromote.setShapeAppearanceModel(
            binding.imageViewPromote.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, cornerSize)
                .setTopRightCorner(CornerFamily.ROUNDED, cornerSize)
                .build()
        )

        // This runs on every onCreateView, so a recreated view logs another opening.
        PromoteFeatureAnalytics.newFeatureWindowOpened()

        return binding.root
    }
}
