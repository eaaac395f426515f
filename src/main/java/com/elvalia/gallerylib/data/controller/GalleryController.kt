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
import folder.GalleryFolder
import folder.GalleryFolderDataSource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import app.gallery.data.MediaStoreDataSource
import model.FitResult
import model.FolderSelection
import model.GalleryMediaData
import model.GalleryMediaRequest
import orientation.OrientationMapper

internal class GalleryController(
    context: Context,
    galleryControllerConfig: GalleryControllerConfig
) {
    /**
     * Mutable so callers can swap settings; later calls read the current value.
     */
    var config: GalleryControllerConfig = galleryControllerConfig

    private val mediaDataSource = MediaStoreDataSource(
        context,
        OrientationMapper()
    )

    private val folderDataSource = GalleryFolderDataSource(
        context
    )

    private val galleryRepository = GalleryRepository(
        mediaDataSource = mediaDataSource,
        folderDataSource = folderDataSource
    )

    /**
     * The face detection objects are built on first use, so galleries without detection never open
     * the database or the detector.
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

    private fun resolveFolderSelection(folderSelectionName: String?): FolderSelection {
        // Both null and an empty name fall back to the default selection, which applies the
        // excluded folders.
        return if (folderSelectionName.isNullOrEmpty()) {
            FolderSelection.Default(excludedFolders = config.excludedFolders)
        } else {
            FolderSelection.Folder(folderSelectionName)
        }
    }

    suspend fun getFolders(): List<GalleryFolder> {
        return galleryRepository.getFolders(
            galleryMediaType = config.galleryMediaType,
            excludedFolders = config.excludedFolders
        )
    }

    suspend fun getMediaItems(request: PreviewState): List<FitResult> {
        // Runs on the IO dispatcher because reading media and running detection block.
        return withContext(Dispatchers.IO) {
            val galleryMediaRequest = GalleryMediaRequest(
                cameraEnabledMedia = config.galleryMediaType,
                selectedMediaType = request.mediaType,
                item = request.maxCount,
                folderSelection = resolveFolderSelection(request.folderName)
            )
            val mediaResult = galleryRepository.getMediaList(galleryMediaRequest)
            val deferredTasks = mutableListOf<Deferred<FitResult>>()
            // One async task per item lets detection run concurrently; awaitAll returns results in
            // the original media order and fails if any task fails.
            mediaResult.galleryMediaDataList.forEach { mediaData ->
                val deferred = if (isFaceDetectionEnabled()) {
                    async {
                        detectFace(
                            config.faceDetectionConfig?.maxNumberOfFaces,
                            mediaData
                        )
                    }
                } else {
                    async {
                        FitResult(mediaData)
                    }
                }
                deferredTasks.add(deferred)
            }
            deferredTasks.awaitAll()
        }
    }

    private suspend fun detectFace(index: Int?, mediaData: GalleryMediaData): FitResult {
        // A null limit means no maximum count is configured, so no detection is run and no face is
        // attached.
        if (index == null) {
            return FitResult(mediaData, null)
        } else {
            val faceDetectionRequest = FaceDetectionRequest(
                galleryMediaData = mediaData
            )
            val detectionResult = faceDetectionRepository.detectFace(faceDetectionRequest)
            return when (detectionResult) {
                is FaceDetectionResult.Empty -> FitResult(mediaData, null)
                is FaceDetectionResult.Success -> {
                    val faceIndex = detectionResult.item.index
                    // A face is attached only when its index lies in 1 until the limit, exclusive:
                    // with a limit of 3 only indexes 1 and 2 qualify, and only when isValid is
                    // false.
                    if ((faceIndex in 1 until index) && !detectionResult.item.isValid) {
                        FitResult(mediaData, detectionResult.item)
                    } else {
                        FitResult(mediaData, null)
                    }
                }
            }
        }
    }

    /**
     * Detection applies only to image galleries that also have a detection config.
     */
    private fun isFaceDetectionEnabled(): Boolean {
        return config.galleryMediaType == GalleryMediaType.IMAGE &&
                config.faceDetectionConfig != null
    }
}
