/*
 * Shows the photo painted in the selected pop art palette above the list of palettes, and delivers
 * the painted bitmap when applied. Two view models feed it: one holds the loader that cuts the
 * photo into grey steps, and the other holds the palettes and the selection. The preview is
 * repainted whenever either of them changes. It shows the current bitmap until both a levels
 * bitmap and a selection exist. The request data is read in onCreate and saved with the instance
 * state.
 */
package com.elvalia.popartlib.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefxlib.RewardedEffectFragment
import com.elvalia.popartlib.R
import com.elvalia.popartlib.hdr.HdrResult

/**
 * The pop art screen: the photo painted in the chosen palette and the list of palettes; a PRO palette
 * asks for the rewarded ad or PRO before it is applied.
 */
class CysaTixFragment : RewardedEffectFragment<Bitmap>() {

    private lateinit var viewModel: CysaTixViewModel
    lateinit var filterViewModel: CysaTixFilterViewModel
        private set
    override val adapter = PaletteAdapter()
    override val moduleName = MODULE_NAME
    override val titleRes = R.string.pop_art_title
    /**
     * Reads filterViewModel, so this is only valid after onCreate.
     */
    override val selectedItemId get() = filterViewModel.selectedItem?.id
    private var requestData: CysaTixRequestData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments, so after recreation the copy written by
        // onSaveInstanceState is used instead of the one from newInstance.
        requestData = (savedInstanceState ?: arguments)?.getParcelable(KEY_REQUEST_DATA)
        val app = requireActivity().application
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[CysaTixViewModel::class.java]
        filterViewModel = ViewModelProvider(this, CysaTixViewModelFactory(app, requestData))[CysaTixFilterViewModel::class.java]
        // The request is only handed over while the view model has no current bitmap, so a view
        // model that already holds one is left as it is.
        if (viewModel.getCurrentBitmap() == null) viewModel.setRequestData(requestData, MASK_KEY)
        // The click event is sent once per opening and not again on recreation.
        if (savedInstanceState == null) CysaTixAnalytics.sendClickEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.seekBarFxAlpha).visibility = View.GONE

        viewModel.hdrFilterLoader.result.observe(viewLifecycleOwner) { result ->
            if (result is HdrResult.Error) {
                CysaTixAnalytics.sendErrorEvent()
                exit()
            } else {
                // Loading also reaches this branch; render then returns null and the preview shows
                // the current bitmap.
                renderPreview()
            }
        }
        filterViewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submit(items)
            // Tells the rewarded logic how many palettes are PRO and whether the selected one is.
            // Both values are recomputed from each new list.
            rewardedViewModel.setProItemCount(filterViewModel.proItemCount)
            rewardedViewModel.setSelectedItemPremium(filterViewModel.selectedItem?.pro == true)
            renderPreview()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_REQUEST_DATA, requestData)
    }

    override fun onCloseClicked() {
        CysaTixAnalytics.sendCancelEvent()
        super.onCloseClicked()
    }

    private fun render(): Bitmap? {
        // Null while the loader is still loading or has failed.
        val levels = (viewModel.hdrFilterLoader.result.value as? HdrResult.Success)?.levels ?: return null
        return filterViewModel.render(levels)
    }

    private fun renderPreview() {
        (render() ?: viewModel.getCurrentBitmap())?.let { preview?.setImageBitmap(it) }
    }

    override fun applyResult() {
        // Nothing is delivered while the levels bitmap is missing or no palette is selected.
        val result = render() ?: return
        // A missing id is sent as an empty string.
        CysaTixAnalytics.sendItemSaved(filterViewModel.selectedItem?.id.orEmpty(), "")
        CysaTixAnalytics.sendApplyEvent()
        deliverResult(result)
    }

    inner class PaletteAdapter : RecyclerView.Adapter<PaletteAdapter.Holder>() {
        private var items: List<PopArtItemViewState> = emptyList()

        fun submit(items: List<PopArtItemViewState>) {
            this.items = items
            // The whole list is rebound on every submit, since every selection change builds a new
            // list.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_effect, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val viewState = items[position]
            holder.itemView.setBackgroundColor(if (viewState.isSelected) Color.WHITE else Color.TRANSPARENT)
            holder.itemView.findViewById<TextView>(R.id.textViewEffectPro).visibility =
                if (viewState.item.pro) View.VISIBLE else View.GONE
            // The swatch is a diagonal gradient through the palette's colours, darkest first.
            holder.itemView.findViewById<ImageView>(R.id.imageViewEffectItem).setImageDrawable(
                GradientDrawable(GradientDrawable.Orientation.TL_BR, viewState.item.colors.map(Color::parseColor).toIntArray())
            )
            // The position is read at click time rather than bind time, so a holder that has moved
            // still selects the right palette.
            holder.itemView.setOnClickListener { filterViewModel.selectItem(holder.bindingAdapterPosition) }
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view)
    }

    companion object {
        private const val KEY_REQUEST_DATA = "KEY_REQUEST_DATA"
        private const val MASK_KEY = "pop_art_mask"
        const val MODULE_NAME = "cysatix"

        /**
         * The request data goes into the arguments, where onCreate reads it when there is no saved
         * state.
         */
        fun newInstance(requestData: CysaTixRequestData) = CysaTixFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_REQUEST_DATA, requestData) }
        }
    }
}
