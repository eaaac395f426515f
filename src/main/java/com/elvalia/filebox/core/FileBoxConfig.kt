package com.elvalia.filebox.core

/**
 * Where a FileBox keeps its files: a folder in the app's cache or in its external files.
 */
data class FileBoxConfig(
    val folderName: String = "filebox",
    val directoryType: DirectoryType = DirectoryType.CACHE
) {
    /**
     * All three return the same Default: a folder "filebox" in the cache.
     */
    companion object {
        val Default = FileBoxConfig()

        fun createDefault(): FileBoxConfig = Default

        fun createDefaultSingle(): FileBoxConfig = Default

        fun default(): FileBoxConfig = Default
    }
}
