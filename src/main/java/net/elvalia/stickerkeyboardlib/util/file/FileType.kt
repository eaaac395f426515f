package net.elvalia.stickerkeyboardlib.util.file

/** The image formats a sticker can have. */
enum class FileType(val extension: String) {
    PNG("png"), WEBP("webp"), GIF("gif"), UNKNOWN("")
}
