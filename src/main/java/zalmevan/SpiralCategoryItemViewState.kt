/*
 * Groups a category's translated name and id with the view states of its items.
 */
package zalmevan

data class SpiralCategoryItemViewState(
    val translatedCategoryName: String,
    val categoryId: Int,
    val spiralItemViewStateList: List<SpiralItemViewState>
)
