/*
 * Implements the recorder on the Room database. The DAO calls are synchronous, so they must run
 * off the main thread unless the database allows main-thread queries.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.Record
import recorder.Recorder

class RoomRecorder(
    private val mapper: RecordMapper,
    private val database: RecordDatabase
) : Recorder {
    override fun findRecord(url: String): Record? = database.recordDao().find(url)?.let(mapper::toRecord)

    override fun saveRecord(record: Record) = database.recordDao().insert(mapper.toEntity(record))
}
