/*
 * Builds a FileBox on the application context, with the recorder from RecorderProvider. Every
 * other entry point here delegates to createFileBox, so they all build the box the same way.
 */
package com.elvalia.filebox.core

import android.content.Context
import com.elvalia.filebox.recorder.client.RecorderProvider

object FileBoxFactory {
    fun createFileBox(context: Context, config: FileBoxConfig): FileBox =
        FileBox(context.applicationContext, config, RecorderProvider.provideRecorder(context.applicationContext))

    fun create(context: Context, config: FileBoxConfig): FileBox = createFileBox(context, config)
}

fun createFileBox(context: Context, config: FileBoxConfig): FileBox = FileBoxFactory.createFileBox(context, config)

/**
 * The JVM name prevents a clash, because this extension compiles to the same signature as the
 * top-level function above.
 */
@JvmName("createFileBoxFrom")
fun Context.createFileBox(config: FileBoxConfig): FileBox = FileBoxFactory.createFileBox(this, config)
