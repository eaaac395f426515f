/*
 * Wraps a value together with a LOADING, SUCCESS or ERROR status, and the companion factories
 * build each state. Only error() attaches a Throwable; otherwise it defaults to null.
 */
package com.elvalia.imagefilterlib

class Resource<T>(
    val status: Status,
    val data: T?,
    val error: Throwable? = null
) {

    fun isLoading(): Boolean = status == Status.LOADING

    fun isSuccess(): Boolean = status == Status.SUCCESS

    fun isError(): Boolean = status == Status.ERROR

    companion object {
        /**
         * Data is nullable in every state, including success.
         */
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        fun <T> error(data: T?, error: Throwable): Resource<T> {
            return Resource(Status.ERROR, data, error)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data)
        }

    }
}
