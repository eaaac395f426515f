package handler

/** Tells a repository whether to fetch from the server again. */
fun interface RepositoryHandler {
    /**
     * True to fetch again; data is what the repository holds, possibly null.
     */
    fun shouldFetch(data: Any?): Boolean
}
