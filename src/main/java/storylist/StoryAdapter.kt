package storylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.R

/**
 * The story strip: one round icon and title per module story.
 */
class StoryAdapter : RecyclerView.Adapter<StoryAdapter.StoryViewHolder>() {

    private var items: List<StoryItemViewState> = emptyList()
    private var onItemClickListener: ((View, Int) -> Unit)? = null

    fun submitItems(items: List<StoryItemViewState>) {
        this.items = items
        // The list is replaced, not diffed, so every row rebinds and no item animations run.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StoryViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_home_story, parent, false)
    )

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.title.setText(item.title)
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.context, item.textColor))
        // The position is read at click time, since a bound one goes stale; it is NO_POSITION (-1)
        // during removal.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size

    class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if item_home_story lacks these ids, failing at holder creation.
         */
        val icon: ImageView = ViewCompat.requireViewById(view, R.id.imageViewStoryIcon)
        val title: TextView = ViewCompat.requireViewById(view, R.id.textViewStoryTitle)
    }
}
