package io.element.android.libraries.matrix.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.core.DeviceId
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.RustBaseRoom
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import kotlinx.coroutines.withContext
import org.matrix.rustcomponents.sdk.Client
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.matrix.rustcomponents.sdk.Session

/**
 * The signed-in session, over the SDK's client.
 */
class RustMatrixClient(
    val innerClient: Client,
    val dispatchers: CoroutineDispatchers,
) {
    val sessionId: SessionId = SessionId(innerClient.userId())
    val deviceId: DeviceId = DeviceId(innerClient.deviceId())
    val searchBackfillService = RustSearchBackfillService(innerClient)

    // The SDK here is always built with its message search index.
    val isMessageSearchAvailable: Boolean = true

    suspend fun getJoinedRooms(): Result<List<JoinedRustRoom>> = withContext(dispatchers.io) {
        runCatching {
            innerClient.rooms().map { room -> JoinedRustRoom(RustBaseRoom(RoomId(room.id()), room.displayName()), room, sessionId, dispatchers) }
        }
    }

    companion object {
        /** Signs in with the password as a new device; the SDK keeps the session's data under sessionPath. */
        suspend fun login(
            homeserverUrl: String,
            user: String,
            password: String,
            sessionPath: String,
            dispatchers: CoroutineDispatchers,
        ): Result<RustMatrixClient> = withContext(dispatchers.io) {
            runCatching {
                val client = ClientBuilder().homeserverUrl(homeserverUrl).sessionPath(sessionPath).build()
                client.login(user, password, initialDeviceName = "psst", deviceId = null)
                RustMatrixClient(client, dispatchers)
            }
        }

        /** The saved session, taken up again without signing in; a token the homeserver refuses fails its first request (401). */
        suspend fun restore(session: Session, sessionPath: String, dispatchers: CoroutineDispatchers): RustMatrixClient = withContext(dispatchers.io) {
            val client = ClientBuilder().homeserverUrl(session.homeserverUrl).sessionPath(sessionPath).build()
            client.restoreSession(session)
            RustMatrixClient(client, dispatchers)
        }
    }
}
