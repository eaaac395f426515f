/*
 * Entry points that all delegate to FileBoxFactory. provide uses the default config, which is a
 * cache folder named filebox.
 */
package com.elvalia.filebox.core

import android.content.Context

object FileBoxProvider {
    fun provide(context: Context): FileBox = FileBoxFactory.createFileBox(context, FileBoxConfig.Default)

    fun provideFileBox(context: Context, config: FileBoxConfig): FileBox = FileBoxFactory.createFileBox(context, config)

    fun createFileBox(context: Context, config: FileBoxConfig): FileBox = FileBoxFactory.createFileBox(context, config)
}
