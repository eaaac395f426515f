package com.elvalia.photoeditorlib.history

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.photoeditorlib.history.data.Cacheable
import com.elvalia.photoeditorlib.history.data.CachedData
import com.elvalia.photoeditorlib.history.data.CachedInfo
import com.elvalia.photoeditorlib.main.action.Action
import java.io.File
import java.io.FileOutputStream

/**
 * The editor's undo/redo history. Each state is a bitmap written to the app cache under its key;
 * the list holds the steps and the index points at the state shown.
 */
class HistoryManager {

    companion object {
        private const val HISTORY_DIRECTORY = "photo_editor_history"

        /**
         * Everything sits in the companion object, so every HistoryManager shares one process-wide
         * history.
         */
        private var cacheDirectory: File? = null
        private val history = arrayListOf<CachedData>()
        private var currentIndex = -1
        /**
         * Never reset, not even by setInitState, so no key repeats within a process and a new file
         * never takes an old name.
         */
        private var keyCounter = 0

        /** Called once by the Application; the history lives in the app's cache directory. */
        fun initialize(context: Context) {
            // Until this runs, addState does nothing and every load returns null.
            cacheDirectory = File(context.cacheDir, HISTORY_DIRECTORY).apply { mkdirs() }
        }

        /** Drops every state and its cached file, so a new session starts empty. */
        fun setInitState() {
            history.clear()
            currentIndex = -1
            // listFiles gives null when the directory is missing, so nothing is deleted then.
            cacheDirectory?.listFiles()?.forEach { it.delete() }
        }

        /**
         * Records a new state after the current one; states that were undone are dropped, as
         * they can no longer be redone.
         */
        fun addState(bitmap: Bitmap, operation: Action? = null, request: Cacheable? = null) {
            val directory = cacheDirectory ?: return
            // This trims the states past the current one along with their files. For example, size
            // 5 with index 2 removes entries 4 and 3.
            while (history.size > currentIndex + 1) {
                File(directory, history.removeAt(history.size - 1).cachedInfo.bitmapKey).delete()
            }
            val key = "history_${keyCounter++}.png"
            FileOutputStream(File(directory, key)).use {
                // PNG is lossless, so an undo restores the exact pixels.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            // A request's own cached data takes precedence over the plain operation.
            history.add(request?.toCachedData(key) ?: CachedData(operation, CachedInfo(key)))
            currentIndex = history.size - 1
        }

        /**
         * Greater than 0, not 0: the first state is the base, and there is nothing before it.
         */
        fun canUndo(): Boolean = currentIndex > 0

        /**
         * When empty, -1 < -1 is false, so neither undo nor redo is possible.
         */
        fun canRedo(): Boolean = currentIndex < history.size - 1

        /** The state before the current one, or null when there is none. */
        fun undo(): Bitmap? {
            if (!canUndo()) return null
            currentIndex--
            return loadCurrent()
        }

        /** The state after the current one, or null when nothing was undone. */
        fun redo(): Bitmap? {
            if (!canRedo()) return null
            currentIndex++
            return loadCurrent()
        }

        /** The state shown, or null before the first one is recorded. */
        fun currentState(): Bitmap? = if (currentIndex < 0) null else loadCurrent()

        private fun loadCurrent(): Bitmap? {
            val directory = cacheDirectory ?: return null
            return BitmapFactory.decodeFile(
                File(directory, history[currentIndex].cachedInfo.bitmapKey).absolutePath
            )
        }
    }
}
