/*
 * Downloads one URL through the FileBox library and turns its reactive progress stream into a
 * Kotlin Flow of DownloadResult values. The publisher from fileBox.get is adapted with asFlow.
 * Each FileBoxResponse maps one-to-one onto the matching DownloadResult case, keeping the record's
 * URL plus the file path, progress or throwable.
 */
package com.elvalia.homepagelib.template.internal.downloader

import android.content.Context
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import filebox.FileBoxProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

class FileDownloader(val appContext: Context) {

    /**
     * Obtained once per downloader from the application context, so every download started by this
     * instance shares it.
     */
    private val fileBox = FileBoxProvider.provide(appContext.applicationContext)

    fun downloadFile(url: String): Flow<DownloadResult> {
        val request = FileBoxRequest(url)
        // The returned Flow is cold: asFlow subscribes to the publisher only when the Flow is
        // collected.
        return fileBox.get(request)
            .asFlow()
            .map { progressionModel ->
                when (progressionModel) {
                    is FileBoxResponse.Completed -> {
                        DownloadResult.Completed(
                            progressionModel.record.url,
                            progressionModel.record.filePath
                        )
                    }
                    is FileBoxResponse.Downloading -> {
                        DownloadResult.Downloading(
                            progressionModel.record.url,
                            progressionModel.progress
                        )
                    }
                    is FileBoxResponse.Error -> {
                        DownloadResult.Error(
                            progressionModel.record.url,
                            progressionModel.throwable
                        )
                    }
                    is FileBoxResponse.Started -> {
                        DownloadResult.Started(
                            progressionModel.record.url
                        )
                    }
                }
            }
    }
}
