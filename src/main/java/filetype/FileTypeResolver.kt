/*
 * Reads up to 12 leading bytes of a file or raw resource and matches them against known
 * signatures. Any failure while opening or reading yields UNKNOWN.
 */
package filetype

import android.content.Context
import net.elvalia.stickerkeyboardlib.util.file.FileType
import java.io.File
import java.io.InputStream

/**
 * Tells a sticker's image format from its first bytes (PNG, GIF, WEBP signatures).
 */
class FileTypeResolver(context: Context) {

    private val appContext = context.applicationContext

    fun resolveFromFile(filePath: String): FileType =
        runCatching { File(filePath).inputStream().use { resolve(it) } }.getOrDefault(FileType.UNKNOWN)

    fun resolveFromResource(drawableRes: Int): FileType =
        runCatching { appContext.resources.openRawResource(drawableRes).use { resolve(it) } }.getOrDefault(FileType.UNKNOWN)

    private fun resolve(input: InputStream): FileType {
        val head = ByteArray(12)
        // read may return fewer than 12 bytes, or -1 for an empty stream; -1 is clamped to 0,
        // which gives an empty string.
        val read = input.read(head)
        // ISO-8859-1 maps each byte to exactly one char, so string offsets equal byte offsets.
        val text = String(head, 0, read.coerceAtLeast(0), Charsets.ISO_8859_1)
        return when {
            text.startsWith("\u0089PNG") -> FileType.PNG
            text.startsWith("GIF8") -> FileType.GIF
            text.startsWith("RIFF") && text.substring(8).startsWith("WEBP") -> FileType.WEBP
            else -> FileType.UNKNOWN
        }
    }
}
