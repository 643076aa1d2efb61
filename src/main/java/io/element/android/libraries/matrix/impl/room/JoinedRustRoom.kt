package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.core.SessionId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.matrix.rustcomponents.sdk.Room

/** A room the session's user has joined. */
class JoinedRustRoom(
    val baseRoom: RustBaseRoom,
    private val innerRoom: Room,
    private val sessionId: SessionId,
    private val dispatchers: CoroutineDispatchers,
) {
    /** Whether the session's user may send a state event of this type here (the room's power levels). */
    suspend fun canSendState(eventType: String): Result<Boolean> = withContext(dispatchers.io) {
        runCatching { innerRoom.canUserSendState(sessionId.value, eventType) }
    }

    /** The room's name on the homeserver now (its m.room.name, else its id). */
    suspend fun displayName(): Result<String> = withContext(dispatchers.io) {
        runCatching { innerRoom.displayName() }
    }

    /** The JSON content of this room's state event of this type (empty state key) on the homeserver now, null when unset. */
    suspend fun stateContent(eventType: String): Result<String?> = withContext(dispatchers.io) {
        runCatching { innerRoom.stateEventsFlow(eventType).first().firstOrNull { it.stateKey == "" }?.contentJson }
    }

    /** Sends a state event (empty state key) with this JSON content. */
    suspend fun sendState(eventType: String, content: String): Result<Unit> = withContext(dispatchers.io) {
        runCatching { innerRoom.sendState(eventType, "", content, null) }
    }
}
