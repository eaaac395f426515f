/*
 * Shows one category's background items in a RecyclerView and passes taps on to the
 * ImageBackgroundViewModel shared through the parent fragment. The category comes in as a
 * parcelable argument set by newInstance. onViewCreated builds the adapter, loads the first items
 * from the view model and observes two LiveData streams, each filtered to this page's category id
 * before it touches the adapter. Taps go from the adapter through notifyItemClicked to every
 * registered listener, one of which forwards the selection to the view model.
 */
package com.elvalia.segmentationuilib.views.background.selection.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import com.elvalia.segmentationuilib.views.background.BackgroundItemsState
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState
import itemupdate.BackgroundItemUpdate
import backgrounditem.BackgroundItemAdapter
import backgrounditem.BackgroundItemConfiguration
import backgrounditem.BackgroundItemViewState
import backgrounditem.BackgroundItemType
import databinding.FragmentBackgroundPagerItemBinding

class BackgroundPagerItemFragment : Fragment() {

    companion object {

        private const val KEY_BACKGROUND_PAGER_ITEM_DATA = "KEY_BACKGROUND_PAGER_ITEM_DATA"

        /**
         * The category state is kept in the arguments bundle, so it is still there when the pager
         * restores this fragment from saved state.
         */
        fun newInstance(backgroundCategoryPagerItemViewState: BackgroundCategoryPagerItemViewState): BackgroundPagerItemFragment {
            val backgroundPagerItemFragment = BackgroundPagerItemFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_BACKGROUND_PAGER_ITEM_DATA, backgroundCategoryPagerItemViewState)
            backgroundPagerItemFragment.arguments = bundle

            return backgroundPagerItemFragment
        }
    }

    private lateinit var binding: FragmentBackgroundPagerItemBinding

    private var adapter: BackgroundItemAdapter? = null

    private var viewModel: ImageBackgroundViewModel? = null
    /**
     * Click callbacks, run in the order they were added; addItemClickListener skips one already in
     * the list.
     */
    private val listeners = ArrayList<(Int, BackgroundItemViewState) -> Unit>()

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_background_pager_item, viewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // current item
        val currentBackgroundCategoryPagerItemViewState = arguments?.getParcelable<BackgroundCategoryPagerItemViewState>(KEY_BACKGROUND_PAGER_ITEM_DATA)

        // configuration of items
        val backgroundItemConfiguration = BackgroundItemConfiguration(
            colorItemType = BackgroundItemType.Color(R.color.color_stroke)
        )

        // init adapter
        adapter = BackgroundItemAdapter(backgroundItemConfiguration)
        adapter?.let { adapter ->
            binding.recyclerView.adapter = adapter

            // The adapter's single click listener fans out to every entry in listeners, so more
            // handlers can be added without replacing this one.
            adapter.setItemClickListener { position, backgroundItemViewState ->
                notifyItemClicked(position, backgroundItemViewState)
            }
        }

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Scoping to the parent fragment gives every page the same view model instance.
        viewModel = ViewModelProvider(requireParentFragment(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)).get(
            ImageBackgroundViewModel::class.java
        )

        currentBackgroundCategoryPagerItemViewState?.let { backgroundCategoryPagerItemViewState ->

            val backgroundItemStateList = viewModel!!.getBackgroundItems(backgroundCategoryPagerItemViewState.categoryId)
            // If getBackgroundItems returns null, the list stays empty until a matching
            // backgroundItemsState arrives; -1 is passed as the selected index here.
            backgroundItemStateList?.let { backgroundItems ->
                adapter?.setItems(backgroundItems, -1)
            }

            // Both observers are bound to viewLifecycleOwner and stop when this page's view is
            // destroyed. Each one drops emissions for other categories, because the shared view
            // model sends updates for every page.
            viewModel!!.let { viewModel ->

                viewModel.backgroundItemUpdates.observe(viewLifecycleOwner, { backgroundItemUpdate ->

                    if (backgroundCategoryPagerItemViewState.categoryId == backgroundItemUpdate.categoryId) {
                        applyItemUpdate(backgroundItemUpdate)
                    }
                })

                viewModel.backgroundItemsState.observe(viewLifecycleOwner, { backgroundItemsState ->

                    if (backgroundCategoryPagerItemViewState.categoryId == backgroundItemsState.categoryId) {
                        applyItemsState(backgroundItemsState)
                    }
                })
            }

            // A tap reports this page's category id, the position and the item state to the view
            // model.
            addItemClickListener { position, backgroundItemViewState ->
                viewModel?.selectBackgroundItem(
                    backgroundCategoryPagerItemViewState.categoryId,
                    position,
                    backgroundItemViewState
                )
            }
        }
    }

    /**
     * contains uses equals, so only the same listener object is skipped; two separate lambdas with
     * the same body are both added.
     */
    fun addItemClickListener(listener: (Int, BackgroundItemViewState) -> Unit) {
        if (listeners.contains(listener).not()) {
            listeners.add(listener)
        }
    }

    private fun notifyItemClicked(index: Int, backgroundItemViewState: BackgroundItemViewState) {
        listeners.forEach {
            it(index, backgroundItemViewState)
        }
    }

    /**
     * Updates the item at index using the new item list and state. It scrolls there only when
     * shouldScroll is set.
     */
    private fun applyItemUpdate(backgroundItemUpdate: BackgroundItemUpdate) {
        adapter?.updateItem(
            items = backgroundItemUpdate.itemState.items,
            index = backgroundItemUpdate.index,
            state = backgroundItemUpdate.state
        )

        if (backgroundItemUpdate.shouldScroll) {
            binding.recyclerView.scrollToPosition(backgroundItemUpdate.index)
        }
    }

    /**
     * Replaces the whole list and passes selectedIndexId as the selection.
     */
    private fun applyItemsState(backgroundItemsState: BackgroundItemsState) {
        adapter?.setItems(backgroundItemsState.items, backgroundItemsState.selectedIndexId)
    }
}
