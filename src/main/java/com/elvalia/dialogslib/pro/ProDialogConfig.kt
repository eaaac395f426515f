/*
 * Holds the PRO sheet's texts; it is Serializable so it fits in fragment arguments.
 */
package com.elvalia.dialogslib.pro

import java.io.Serializable

data class ProDialogConfig(
    val appName: String?,
    val proItemList: List<String>?,
    val primaryButtonText: String?,
    val secondaryButtonText: String?
) : Serializable
