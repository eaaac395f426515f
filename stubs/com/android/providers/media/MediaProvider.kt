// Stand-in for Android's media provider (com.android.providers.media.MediaProvider, authority "media"), which is the
// host's (Robolectric has only an empty fake). It serves the images of one folder through MediaStore's columns: the
// folder is the system property "nocrop.media.dir", else <app files dir>/media. Videos: none. Robolectric registers
// that fake under "media", so the runner and tests register this one in its place:
// Robolectric.setupContentProvider(MediaProvider::class.java, "media").
package com.android.providers.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileNotFoundException

class MediaProvider : ContentProvider() {

    override fun onCreate() = true

    private fun folder(): File =
        System.getProperty(FOLDER_PROPERTY)?.let { File(it) } ?: File(context!!.filesDir, "media")

    private fun isImages(uri: Uri) = uri.pathSegments.getOrNull(1) == "images"

    private fun images(): List<File> =
        folder().walkTopDown().filter { it.isFile && it.extension.lowercase() in MIME_TYPES }.toList()

    /**
     * Ids come from the path's hash, not stored rows as in the real provider, and are at least 1.
     */
    private fun File.mediaId(): Long = (absolutePath.hashCode().toLong() and 0x7fffffff) + 1

    private fun findImage(uri: Uri): File? {
        val id = runCatching { ContentUris.parseId(uri) }.getOrDefault(-1L)
        return images().firstOrNull { it.mediaId() == id }
    }

    /**
     * The rows go through an in-memory SQLite table, so selection, arguments and sort order work as
     * MediaStore's do.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // No thumbnails are kept: a thumbnail query has no rows, so the caller reads the image itself.
        if (uri.pathSegments.getOrNull(2) == "thumbnails") return MatrixCursor(projection ?: arrayOf(MediaStore.MediaColumns.DATA))
        val db = SQLiteDatabase.create(null)
        try {
            db.execSQL(
                "CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER, " +
                    "date_added INTEGER, date_modified INTEGER, bucket_id TEXT, bucket_display_name TEXT, orientation INTEGER, " +
                    "width INTEGER, height INTEGER, duration INTEGER)"
            )
            if (isImages(uri)) {
                images().forEach { file ->
                    val exif = runCatching { ExifInterface(file.absolutePath) }.getOrNull()
                    val parent = file.parentFile ?: folder()
                    db.insert("files", null, ContentValues().apply {
                        put(MediaStore.MediaColumns._ID, file.mediaId())
                        put(MediaStore.MediaColumns.DATA, file.absolutePath)
                        put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                        put(MediaStore.MediaColumns.MIME_TYPE, MIME_TYPES[file.extension.lowercase()])
                        put(MediaStore.MediaColumns.SIZE, file.length())
                        // Date added is the file's modification time; the real provider records
                        // when the file was added.
                        put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000)
                        put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000)
                        put(MediaStore.MediaColumns.BUCKET_ID, parent.absolutePath.hashCode().toString())
                        put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent.name)
                        put(MediaStore.MediaColumns.ORIENTATION, exif?.rotationDegrees ?: 0)
                        put(MediaStore.MediaColumns.WIDTH, exif?.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0) ?: 0)
                        put(MediaStore.MediaColumns.HEIGHT, exif?.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0) ?: 0)
                    })
                }
            }
            var where = selection?.takeIf { it.isNotBlank() }
            var args = selectionArgs?.takeIf { where != null }
            if (uri.pathSegments.size > 3) {
                where = listOfNotNull(where?.let { "($it)" }, "_id = ?").joinToString(" AND ")
                args = (args ?: emptyArray()) + ContentUris.parseId(uri).toString()
            }
            db.query("files", projection, where, args, null, null, sortOrder).use { rows ->
                // Copied out, because the table goes with the database closed below.
                val result = MatrixCursor(rows.columnNames)
                while (rows.moveToNext()) {
                    result.addRow(Array<Any?>(rows.columnCount) { column ->
                        when (rows.getType(column)) {
                            Cursor.FIELD_TYPE_INTEGER -> rows.getLong(column)
                            Cursor.FIELD_TYPE_NULL -> null
                            else -> rows.getString(column)
                        }
                    })
                }
                return result
            }
        } finally {
            db.close()
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = findImage(uri) ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun getType(uri: Uri): String? =
        findImage(uri)?.let { MIME_TYPES[it.extension.lowercase()] } ?: if (isImages(uri)) "vnd.android.cursor.dir/image" else null

    /** A new image: an empty file under the folder (at its relative path), to be written through openFile. */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val name = values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)?.takeIf { isImages(uri) } ?: return null
        val file = File(File(folder(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) ?: ""), name)
        file.parentFile?.mkdirs()
        file.createNewFile()
        return ContentUris.withAppendedId(uri, file.mediaId())
    }

    /**
     * Deletes nothing and reports 0, unlike the real provider, which removes matching rows.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    /**
     * Changes nothing and reports 0, where the real provider updates matching rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        const val FOLDER_PROPERTY = "nocrop.media.dir"

        private val MIME_TYPES = mapOf(
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png",
            "webp" to "image/webp", "gif" to "image/gif", "bmp" to "image/bmp"
        )
    }
}
