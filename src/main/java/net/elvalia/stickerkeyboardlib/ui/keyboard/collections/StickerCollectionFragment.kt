/*
 * Shows one category's stickers in a grid and forwards taps to the parent fragment when it
 * implements OnStickerSelectedListener. onCreateView reads the arguments stored by newInstance,
 * then resolves each collection in the metadata list. Bundled collections come from the asset data
 * source; the others come from the repository, which may download them. The results are gathered
 * in metadata order into one list and given to the adapter on the main thread, and the loads are
 * cancelled when the view is destroyed.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import net.elvalia.stickerkeyboardlib.StickerKeyboard
import net.elvalia.stickerkeyboardlib.data.Sticker
import net.elvalia.stickerkeyboardlib.data.StickerCollection
import net.elvalia.stickerkeyboardlib.data.db.collection.LocalSticker
import net.elvalia.stickerkeyboardlib.data.db.collection.StickerCollectionEntity
import net.elvalia.stickerkeyboardlib.data.db.collection.StickerCollectionRepository
import net.elvalia.stickerkeyboardlib.data.asset.collection.AssetCollectionDataSource
import net.elvalia.stickerkeyboardlib.data.asset.model.AssetSticker
import net.elvalia.stickerkeyboardlib.data.asset.model.AssetStickerCollection
import net.elvalia.stickerkeyboardlib.ui.keyboard.OnStickerSelectedListener
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import resources.R

/**
 * One keyboard page: the stickers of a category's collections in a grid; a tap hands the sticker
 * to the keyboard.
 */
class StickerCollectionFragment : Fragment() {

    /**
     * Cleared in onDestroyView, which disposes the loads started for that view while keeping the
     * container usable for the next onCreateView.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created with the fragment, so it outlives any one view; the parent is looked up at tap time,
     * and taps are dropped when the parent is not a listener.
     */
    private val adapter = StickerAdapter { sticker, collectionId ->
        (parentFragment as? OnStickerSelectedListener)?.onStickerSelected(SelectedStickerData(sticker, collectionId))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws when the fragment has no arguments, as happens when it was not created through
        // newInstance.
        val arguments = requireArguments().getParcelable<CollectionFragmentArguments>(KEY_ARGUMENTS)!!
        // A span count of 0 or less falls back to 6 columns.
        val spanCount = if (arguments.spanCount > 0) arguments.spanCount else DEFAULT_SPAN_COUNT
        // The layout's root must be a RecyclerView, or this cast throws.
        val recyclerView = inflater.inflate(R.layout.fragment_sticker_collection, container, false) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
        recyclerView.adapter = adapter

        // bundled collections from the catalogue, the sticker server's from the device (downloaded when missing)
        val dataSource = AssetCollectionDataSource()
        val collectionRepository = StickerCollectionRepository(requireContext())
        disposables.add(
            Observable.fromIterable(arguments.collectionMetadataList)
                .concatMapEager { metadata ->
                    if (AssetCollectionDataSource.COLLECTIONS_MAP.containsKey(metadata.collectionId)) {
                        // Taking one emission lets this stream complete, so toList can finish.
                        dataSource.getStickerCollection(metadata.collectionId).take(1).map { it.data!! }
                    } else {
                        // A failed server collection is reported and replaced by an empty stream,
                        // so it drops out alone instead of failing the whole page.
                        collectionRepository.getStickerCollection(metadata).toObservable().map<StickerCollection> { it }
                            .doOnError { StickerKeyboard.reportError(it) }.onErrorResumeNext(Observable.empty())
                    }
                }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ collections ->
                    adapter.items = collections.flatMap { collection ->
                        when (collection) {
                            is AssetStickerCollection -> collection.stickerList
                            is StickerCollectionEntity -> collection.collectionStickers
                            else -> emptyList()
                        }.map { it to collection.collectionId }
                    }
                }, { StickerKeyboard.reportError(it) })
        )
        return recyclerView
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private class StickerAdapter(val onClick: (Sticker, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each sticker is paired with its collection id so a tap can report both; setting the list
         * redraws every row.
         */
        var items: List<Pair<Sticker, Int>> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_keyboard_sticker, parent, false)
            // A bare holder: binding reaches the ImageView through itemView.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (sticker, collectionId) = items[position]
            when (sticker) {
                is AssetSticker -> (holder.itemView as ImageView).setImageResource(sticker.stickerAssetPath)
                is LocalSticker -> (holder.itemView as ImageView).setImageBitmap(BitmapFactory.decodeFile(sticker.filePath))
            }
            // The listener is set on every bind, so a recycled view reports the sticker it now
            // shows.
            holder.itemView.setOnClickListener { onClick(sticker, collectionId) }
        }

        override fun getItemCount() = items.size
    }

    companion object {
        private const val KEY_ARGUMENTS = "KEY_COLLECTION_ARGUMENTS"
        private const val DEFAULT_SPAN_COUNT = 6

        /**
         * The arguments travel in a Bundle, so the system can recreate the fragment with them.
         */
        fun newInstance(arguments: CollectionFragmentArguments) = StickerCollectionFragment().apply {
            this.arguments = Bundle().apply { putParcelable(KEY_ARGUMENTS, arguments) }
        }
    }
}
