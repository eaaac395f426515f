package previewcache

/** The preview cache under the name the GPU and URL preview providers use. */
typealias PreviewFileCache = filecache.PreviewFileCache
