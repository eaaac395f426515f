/*
 * One file to fetch, identified by its url alone.
 */
package com.elvalia.filebox.core

data class FileBoxItem(val url: String)
