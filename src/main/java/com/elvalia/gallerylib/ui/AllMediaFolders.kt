package com.elvalia.gallerylib.ui

import android.content.Context
import oe.GalleryFolder
import strings.LibStringRes

/**
 * To ease managing of folders on the app
 *
 * 'createAllMediasFolder' used to manipulate information of all created folders and create new all media folder
 * 'isAllMediasFolder' used to check if an item is all media folder
 */
class AllMediaFolders(private val context: Context) {

    /**
     * Reserved id for the synthetic folder; a real folder with this id would also be treated as
     * the all-media folder.
     */
    private val allMediasFolderId = "all"

    /**
     * Create all media folder item with manipulated information of all created ones
     *
     * @param listOfFolders folders the all media folder is derived from
     */
    fun createAllMediasFolder(listOfFolders: List<GalleryFolder>): GalleryFolder? = listOfFolders.run {
        val cameraFolderName = context.resources.getString(LibStringRes.gallerylib_all_medias)
        // The size is the sum over all folders; the date comes from the most recently modified one.
        val biggestFolder = maxByOrNull { it.latestModification } ?: return null
        GalleryFolder(
            id = allMediasFolderId,
            name = cameraFolderName,
            size = sumOf { it.size },
            latestModification = biggestFolder.latestModification
        )
    }

    /**
     * Check if an item is all media folder
     */
    fun isAllMediasFolder(folderItem: GalleryFolder) = folderItem.id == allMediasFolderId
}
