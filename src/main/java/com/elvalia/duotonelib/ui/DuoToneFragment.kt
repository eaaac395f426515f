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
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.duotonelib.R
import com.elvalia.duotonelib.shapeloader.PreviewState
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import kotlinx.coroutines.launch
import od.ItemViewState
import rewardedads.RewardedAdManager

/**
 * The duotone screen: the photo in the chosen pair of tones and the list of pairs; a PRO pair asks for
 * the rewarded ad or PRO before it is applied.
 */
class DuoToneFragment : Fragment() {

    private lateinit var viewModel: DuoToneViewModel
    lateinit var selectionViewModel: DuoToneSelectionViewModel
        private set
    private lateinit var rewardedViewModel: RewardedAndPlusViewModel
    private var requestData: DuoToneRequestData? = null

    private var resultListener: ((Bitmap) -> Unit)? = null
    private var exitListener: (() -> Unit)? = null
    private var proClickListener: ((String) -> Unit)? = null

    private var preview: ImageView? = null
    private var rewardedView: RewardedAndPlusView? = null
    private val adapter = ItemAdapter()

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
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[DuoToneViewModel::class.java]
        selectionViewModel = ViewModelProvider(this, SelectionViewModelFactory(app))[DuoToneSelectionViewModel::class.java]
        rewardedViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[RewardedAndPlusViewModel::class.java]
        rewardedViewModel.setModuleName(MODULE_NAME)
        if (viewModel.currentBitmap == null) viewModel.setRequestData(requestData, MASK_KEY)
        if (savedInstanceState == null) RewardedAdManager.onFeatureOpened(MODULE_NAME)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_fx, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.seekBarFxAlpha).visibility = View.GONE
        view.findViewById<TextView>(R.id.textEffectTitle).setText(R.string.duotone_title)
        preview = view.findViewById(R.id.imageViewFxPreview)
        rewardedView = view.findViewById<RewardedAndPlusView>(R.id.rewardProHolder).apply {
            setOnProHolderClicked { proClickListener?.invoke(selectionViewModel.selectedItemId ?: "unknown") }
            setOnRewardedHolderClicked {
                RewardedAdManager.showRewardedAd(MODULE_NAME, requireActivity(), { rewardedViewModel.notifyDataChanged() }) {
                    rewardedViewModel.notifyDataChanged()
                    hide()
                }
            }
        }
        view.findViewById<View>(R.id.buttonEffectClose).setOnClickListener { exitListener?.invoke() }
        view.findViewById<View>(R.id.buttonEffectApply).setOnClickListener { onApplyClicked() }
        view.findViewById<RecyclerView>(R.id.recyclerViewFx).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }

        viewModel.currentBitmap?.let { preview?.setImageBitmap(it) }
        selectionViewModel.items.observe(viewLifecycleOwner) { state ->
            adapter.submit(state.items)
            rewardedViewModel.setProItemCount(state.items.count { it.item.pro })
            if (preview?.drawable == null) viewModel.currentBitmap?.let { preview?.setImageBitmap(it) }
        }
        selectionViewModel.selection.observe(viewLifecycleOwner) { event ->
            requestData?.selectedItemId = event.itemsViewState.items.getOrNull(event.index)?.item?.id
            rewardedViewModel.setSelectedItemPremium(event.itemsViewState.items.getOrNull(event.index)?.item?.pro == true)
        }
        selectionViewModel.navigation.observe(viewLifecycleOwner) { event ->
            (event.itemViewState.previewState as? PreviewState.Loaded)?.let { preview?.setImageBitmap(it.bitmap) }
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

    private fun onApplyClicked() {
        if (rewardedViewModel.canShow(context)) {
            rewardedView?.show()
            return
        }
        val loaded = selectionViewModel.navigation.value?.itemViewState?.previewState as? PreviewState.Loaded
        if (loaded == null) exitListener?.invoke() else resultListener?.invoke(loaded.bitmap)
    }

    /** The item list shares the working photo's filter loader. */
    private inner class SelectionViewModelFactory(private val app: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DuoToneSelectionViewModel(app, requestData, viewModel.hdrFilterLoader) as T
    }

    private inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
        private var items: List<ItemViewState> = emptyList()

        fun submit(items: List<ItemViewState>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_effect, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val itemViewState = items[position]
            holder.itemView.setBackgroundColor(if (itemViewState.isSelected) Color.WHITE else Color.TRANSPARENT)
            holder.itemView.findViewById<TextView>(R.id.textViewEffectPro).visibility =
                if (itemViewState.item.pro) View.VISIBLE else View.GONE
            holder.itemView.findViewById<ImageView>(R.id.imageViewEffectItem).setImageDrawable(
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(Color.parseColor(itemViewState.item.darkColor), Color.parseColor(itemViewState.item.lightColor))
                )
            )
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

        fun newInstance(requestData: DuoToneRequestData) = DuoToneFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_REQUEST_DATA, requestData) }
        }
    }
}
