/*
 * Turns a template container into a ContainerState and publishes it on a shared flow that replays
 * the newest state.
 */
package containerstate

import com.elvalia.homepagelib.template.HomePageTemplate
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Publishes the page container's state; late collectors get the newest one.
 */
internal class ContainerStateLoader {
    /**
     * It keeps one replayed slot and uses DROP_OLDEST, so emit never suspends and a newer state
     * replaces the one kept.
     */
    private val mutableState = MutableSharedFlow<ContainerState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val state: Flow<ContainerState> = mutableState.asSharedFlow()

    suspend fun load(container: HomePageTemplate.HomePageTemplateContainer) {
        mutableState.emit(ContainerState(container.backgroundColor))
    }
}
