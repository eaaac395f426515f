/*
 * One row of the records table. The url is the primary key, so each url has at most one local
 * file.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "records")
data class RecordEntity(
    @PrimaryKey @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "file_path") val filePath: String
)
