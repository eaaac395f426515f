/*
 * Collects analytics events and user data and forwards them to a list of reporters once their
 * tools are ready. Events pass a readiness check, then interceptors, then the reporter executor;
 * events that arrive before readiness wait in an event store. When the tool event queue turns
 * ready, observers replay stored events and forward user id and user property changes as tool
 * actions. Every public call returns at once and does its work on one Default-dispatcher scope
 * backed by a SupervisorJob, so one failed child coroutine does not cancel the others.
 */
package net.elvalia.analyticslib.eventbox

import android.content.Context
import dispatcher.BufferingSink
import dispatcher.EventDispatcher
import dispatcher.EventPublisher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logger.EventBuffer
import logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.interceptor.DefaultEventBoxInterceptor
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptorMerger
import net.elvalia.analyticslib.eventbox.internal.interceptor.InterceptorExecutor
import net.elvalia.analyticslib.eventbox.internal.push.PushTokenConfig
import net.elvalia.analyticslib.eventbox.internal.push.PushTokenProvider
import net.elvalia.analyticslib.eventbox.internal.push.PushTokenSyncer
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporterExecutor
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource
import net.elvalia.analyticslib.eventbox.internal.session.SessionState
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionExecutor
import net.elvalia.analyticslib.eventbox.internal.tools.ToolEventQueue
import net.elvalia.analyticslib.eventbox.internal.user.DefaultUserPropertiesProvider
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyProvider
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyProviderMerger
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyProviders
import pushtoken.PushTokenApi
import queue.EventStore
import queue.EventStoreState

/**
 * pushTokenApi may be null and is handed unchanged to PushTokenProvider; pushTokenConfig is used
 * only by the push token syncer.
 */
