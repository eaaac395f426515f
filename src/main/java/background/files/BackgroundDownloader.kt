/*
 * Wraps a background item's URL in a FileBox request and returns FileBox's fetch as a Single.
 */
package background.files

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxItem
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.imagedriplib.view.background.japper.BackgroundItem
import rx.Single

class BackgroundDownloader(private val fileBox: FileBox) {

    fun download(background: BackgroundItem): Single<FileBoxResponse> {
        val items = arrayListOf<FileBoxItem>()
        // With no URL, the request is still sent, but with an empty item list.
        background.backgroundUrl?.let { url -> items.add(FileBoxItem(url = url)) }

        val fileBoxRequest = FileBoxRequest(items = items)
        return fileBox.get(fileBoxRequest)
    }
}
