package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.core.SessionId
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Room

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
}
