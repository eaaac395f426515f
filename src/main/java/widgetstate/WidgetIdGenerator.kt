package widgetstate

import java.util.concurrent.atomic.AtomicInteger

/**
 * Hands out ids unique within one generator, so updates find their widget or item by id.
 */
class WidgetIdGenerator {
    /**
     * Starts at 0, so the first id is "1".
     */
    private val lastId = AtomicInteger()

    /**
     * incrementAndGet keeps ids distinct across threads; past Int.MAX_VALUE they wrap to negative
     * numbers.
     */
    fun generateId(): String = lastId.incrementAndGet().toString()
}
