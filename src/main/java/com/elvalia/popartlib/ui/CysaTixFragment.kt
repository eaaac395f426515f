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
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.popartlib.R
import com.elvalia.popartlib.hdr.HdrResult
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import kotlinx.coroutines.launch
import rewardedads.RewardedAdManager

/**
 * The pop art screen: the photo painted in the chosen palette and the list of palettes; a PRO palette
 * asks for the rewarded ad or PRO before it is applied.
 */
class CysaTixFragment : Fragment() {

    private lateinit var viewModel: CysaTixViewModel
    lateinit var filterViewModel: CysaTixFilterViewModel
        private set
    private lateinit var rewardedViewModel: RewardedAndPlusViewModel
    private var requestData: CysaTixRequestData? = null

    private var resultListener: ((Bitmap) -> Unit)? = null
    private var exitListener: (() -> Unit)? = null
    private var proClickListener: ((String) -> Unit)? = null

    private var preview: ImageView? = null
    private var rewardedView: RewardedAndPlusView? = null
    private val adapter = PaletteAdapter()

    fun setResultListener(listener: (Bitmap) -> Unit) {
        resultListener = listener
    }

    fun setExitListener(listener: () -> Unit) {
        exitListener = listener
    }

    fun setProClickListener(listener: (String) -> Unit) {
        proClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestData = (savedInstanceState ?: arguments)?.getParcelable(KEY_REQUEST_DATA)
        val app = requireActivity().application
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[CysaTixViewModel::class.java]
        filterViewModel = ViewModelProvider(this, CysaTixViewModelFactory(app, requestData))[CysaTixFilterViewModel::class.java]
        rewardedViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[RewardedAndPlusViewModel::class.java]
        rewardedViewModel.setModuleName(MODULE_NAME)
        if (viewModel.getCurrentBitmap() == null) viewModel.setRequestData(requestData, MASK_KEY)
        if (savedInstanceState == null) {
            RewardedAdManager.onFeatureOpened(MODULE_NAME)
            CysaTixAnalytics.sendClickEvent()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_fx, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.seekBarFxAlpha).visibility = View.GONE
        view.findViewById<TextView>(R.id.textEffectTitle).setText(R.string.pop_art_title)
        preview = view.findViewById(R.id.imageViewFxPreview)
        rewardedView = view.findViewById<RewardedAndPlusView>(R.id.rewardProHolder).apply {
            setOnProHolderClicked { proClickListener?.invoke(filterViewModel.selectedItem?.id ?: "unknown") }
            setOnRewardedHolderClicked {
                RewardedAdManager.showRewardedAd(MODULE_NAME, requireActivity(), { rewardedViewModel.notifyDataChanged() }) {
                    rewardedViewModel.notifyDataChanged()
                    hide()
                }
            }
        }
        view.findViewById<View>(R.id.buttonEffectClose).setOnClickListener {
            CysaTixAnalytics.sendCancelEvent()
            exitListener?.invoke()
        }
        view.findViewById<View>(R.id.buttonEffectApply).setOnClickListener { onApplyClicked() }
        view.findViewById<RecyclerView>(R.id.recyclerViewFx).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }

        viewModel.hdrFilterLoader.result.observe(viewLifecycleOwner) { result ->
            if (result is HdrResult.Error) {
                CysaTixAnalytics.sendErrorEvent()
                exitListener?.invoke()
            } else {
                renderPreview()
            }
        }
        filterViewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submit(items)
            rewardedViewModel.setProItemCount(filterViewModel.proItemCount)
            rewardedViewModel.setSelectedItemPremium(filterViewModel.selectedItem?.pro == true)
            renderPreview()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel.getState().collect { rewardedView?.setViewState(it) }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_REQUEST_DATA, requestData)
    }

    override fun onDestroyView() {
        preview = null
        rewardedView = null
        super.onDestroyView()
    }

    private fun render(): Bitmap? {
        val levels = (viewModel.hdrFilterLoader.result.value as? HdrResult.Success)?.levels ?: return null
        return filterViewModel.render(levels)
    }

    private fun renderPreview() {
        (render() ?: viewModel.getCurrentBitmap())?.let { preview?.setImageBitmap(it) }
    }

    private fun onApplyClicked() {
        if (rewardedViewModel.canShow(context)) {
            rewardedView?.show()
            return
        }
        val result = render() ?: return
        CysaTixAnalytics.sendItemSaved(filterViewModel.selectedItem?.id.orEmpty(), "")
        CysaTixAnalytics.sendApplyEvent()
        resultListener?.invoke(result)
    }

    private inner class PaletteAdapter : RecyclerView.Adapter<PaletteAdapter.Holder>() {
        private var items: List<PopArtItemViewState> = emptyList()

        fun submit(items: List<PopArtItemViewState>) {
            this.items = items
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
            holder.itemView.findViewById<ImageView>(R.id.imageViewEffectItem).setImageDrawable(
                GradientDrawable(GradientDrawable.Orientation.TL_BR, viewState.item.colors.map(Color::parseColor).toIntArray())
            )
            holder.itemView.setOnClickListener { filterViewModel.selectItem(holder.bindingAdapterPosition) }
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view)
    }

    companion object {
        private const val KEY_REQUEST_DATA = "KEY_REQUEST_DATA"
        private const val MASK_KEY = "pop_art_mask"
        const val MODULE_NAME = "cysatix"

        fun newInstance(requestData: CysaTixRequestData) = CysaTixFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_REQUEST_DATA, requestData) }
        }
    }
}
