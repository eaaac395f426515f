/*
 * Builds gallery pages from the device media store and, for images, can attach a face detection
 * result to each item. Folders and media go through one GalleryRepository built eagerly, while the
 * face detection database, ML Kit source and repository are created lazily on first use. Each call
 * reads the current config, so replacing it changes later calls.
 */
package com.elvalia.gallerylib.data.controller

import android.content.Context
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRepository
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRequest
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionResult
import com.elvalia.gallerylib.data.repository.gallery.GalleryRepository
import oe.GalleryFolder
import oe.GalleryFolderDataSource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import app.gallery.data.MediaStoreDataSource
import media.MediaItem
import ne.GalleryFilter
import ne.GalleryMediaData
import ne.GalleryMediaRequest
import qe.OrientationMapper

internal class GalleryController(
    context: Context,
    controllerConfig: GalleryControllerConfig
) {
    /**
     * Can be swapped at any time, since loadMedia, getFolders and the folder filter read it anew
     * on each call.
     */
    var config: GalleryControllerConfig = controllerConfig

    private val mediaDataSource = MediaStoreDataSource(
        context,
        OrientationMapper()
    )

    private val folderDataSource = GalleryFolderDataSource(
        context
    )

    private val galleryRepository = GalleryRepository(
        galleryMediaDataSource = mediaDataSource,
        galleryFolderDataSource = folderDataSource
    )

    /**
     * Opened only when detectFace first reaches the repository, so callers without face detection
     * never touch the database.
     */
    private val faceDetectionDao by lazy {
        FaceDetectionDatabase.getInstance(context).faceDetectionDao()
    }

    private val faceDetectionLocalDataSource by lazy {
        FaceDetectionLocalDataSource(faceDetectionDao)
    }

    private val faceDetectionMLKitDataSource by lazy {
        FaceDetectionMLKitDataSource(context)
    }

    private val faceDetectionRepository by lazy {
        FaceDetectionRepository(
            faceDetectionLocalDataSource = faceDetectionLocalDataSource,
            faceDetectionMLKitDataSource = faceDetectionMLKitDataSource
        )
    }

    /**
     * An empty or null folder name means all folders except the configured exclusions, and any
     * other name becomes a search filter.
     */
    private fun resolveFolderSelection(folderSelectionName: String?): GalleryFilter {
        return if (folderSelectionName.isNullOrEmpty()) {
            GalleryFilter.Exclusion(config.excludedFolders)
        } else {
            GalleryFilter.Search(folderSelectionName)
        }
    }

    suspend fun getFolders(): List<GalleryFolder> {
        return galleryRepository.getFolders(
            mediaType = config.mediaType,
            excludedFolders = config.excludedFolders
        )
    }

    /**
     * Runs on Dispatchers.IO so the media query and face detection stay off the caller's thread.
     */
    suspend fun loadMedia(request: GalleryPageRequest): List<MediaItem> {
        return withContext(Dispatchers.IO) {
            val galleryMediaRequest = GalleryMediaRequest(
                mediaType = config.mediaType,
                page = request.page,
                pageSize = request.limit,
                filter = resolveFolderSelection(request.folderName)
            )
            val mediaResult = galleryRepository.getMediaList(galleryMediaRequest)
            // One async task per item runs within the IO scope. awaitAll returns results in the
            // same order as galleryMediaDataList, and a failing task makes awaitAll throw and
            // cancels the others.
            val deferredTasks = mutableListOf<Deferred<MediaItem>>()
            mediaResult.galleryMediaDataList.forEach { mediaData ->
                val deferred = if (isFaceDetectionEnabled()) {
                    async {
                        detectFace(
                            config.faceDetectionConfig?.maxFaceCount,
                            mediaData
                        )
                    }
                } else {
                    async {
                        MediaItem(mediaData)
                    }
                }
                deferredTasks.add(deferred)
            }
            deferredTasks.awaitAll()
        }
    }

    /**
     * A null index, taken from maxFaceCount, skips detection and yields an item without a face.
     */
    private suspend fun detectFace(index: Int?, mediaData: GalleryMediaData): MediaItem {
        if (index == null) {
            return MediaItem(mediaData, null)
        } else {
            val faceDetectionRequest = FaceDetectionRequest(
                galleryMediaData = mediaData
            )
            val detectionResult = faceDetectionRepository.detectFace(faceDetectionRequest)
            return when (detectionResult) {
                is FaceDetectionResult.Empty -> MediaItem(mediaData, null)
                is FaceDetectionResult.Success -> {
                    val faceIndex = detectionResult.item.index
                    // With index 3, a result whose own index is 1 or 2 and whose isValid is false
                    // is attached. An index of 0, 3 or higher, or a valid result, gives null.
                    if ((faceIndex in 1 until index) && !detectionResult.item.isValid) {
                        MediaItem(mediaData, detectionResult.item)
                    } else {
                        MediaItem(mediaData, null)
                    }
                }
            }
        }
    }

    /**
     * Detection runs only for image galleries that have a face detection config.
     */
    private fun isFaceDetectionEnabled(): Boolean {
        return config.mediaType == GalleryMediaType.IMAGE &&
                config.faceDetectionConfig != null
    }
}
