package response

/** A loaded value with its status: the same thing as the program's Resource. */
typealias Response<T> = resource.Resource<T>