class EventSenderImpl(
    private val context: Context,
    reporterList: List<Reporter>,
    interceptors: List<EventInterceptor>,
    userPropertiesProviders: List<UserPropertyProvider>,
    loggerConfig: LoggerConfig,
    pushTokenApi: PushTokenApi? = null,
    pushTokenConfig: PushTokenConfig
) : EventSender {

    // reporters
    private val reporters: List<Reporter> = reporterList

    // coroutine scope for event sender
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // user data source
    private val userDataSource = UserDataSource.create(context, scope)

    // session data source
    private val sessionDataSource = SessionDataSource(context, scope)

    // tooling event queue
    private val toolEventQueue = ToolEventQueue()

    private var isReady = false

    // event buffer for all reporters
    private val eventBuffer = EventBuffer()

    // event executor for all reporters
    private val reporterExecutor = EventReporterExecutor.create(
        toolsInstanceProvider = toolEventQueue,
        reporters = getReporters(),
        userDataSource = userDataSource,
        logger = eventBuffer,
        loggerConfig = loggerConfig
    )

    // interceptor executor for all interceptors
    private val interceptorExecutor = InterceptorExecutor(
        eventInterceptors = EventInterceptorMerger.merge(
            userInterceptors = interceptors,
            defaultInterceptor = DefaultEventBoxInterceptor(sessionDataSource)
        )
    )

    // executes tool actions on reporter tools
    private val toolActionExecutor = ToolActionExecutor.create(
        toolEventQueue,
        getReporters()
    )

    // user property provider merger
    private val userPropertyProviderMerger = UserPropertyProviderMerger(
        userPropertyProviders = UserPropertyProviders.merge(
            usersProviders = userPropertiesProviders,
            defaultProvider = DefaultUserPropertiesProvider(userDataSource)
        ),
        userDataSource = userDataSource
    )

    // uses user data source
    private val pushTokenProvider = PushTokenProvider(userDataSource, pushTokenApi)

    // push token syncer
    private val pushTokenSyncer = PushTokenSyncer.create(context, userDataSource, pushTokenProvider, pushTokenConfig)

    // holds events sent before the tools are ready
    private val eventStore = EventStore()

    // event sink for dispatcher
    private val bufferingSink = BufferingSink(eventBuffer)

    // converts pro event requests to event requests
    private val eventDispatcher = EventDispatcher(bufferingSink)

    // event publisher for standard events
    private val eventPublisher = EventPublisher(eventBuffer)

    /**
     * These four coroutines run independently, so nothing orders tool start-up, observer setup,
     * the property refresh and the first-open event against one another.
     */
    init {
        // start tool event queue with all reporters
        scope.launch {
            toolEventQueue.start(context, getReporters())
        }

        scope.launch {
            // Only a true value starts the observers; each one launches in the outer scope, so it
            // keeps running after this collector moves on.
            toolEventQueue.readyFlow().collectLatest { isReady ->
                if (isReady) {
                    this@EventSenderImpl.isReady = true
                    observeUserID()
                    observeUserPropertiesData()
                    observeEventQueue()
                }
            }
        }

        scope.launch {
            toolEventQueue.readyFlow().collectLatest { isReady ->
                if (isReady) {
                    // Runs in its own coroutine so the provider refresh neither waits for nor
                    // holds up the observers started above.
                    userPropertyProviderMerger.refresh()
                }
            }
        }

        scope.launch {
            sessionDataSource.sessionFlag.collectLatest { sessionFlag ->
                if (sessionFlag) {
                    // The first-open event goes through sendEventInternally, so if the tools are
                    // not ready yet it is stored and replayed later.
                    sessionDataSource.sendMyFirstOpenEvent(::sendEventInternally)
                }
            }
        }
    }

    // pro events
    override fun sendProEvent(proEventRequest: ProEventRequest) {
        // The conversion runs on the caller's thread before the launch, so an exception from
        // toEventRequest reaches the caller; only the send is asynchronous.
        val eventRequest = eventDispatcher.toEventRequest(proEventRequest)
        scope.launch {
            sendEventInternally(eventRequest)
        }
    }

    // standard events
    override fun sendEvent(eventRequest: EventRequest) {
        scope.launch {
            // Publishing and sending share one coroutine, so this event is published to the buffer
            // before it enters the interceptor and reporter path.
            eventPublisher.publish(eventRequest)
            sendEventInternally(eventRequest)
        }
    }

    /**
     * Returns before the properties are stored; tools receive them through
     * observeUserPropertiesData.
     */
    override fun setUserProperties(userProperties: Map<String, Any>) {
        scope.launch {
            userDataSource.setUserProperties(userProperties)
        }
    }

    /**
     * Forgets the user: the stored user id and the user properties are cleared, and the tools are told.
     */
    override fun reset() {
        // The cleared user id reaches the tools through the userIdFlow collector in observeUserID.
        scope.launch {
            userDataSource.reset()
        }
    }

    /**
     * Fire-and-forget; the new id also triggers a push token sync through observeUserID.
     */
    override fun setUserId(userID: String) {
        scope.launch {
            userDataSource.setUserId(userID)
        }
    }

    private suspend fun sendEventInternally(eventRequest: EventRequest) {
        // Takes the first value the ready flow emits instead of waiting for true; a false value
        // parks the event in the store.
        val isReady: Boolean = toolEventQueue.readyFlow().first()
        if (isReady != true) {
            eventStore.add(eventRequest)
            return
        }

        // Interception happens only on the ready path, so stored events are intercepted when they
        // are replayed, not when they arrive.
        val interceptedEventRequest = interceptorExecutor.intercept(eventRequest)

        reporterExecutor.report(interceptedEventRequest)
    }

    /**
     * Passes the session data source's flow through unchanged.
     */
    override fun sessionFlow(): Flow<SessionState> {
        return sessionDataSource.getSessionData()
    }

    /**
     * Passes the user data source's flow through unchanged.
     */
    override fun userIdFlow(): Flow<String?> {
        return userDataSource.userIdFlow()
    }

    /**
     * Unlike sendEvent, this skips eventPublisher and sends an event named app_edit straight into
     * the readiness, interceptor and reporter path.
     */
    fun sendAppEditEvent() {
        scope.launch {
            sendEventInternally(EventRequest.Builder("app_edit").build())
        }
    }

    /**
     * reporters must stay declared above reporterExecutor and toolActionExecutor, because property
     * initializers run top-down and an earlier call would see null.
     */
    fun getReporters(): List<Reporter> {
        return reporters
    }

    /**
     * Started only after the tool queue reports ready, so replayed events normally take the ready
     * path.
     */
    private fun observeEventQueue() {
        scope.launch {
            eventStore.events()
                .collectLatest { eventStoreState ->
                    when (eventStoreState) {
                        is EventStoreState.Empty -> Unit
                        is EventStoreState.Pending -> {
                            // Each stored event is resent through sendEvent, which publishes it
                            // again and launches its own coroutine; for example, three pending
                            // events start three launches, then the store is cleared.
                            eventStoreState.events.forEach { eventRequest ->
                                sendEvent(eventRequest)
                            }
                            // Clearing comes after the loop so that every pending event has been
                            // handed on before the store is emptied.
                            eventStore.clear()
                        }
                    }
                }
        }
    }

    private fun observeUserID() {
        scope.launch {
            userDataSource
                .userIdFlow()
                .onEach {
                    // onEach runs before the collector, so the push token sync happens for every
                    // emitted user id before the tools receive it.
                    pushTokenSyncer.sync()
                }
                .collectLatest { userId ->
                    toolActionExecutor.execute(
                        toolAction = ToolAction.SetUserId(userId)
                    )
                }
        }
    }

    private fun observeUserPropertiesData() {
        scope.launch {
            // collectLatest cancels an unfinished SetUserProperties action when a newer property
            // map arrives, so the tools end up with the latest map.
            userDataSource.userPropertiesFlow().collectLatest { userProperties ->
                toolActionExecutor.execute(
                    toolAction = ToolAction.SetUserProperties(userProperties)
                )
            }
        }
    }
}
