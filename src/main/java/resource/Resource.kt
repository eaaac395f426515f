/*
 * Wraps a value of type T with a Status and an optional Throwable, as a loading, success or error
 * result. The factory functions are the only way to build one. State checks are offered both as
 * properties and as functions, and the JvmName annotations keep their JVM names from clashing.
 */
package resource

import com.elvalia.japperlib.data.Status

/**
 * Generic resource.
 */
class Resource<out T> private constructor(
    val status: Status,
    @get:JvmName("dataValue") val data: T?,
    @get:JvmName("errorValue") val error: Throwable? = null
) {

    companion object factory {
        /**
         * Success and loading carry no error. Only error requires a Throwable.
         */
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data)
        fun <T> error(data: T?, error: Throwable): Resource<T> = Resource(Status.ERROR, data, error)
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data)
    }

    val isError: Boolean
        /**
         * Renamed on the JVM because otherwise it would share a signature with isError().
         */
        @JvmName("isErrorState") get() = status == Status.ERROR

    val isLoading: Boolean
        @JvmName("isLoadingState") get() = status == Status.LOADING

    val isSuccess: Boolean
        @JvmName("isSuccessState") get() = status == Status.SUCCESS

    /** Done loading, with data or with an error. */
    val isFinished: Boolean get() = !isLoading

    // Callers read the states both as properties and as functions.
    val isFailed: Boolean get() = isError
    fun isError(): Boolean = isError
    fun isLoading(): Boolean = isLoading
    fun isSuccess(): Boolean = isSuccess
    /**
     * Unlike isFinished, this is true only for success, not for error.
     */
    fun isCompleted(): Boolean = isSuccess
    fun data(): T? = data
    /**
     * Needs the dataValue getter name, which avoids a clash with this function's JVM name.
     */
    fun getData(): T? = data
    fun getError(): Throwable? = error
}
