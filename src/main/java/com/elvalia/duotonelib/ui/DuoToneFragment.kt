/*
 * Shows the photo in the chosen duotone pair, lists the pairs, and delivers the loaded preview
 * bitmap when the result is applied. onCreate restores the request data from saved state or the
 * arguments. It then builds the working-photo view model first and a selection view model that
 * reuses its filter loader. onViewCreated feeds the selection model's items into the adapter and
 * the pro count. It also writes each selection into the request data and the premium flag, and
 * shows each loaded navigation preview. The request data is saved with the instance state, so a
 * recreated screen keeps the chosen item.
 */
package com.elvalia.duotonelib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.duotonelib.R
import com.elvalia.duotonelib.shapeloader.PreviewState
import com.elvalia.imagefxlib.RewardedEffectFragment
import od.ItemViewState

/**
 * The duotone screen: the photo in the chosen pair of tones and the list of pairs; a PRO pair asks for
 * the rewarded ad or PRO before it is applied.
 */
class DuoToneFragment : RewardedEffectFragment<Bitmap>() {

    /**
     * Holds the working photo (currentBitmap) and the filter loader. It is assigned in onCreate
     * before selectionViewModel, because the selection factory reads its loader when it creates
     * the model.
     */
    private lateinit var viewModel: DuoToneViewModel
    /**
     * Readable from outside the fragment, but assigned only in onCreate.
     */
    lateinit var selectionViewModel: DuoToneSelectionViewModel
        private set
    override val adapter = ItemAdapter()
    override val moduleName = MODULE_NAME
    override val titleRes = R.string.duotone_title
    /**
     * Reads the selection view model, so it is valid only after onCreate.
     */
    override val selectedItemId get() = selectionViewModel.selectedItemId
    /**
     * Null when neither the saved state nor the arguments carry it. Its selectedItemId changes
     * with each selection and is saved with the instance state.
     */
    private var requestData: DuoToneRequestData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read before the arguments, so a selection made since launch survives
        // recreation.
        requestData = (savedInstanceState ?: arguments)?.getParcelable(KEY_REQUEST_DATA)
        val app = requireActivity().application
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[DuoToneViewModel::class.java]
        selectionViewModel = ViewModelProvider(this, SelectionViewModelFactory(app))[DuoToneSelectionViewModel::class.java]
        // Only a view model without a working photo gets the request data, so a view model kept
        // across recreation keeps its current photo.
        if (viewModel.currentBitmap == null) viewModel.setRequestData(requestData, MASK_KEY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.seekBarFxAlpha).visibility = View.GONE

        // Shows the working photo immediately when it already exists, for example after
        // recreation.
        viewModel.currentBitmap?.let { preview?.setImageBitmap(it) }
        selectionViewModel.items.observe(viewLifecycleOwner) { state ->
            adapter.submit(state.items)
            // Each item update recounts the pro items, so the rewarded flow always sees the
            // current list.
            rewardedViewModel.setProItemCount(state.items.count { it.item.pro })
            // Fills a still-empty preview with the first item update that arrives after the
            // working photo exists.
            if (preview?.drawable == null) viewModel.currentBitmap?.let { preview?.setImageBitmap(it) }
        }
        selectionViewModel.selection.observe(viewLifecycleOwner) { event ->
            requestData?.selectedItemId = event.itemsViewState.items.getOrNull(event.index)?.item?.id
            rewardedViewModel.setSelectedItemPremium(event.itemsViewState.items.getOrNull(event.index)?.item?.pro == true)
        }
        selectionViewModel.navigation.observe(viewLifecycleOwner) { event ->
            (event.itemViewState.previewState as? PreviewState.Loaded)?.let { preview?.setImageBitmap(it.bitmap) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_REQUEST_DATA, requestData)
    }

    override fun applyResult() {
        // When the current navigation has no loaded preview (nothing chosen, still loading, or
        // failed), the screen exits without delivering a result.
        val loaded = selectionViewModel.navigation.value?.itemViewState?.previewState as? PreviewState.Loaded
        if (loaded == null) exit() else deliverResult(loaded.bitmap)
    }

    /** The item list shares the working photo's filter loader. */
    private inner class SelectionViewModelFactory(private val app: Application) : ViewModelProvider.Factory {
        /**
         * create ignores modelClass and always returns a DuoToneSelectionViewModel, so this
         * factory serves only that class. It reads requestData and viewModel at the moment of
         * creation.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DuoToneSelectionViewModel(app, requestData, viewModel.hdrFilterLoader) as T
    }

    inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
        private var items: List<ItemViewState> = emptyList()

        /**
         * Replaces the whole list and rebinds every row, with no diffing.
         */
        fun submit(items: List<ItemViewState>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_effect, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val itemViewState = items[position]
            // Every bind sets the background, so a recycled row that was selected is reset to
            // transparent.
            holder.itemView.setBackgroundColor(if (itemViewState.isSelected) Color.WHITE else Color.TRANSPARENT)
            holder.itemView.findViewById<TextView>(R.id.textViewEffectPro).visibility =
                if (itemViewState.item.pro) View.VISIBLE else View.GONE
            // The thumbnail is a left-to-right gradient from the dark color to the light color.
            // Color.parseColor throws IllegalArgumentException on a malformed color string.
            holder.itemView.findViewById<ImageView>(R.id.imageViewEffectItem).setImageDrawable(
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(Color.parseColor(itemViewState.item.darkColor), Color.parseColor(itemViewState.item.lightColor))
                )
            )
            // bindingAdapterPosition is read at click time, so it is the row's current position,
            // or -1 (NO_POSITION) once the row is gone. itemViewState is the one captured at bind.
            holder.itemView.setOnClickListener {
                selectionViewModel.selectItem(holder.bindingAdapterPosition, itemViewState)
            }
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view)
    }

    companion object {
        private const val KEY_REQUEST_DATA = "KEY_REQUEST_DATA"
        private const val MASK_KEY = "duotone_mask"
        const val MODULE_NAME = "duotonelib"

        /**
         * The request data travels in the arguments, and onCreate reads it back under the same
         * key.
         */
        fun newInstance(requestData: DuoToneRequestData) = DuoToneFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_REQUEST_DATA, requestData) }
        }
    }
}
