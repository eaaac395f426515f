package net.elvalia.stickerkeyboardlib.data.remote.model

/** A collection's name in one language. */
data class LocaleName(val languageCode: String, val name: String)
