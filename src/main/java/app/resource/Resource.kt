package app.resource

import com.elvalia.japperlib.data.Status

/**
 * Generic resource.
 */
class Resource<out T> private constructor(
    val status: Status,
    val data: T?,
    val error: Throwable? = null
) {

    /**
     * The constructor is private, so these factories are the only way to build a Resource. Only
     * error() carries a throwable.
     */
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data)
        fun <T> error(data: T?, error: Throwable): Resource<T> = Resource(Status.ERROR, data, error)
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data)
    }

    val isError: Boolean
        get() = status == Status.ERROR

    val isLoading: Boolean
        get() = status == Status.LOADING

    val isSuccess: Boolean
        get() = status == Status.SUCCESS
}
