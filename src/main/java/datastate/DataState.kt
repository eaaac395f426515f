package datastate

/** A loaded value with its status: the same thing as the program's Resource. */
typealias DataState<T> = resource.Resource<T>
