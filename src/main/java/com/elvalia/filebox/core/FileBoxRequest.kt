/*
 * The files for one FileBox.get call; a single url becomes a one-item list.
 */
package com.elvalia.filebox.core

class FileBoxRequest(val items: List<FileBoxItem>) {
    constructor(url: String) : this(listOf(FileBoxItem(url)))
}
