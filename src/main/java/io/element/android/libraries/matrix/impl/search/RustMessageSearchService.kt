package io.element.android.libraries.matrix.impl.search

import io.element.android.libraries.matrix.api.core.RoomId
import org.matrix.rustcomponents.sdk.Client

/** One message found by the search. */
data class MessageSearchHit(
    val eventId: String,
    val senderId: String,
    val body: String,
    val timestamp: Long,
)

/** Message search over the SDK's local index of the joined rooms' history. */
class RustMessageSearchService(private val client: Client) {
    /** One page of the room's messages holding the query's words, newest first. */
    fun searchRoom(roomId: RoomId, query: String, offset: Int, limit: Int): Result<List<MessageSearchHit>> = runCatching {
        client.searchIndex().search(roomId.value, query, limit, offset).map { MessageSearchHit(it.eventId, it.sender, it.body, it.timestamp) }
    }
}
