package downloader

import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import io.reactivex.Observable

/**
 * Fetches the files one kind of catalogue item needs before it can be drawn.
 */
interface FilterDetailDownloader {
    /**
     * The factory uses the first downloader that returns true.
     */
    fun canHandle(filterModel: BaseFilterModel): Boolean
    fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel>
}
