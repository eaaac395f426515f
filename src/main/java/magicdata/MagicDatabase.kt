package magicdata

import android.content.Context
import com.elvalia.magiclib.magiclibdata.repository.MagicDataRepository
import localdata.MagicLocalDataSource
import remotedata.MagicRemoteDataSource

/**
 * The style list for the screens: the remote list, or the local one when the remote answers none.
 */
class MagicDatabase private constructor(context: Context) {

    private val repository = MagicDataRepository(MagicLocalDataSource(context), MagicRemoteDataSource(context))

    fun getItems() = repository.getItems()

    companion object {
        @Volatile
        private var instance: MagicDatabase? = null

        // Double-checked: once built, the volatile read skips the lock; the first caller's
        // application context is kept for the process.
        fun getInstance(context: Context): MagicDatabase = instance ?: synchronized(this) {
            instance ?: MagicDatabase(context.applicationContext).also { instance = it }
        }
    }
}
