/*
 * Downloads a URL through the FileBox, returning its result stream unchanged.
 */
package ld

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxItem
import com.elvalia.filebox.core.FileBoxResult
import io.reactivex.Observable

class FileRepository(private val fileBox: FileBox) {
    fun download(url: String): Observable<FileBoxResult> = fileBox.get(FileBoxItem(url))
}
