package files

import java.io.File

object FileUtils {

    /** Deletes the directory with everything in it. */
    fun deleteDirectory(directory: File) {
        // A plain file is deleted too, not only a directory.
        directory.deleteRecursively()
    }
}
