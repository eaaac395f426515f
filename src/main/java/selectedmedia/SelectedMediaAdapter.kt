package selectedmedia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.drawable.R
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

internal class SelectedMediaAdapter : RecyclerView.Adapter<SelectedMediaAdapter.SelectedViewHolder>() {

    private var items: List<SelectedMediaItemViewState> = emptyList()
    private var onItemRemoveClicked: ((SelectedMediaItemViewState) -> Unit)? = null

    fun setOnItemRemoveClicked(listener: (SelectedMediaItemViewState) -> Unit) {
        onItemRemoveClicked = listener
    }

    fun setItems(items: List<SelectedMediaItemViewState>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SelectedViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_gallery_lib_selected_media_item, parent, false)
    )

    override fun onBindViewHolder(holder: SelectedViewHolder, position: Int) {
        val item = items[position]
        Glide.with(holder.image).load(item.uri).override(200, 200).into(holder.image)
        holder.remove.setOnClickListener { onItemRemoveClicked?.invoke(item) }
    }

    class SelectedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imageViewSelectedMedia)
        val remove: View = view.findViewById(R.id.imageViewRemoveSelectedMedia)
    }
}
