/*
 * Converts field by field between the Room row and the core Record, in both directions.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.Record

class RecordMapper {
    fun toRecord(entity: RecordEntity): Record = Record(entity.url, entity.filePath)

    fun toEntity(record: Record): RecordEntity = RecordEntity(record.url, record.filePath)
}
