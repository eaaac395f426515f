/*
 * Fetches the filter catalogue JSON through a Japper instance built on the given FileBox. dispose
 * destroys that instance, which loadFilters then still refers to.
 */
package loader

import android.content.Context
import com.elvalia.filebox.core.FileBox
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.japperlib.core.Japper
import io.reactivex.Observable
import resource.Resource

/**
 * Loads the filter catalogue (filters.json) through Japper from the filter server.
 */
class FilterDataLoader(context: Context, fileBox: FileBox) {

    /**
     * One Japper per loader, built at construction from the context and FileBox.
     */
    private val japper = Japper.Builder(context).fileBox(fileBox).build()

    fun loadFilters(): Observable<Resource<FilterResponse>> =
        japper.fetch(FilterResponse::class.java, remoteJsonUrl = FILTERS_URL)

    fun dispose() {
        japper.destroy()
    }

    companion object {
        const val FILTERS_URL = "https://filters.elvalia.example/filter/filters.json"
    }
}
