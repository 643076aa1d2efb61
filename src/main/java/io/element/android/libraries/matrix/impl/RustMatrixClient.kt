package io.element.android.libraries.matrix.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.core.DeviceId
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.RustBaseRoom
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.ClientBuilder

/**
 * The signed-in session, over the SDK's client.
 */
class RustMatrixClient(
    val innerClient: Client,
    private val dispatchers: CoroutineDispatchers,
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
        suspend fun login(
            homeserverUrl: String,
            user: String,
            password: String,
            dispatchers: CoroutineDispatchers,
        ): Result<RustMatrixClient> = withContext(dispatchers.io) {
            runCatching {
                val client = ClientBuilder().homeserverUrl(homeserverUrl).build()
                client.login(user, password, initialDeviceName = "psst", deviceId = null)
                RustMatrixClient(client, dispatchers)
            }
        }
    }
}
