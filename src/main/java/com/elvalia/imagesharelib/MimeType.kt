package com.elvalia.imagesharelib

/**
 * The kind of a saved file, with the MIME type that share intents carry.
 */
enum class MimeType(val typeName: String) {
    IMAGE("image/*"),
    VIDEO("video/*"),
    /**
     * Any file that is neither image nor video matches every type.
     */
    OTHER("*/*")
}
