package functions

import io.reactivex.functions.BiFunction

/** Maps two values to one; usable where Rx combines two streams. */
interface BiMapper<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R>
