/*
 * Keeps two per-room settings, retention max lifetime and screen protection, in step with the
 * room's Matrix state and mirrors them into SharedPreferences. The setters send a state event
 * through withRoom, and only after a successful send does update parse the content, persist it and
 * publish it into the room's MutableStateFlow. settingsFlow returns that flow. When the flow is
 * first collected, observe reads both events once over HTTP and then follows the SDK's state event
 * flows, passing each change to update. stateOf seeds each flow from the cached preferences, so
 * collectors get the last known values before the homeserver answers.
 */
package io.element.android.libraries.matrix.impl.room.psst

import android.content.Context
import android.net.Uri
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.psst.PsstRoomSettings
import io.element.android.libraries.matrix.api.room.psst.PsstRoomStateContent
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.matrix.rustcomponents.sdk.RequestConfigOverride
import org.matrix.rustcomponents.sdk.Room
import org.matrix.rustcomponents.sdk.messageEventContentFromMarkdown
import org.matrix.rustcomponents.sdk.timelineItemContentFromMessage
import timber.log.Timber
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.cancellation.CancellationException

const val RETENTION_EVENT_TYPE = "m.room.retention"
const val SCREEN_PROTECTION_EVENT_TYPE = "eu.macet.psst.screen_protection"

class DefaultPsstRoomSettingsService(
    private val matrixClient: RustMatrixClient,
    private val dispatchers: CoroutineDispatchers,
    context: Context,
) {
    /**
     * One request config shared by every send, with a retry limit of 3.
     */
    private val retry = RequestConfigOverride(retryLimit = 3u)

    // Per-session cache of each room's settings, kept across restarts.
    private val prefs = context.getSharedPreferences(
        "psst_room_settings_${matrixClient.sessionId.hashCode()}",
        Context.MODE_PRIVATE,
    )

    /**
     * One flow per room. stateOf creates it on first use, and update and settingsFlow share it;
     * entries are never removed.
     */
    private val states = ConcurrentHashMap<RoomId, MutableStateFlow<PsstRoomSettings>>()
    /**
     * Rooms whose observer has started. Because add returns false for a room already present, no
     * room gets a second observer.
     */
    private val observed = ConcurrentHashMap.newKeySet<RoomId>()

    /**
     * The local flow and cache change only after the send succeeds, using the same content rebuilt
     * from millis.
     */
    suspend fun setRetention(roomId: RoomId, millis: Long?): Result<Unit> =
        sendState(roomId, RETENTION_EVENT_TYPE, PsstRoomStateContent.retentionContent(millis))
            .onSuccess { update(roomId, retention = PsstRoomStateContent.retentionContent(millis)) }

    suspend fun setScreenProtection(roomId: RoomId, enabled: Boolean): Result<Unit> =
        sendState(roomId, SCREEN_PROTECTION_EVENT_TYPE, PsstRoomStateContent.screenProtectionContent(enabled))
            .onSuccess { update(roomId, screen = PsstRoomStateContent.screenProtectionContent(enabled)) }

    /**
     * Sends a notice about a detected screenshot to the room's timeline.
     */
    suspend fun sendScreenshotNotice(roomId: RoomId, text: String): Result<Unit> = withRoom(roomId) {
        // Both SDK objects are released by use when the send returns or throws.
        messageEventContentFromMarkdown(text).use { content ->
            timelineItemContentFromMessage(content, emptyList(), null).use { message ->
                sendMessage(message, emptyMap(), emptyList(), null, null, retry)
            }
        }
    }

    /**
     * onStart runs on every collection, but observe does its work only once per room.
     */
    fun settingsFlow(roomId: RoomId): Flow<PsstRoomSettings> {
        return stateOf(roomId).asStateFlow().onStart { observe(roomId) }
    }

    /**
     * The empty state key makes this the room's single event of that type. Any failure, including
     * an unknown room, comes back as a failed Result.
     */
    private suspend fun sendState(roomId: RoomId, eventType: String, content: String): Result<Unit> = withRoom(roomId) {
        sendState(
            eventType = eventType,
            stateKey = "",
            content = content,
            requestConfig = retry,
        )
    }

    // Synchronized, so two updates of one room (each from its own io thread) don't overwrite each other.
    @Synchronized
    private fun update(roomId: RoomId, retention: String? = null, screen: String? = null) {
        // A field passed as null keeps its current value. For example, update(roomId, screen =
        // json) changes only screenProtection.
        val state = stateOf(roomId)
        var next = state.value
        val editor = prefs.edit()
        if (retention != null) {
            val maxLifetime = PsstRoomStateContent.retentionMaxLifetime(retention)
            next = next.copy(retentionMaxLifetimeMs = maxLifetime)
            // A null lifetime is stored as 0, and stateOf reads 0 back as null.
            editor.putLong("${roomId.value}|retention", maxLifetime ?: 0L)
        }
        if (screen != null) {
            val enabled = PsstRoomStateContent.screenProtectionEnabled(screen)
            next = next.copy(screenProtection = enabled)
            editor.putBoolean("${roomId.value}|screen", enabled)
        }
        editor.apply()
        // The flow is published after the edit is queued; apply writes to disk asynchronously.
        state.value = next
    }

    /**
     * Keeps a room's settings in line with its state events, and reads the
     * homeserver's current state once.
     */
    private fun observe(roomId: RoomId) {
        // add on the concurrent set is atomic, so two first collectors start only one observer.
        if (!observed.add(roomId)) return
        CoroutineScope(SupervisorJob() + dispatchers.io).launch {
            // The one-off HTTP read runs in its own child coroutine, in parallel with the room
            // lookup. A failure for one type is logged and the loop moves on to the next type.
            launch {
                for (type in listOf(RETENTION_EVENT_TYPE, SCREEN_PROTECTION_EVENT_TYPE)) {
                    val result = try {
                        Result.success(getState(roomId, type))
                    } catch (exception: CancellationException) {
                        throw exception
                    } catch (exception: Exception) {
                        Result.failure(exception)
                    }
                    result.onSuccess { content ->
                        // An unset state event counts as empty content.
                        val json = content ?: "{}"
                        when (type) {
                            RETENTION_EVENT_TYPE -> update(roomId, retention = json)
                            else -> update(roomId, screen = json)
                        }
                    }
                    result.exceptionOrNull()?.let { Timber.w(it, "PSST: room setting $type not read from the homeserver") }
                }
            }
            // A failed lookup or unknown room ends only this part, while the HTTP read carries on.
            val room = withContext(dispatchers.io) {
                try {
                    matrixClient.innerClient.getRoom(roomId.value)
                } catch (exception: CancellationException) {
                    throw exception
                } catch (exception: Exception) {
                    null
                }
            } ?: return@launch
            // The room is closed once both state flows have completed.
            val open = AtomicInteger(2)
            // Only the event with the empty state key counts, which matches what sendState writes.
            // The HTTP read and these flows run concurrently, so the last update call wins.
            room.stateEventsFlow(RETENTION_EVENT_TYPE)
                .onEach { events ->
                    events.firstOrNull { it.stateKey == "" }?.let { update(roomId, retention = it.contentJson) }
                }
                .onCompletion { if (open.decrementAndGet() == 0) room.close() }
                .launchIn(this)
            room.stateEventsFlow(SCREEN_PROTECTION_EVENT_TYPE)
                .onEach { events ->
                    events.firstOrNull { it.stateKey == "" }?.let { update(roomId, screen = it.contentJson) }
                }
                .onCompletion { if (open.decrementAndGet() == 0) room.close() }
                .launchIn(this)
        }
    }

    /** Reads a state event's current content, null when unset. */
    fun getState(roomId: RoomId, eventType: String): String? {
        // Blocking network call. observe runs it on the io dispatcher.
        val session = matrixClient.innerClient.session()
        // The trailing slash after the event type addresses the empty state key. The room id and
        // type are encoded as path segments.
        val url = URL("${session.homeserverUrl.trimEnd('/')}/_matrix/client/v3/rooms/${Uri.encode(roomId.value)}/state/${Uri.encode(eventType)}/")
        val connection = url.openConnection() as HttpURLConnection
        return try {
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.setRequestProperty("Authorization", "Bearer ${session.accessToken}")
            // 200 returns the body text and 404 returns null. Any other code throws through error,
            // which observe logs.
            when (val code = connection.responseCode) {
                HttpURLConnection.HTTP_OK -> connection.inputStream.bufferedReader().use { it.readText() }
                HttpURLConnection.HTTP_NOT_FOUND -> null
                else -> error("HTTP $code")
            }
        } finally {
            // Runs on every path, including thrown errors.
            connection.disconnect()
        }
    }

    /**
     * Initial values come from the preferences: a missing or 0 retention gives null, and a missing
     * screen flag gives false.
     */
    private fun stateOf(roomId: RoomId): MutableStateFlow<PsstRoomSettings> =
        states.getOrPut(roomId) {
            MutableStateFlow(
                PsstRoomSettings(
                    retentionMaxLifetimeMs = prefs.getLong("${roomId.value}|retention", 0L).takeIf { it > 0L },
                    screenProtection = prefs.getBoolean("${roomId.value}|screen", false),
                ),
            )
        }

    /**
     * Opens the room for the block on the io dispatcher and closes it afterwards. A null room
     * becomes an "Unknown room" failure, and runCatching wraps any exception the block throws.
     */
    private suspend fun <T> withRoom(roomId: RoomId, block: suspend Room.() -> T): Result<T> = withContext(dispatchers.io) {
        runCatching {
            matrixClient.innerClient.getRoom(roomId.value)
                ?.use { room -> room.block() }
                ?: throw IllegalStateException("Unknown room: $roomId")
        }
    }
}
