package fileloader

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxItem
import com.elvalia.filebox.core.FileBoxResult
import io.reactivex.Observable

/** Downloads a remote file once through the FileBox; emits its progress, then the stored file. */
class FileLoader(private val fileBox: FileBox) {
    /**
     * Each call makes a new FileBoxItem, identified by the url.
     */
    fun load(url: String): Observable<FileBoxResult> = fileBox.get(FileBoxItem(url))
}
