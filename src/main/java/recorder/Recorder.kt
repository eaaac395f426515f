package recorder

import com.elvalia.filebox.core.Record

/**
 * Remembers which remote file is kept in which local file.
 */
interface Recorder {
    fun findRecord(url: String): Record?

    fun saveRecord(record: Record)
}
