/*
 * Gives the home page template typed access to the views of each of its layouts. Every binding
 * class keeps the inflated root and looks up its child views once, in its property initialisers,
 * when it is built. Each companion inflate goes through inflateLayout, so the view is inflated
 * without attaching and the root is added to the parent afterwards. The carousel cards and the
 * horizontal items each reuse one layout and one base class, and only the subclass type tells them
 * apart.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.container.ContainerView
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionView
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarView
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetsView

/*
 * View bindings of the home page template's layouts (hand-written: Maven has no binding generation).
 */

private fun inflateLayout(inflater: LayoutInflater, @LayoutRes layout: Int, parent: ViewGroup?, attachToParent: Boolean): View {
    // Inflating with attach false returns the new root itself rather than the parent, and the root
    // is then added by hand when asked. A null parent with attachToParent true just returns the
    // unattached view.
    val root = inflater.inflate(layout, parent, false)
    if (attachToParent) parent?.addView(root)
    return root
}

internal class HomePageTemplateBinding private constructor(val root: View) {
    /**
     * The root of home_page_template must itself be a ContainerView, or building the binding
     * throws ClassCastException.
     */
    val container: ContainerView = root as ContainerView
    val topBar: TopBarView = root.findViewById(R.id.topBar)
    val widgets: WidgetsView = root.findViewById(R.id.widgets)
    /**
     * topBar, widgets and floatingAction are all looked up under the ContainerView root.
     */
    val floatingAction: FloatingActionView = root.findViewById(R.id.floatingAction)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HomePageTemplateBinding(inflateLayout(inflater, R.layout.home_page_template, parent, attachToParent))

        // bind wraps a view inflated elsewhere and skips the attach step of inflate.
        fun bind(view: View) = HomePageTemplateBinding(view)
    }
}

internal class WidgetsBinding private constructor(val root: View) {
    val recyclerViewWidgetItems: RecyclerView = root.findViewById(R.id.recyclerViewWidgetItems)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            WidgetsBinding(inflateLayout(inflater, R.layout.widgets, parent, attachToParent))
    }
}

internal class CarouselWidgetViewBinding private constructor(val root: View) {
    /**
     * This is the carousel's RecyclerView. ToolsWidgetBinding below also binds an id named
     * recyclerView, each within its own layout.
     */
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CarouselWidgetViewBinding(inflateLayout(inflater, R.layout.carousel_widget_view, parent, attachToParent))
    }
}

/** The three carousel cards share one layout. */
internal open class ItemCarouselCardBinding(val root: View) {
    val cardBackground: View = root.findViewById(R.id.cardBackground)
    val imageView: ImageView = root.findViewById(R.id.imageView)
    val title: TextView = root.findViewById(R.id.title)
    val description: TextView = root.findViewById(R.id.description)
    val ctaButton: TextView = root.findViewById(R.id.ctaButton)
}

internal class ItemCarouselStaticImageBinding private constructor(root: View) : ItemCarouselCardBinding(root) {
    companion object {
        /**
         * Inflates the shared item_carousel_card layout. The static, animated and cross-promo
         * bindings differ only in type.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemCarouselStaticImageBinding(inflateLayout(inflater, R.layout.item_carousel_card, parent, attachToParent))
    }
}

internal class ItemCarouselAnimatedImageBinding private constructor(root: View) : ItemCarouselCardBinding(root) {
    /**
     * Uses the same item_carousel_card layout as the static card.
     */
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemCarouselAnimatedImageBinding(inflateLayout(inflater, R.layout.item_carousel_card, parent, attachToParent))
    }
}

internal class ItemCarouselCrossPromoBinding private constructor(root: View) : ItemCarouselCardBinding(root) {
    /**
     * Again uses item_carousel_card, so the views are identical to those of the other two cards.
     */
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemCarouselCrossPromoBinding(inflateLayout(inflater, R.layout.item_carousel_card, parent, attachToParent))
    }
}

/**
 * Binds gallery_widget: the picture list and the permission prompt with its title, subtitle and
 * action button.
 */
internal class GalleryWidgetBinding private constructor(val root: View) {
    val recyclerViewGallery: RecyclerView = root.findViewById(R.id.recyclerViewGallery)
    val layoutAllowPermission: View = root.findViewById(R.id.layoutAllowPermission)
    val textTitle: TextView = root.findViewById(R.id.textTitle)
    val textSubtitle: TextView = root.findViewById(R.id.textSubtitle)
    val buttonAction: TextView = root.findViewById(R.id.buttonAction)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            GalleryWidgetBinding(inflateLayout(inflater, R.layout.gallery_widget, parent, attachToParent))
    }
}

/** The two horizontal cards share one layout. */
internal open class HorizontalItemBinding(val root: View) {
    val itemContainer: View = root.findViewById(R.id.itemContainer)
    val viewBackground: View = root.findViewById(R.id.viewBackground)
    val viewIndicator: View = root.findViewById(R.id.viewIndicator)
    val textViewItem: TextView = root.findViewById(R.id.textViewItem)
    val textViewBadge: TextView = root.findViewById(R.id.textViewBadge)
    /**
     * It is protected so each subclass can expose the one image view under its own name.
     */
    protected val imageViewItem: ImageView = root.findViewById(R.id.imageViewItem)
}

internal class HorizontalAnimatedItemBinding private constructor(root: View) : HorizontalItemBinding(root) {
    /**
     * This is a getter, not a stored field: it returns the base class's imageViewItem each time.
     */
    val imageViewAnimatedItem: ImageView get() = imageViewItem

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HorizontalAnimatedItemBinding(inflateLayout(inflater, R.layout.horizontal_item, parent, attachToParent))
    }
}

internal class HorizontalStaticItemBinding private constructor(root: View) : HorizontalItemBinding(root) {
    /**
     * The same image view as imageViewItem, named for the static item. Both item kinds inflate
     * horizontal_item.
     */
    val imageViewStaticItem: ImageView get() = imageViewItem

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HorizontalStaticItemBinding(inflateLayout(inflater, R.layout.horizontal_item, parent, attachToParent))
    }
}

internal class TitleWidgetBinding private constructor(val root: View) {
    val titleText: TextView = root.findViewById(R.id.titleText)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TitleWidgetBinding(inflateLayout(inflater, R.layout.title_widget, parent, attachToParent))
    }
}

internal class ToolsWidgetBinding private constructor(val root: View) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ToolsWidgetBinding(inflateLayout(inflater, R.layout.tools_widget, parent, attachToParent))
    }
}

/**
 * Unlike the other bindings here it is not internal, so code outside this module can use it.
 */
class ToolsWidgetIconItemBinding private constructor(val root: View) {
    val layoutToolItem: View = root.findViewById(R.id.layoutToolItem)
    val imageBackground: ImageView = root.findViewById(R.id.imageBackground)
    val imageViewIcon: ImageView = root.findViewById(R.id.imageViewIcon)
    val textViewTitle: TextView = root.findViewById(R.id.textViewTitle)
    val textViewBadge: TextView = root.findViewById(R.id.textViewBadge)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ToolsWidgetIconItemBinding(inflateLayout(inflater, R.layout.tools_widget_icon_item, parent, attachToParent))
    }
}
