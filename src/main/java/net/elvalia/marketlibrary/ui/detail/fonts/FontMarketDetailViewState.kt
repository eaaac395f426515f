/*
 * Derives the font detail screen's texts and visibilities from the pack model and an optional
 * download state; a null state shows neither progress nor error.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import android.view.View
import fontdownload.FontDownloadState
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

/** The font pack's detail: the pack and its download, when one was started. */
data class FontMarketDetailViewState(
    val marketDetailModel: MarketDetailModel.Font,
    val downloadState: FontDownloadState? = null
) {
    val groupName: String get() = marketDetailModel.groupName

    /**
     * One font name per line: fonts named A and B give "A\nB", and an empty list gives an empty
     * string.
     */
    val fontNames: String get() = marketDetailModel.marketItem.fontItemList.joinToString("\n") { it.fontName }

    val isDownloading: Boolean get() = downloadState is FontDownloadState.Loading

    val progressVisibility: Int get() = if (isDownloading) View.VISIBLE else View.GONE

    val errorVisibility: Int get() = if (downloadState is FontDownloadState.Error) View.VISIBLE else View.GONE
}
