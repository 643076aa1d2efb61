/*
 * Stand-in for the native Matrix SDK's room object: each call reads or writes the room on the
 * homeserver over HTTP.
 */
package org.matrix.rustcomponents.sdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID

class Room internal constructor(private val client: Client, private val roomId: String) : AutoCloseable {
    internal val path = "rooms/${Http.encode(roomId)}"

    fun id(): String = roomId

    /** The room's name from its m.room.name state, else (none, or an empty one) its id. */
    fun displayName(): String = try {
        client.http.request("GET", "$path/state/m.room.name/")["name"]?.jsonPrimitive?.contentOrNull?.ifEmpty { null } ?: roomId
    } catch (e: HttpException) {
        if (e.status == 404) roomId else throw e
    }

    /** Sends a state event with the given JSON content. */
    fun sendState(eventType: String, stateKey: String, content: String, requestConfig: RequestConfigOverride?) {
        client.http.request(
            "PUT", "$path/state/${Http.encode(eventType)}/${Http.encode(stateKey)}",
            Json.parseToJsonElement(content), requestConfig.retries(),
        )
    }

    /** Sends a message with the given content, under a new transaction id. */
    fun sendMessage(
        content: TimelineItemContent,
        extraContent: Map<String, String>,
        labels: List<String>,
        threadRootEventId: String?,
        transactionId: String?,
        requestConfig: RequestConfigOverride?,
    ) {
        client.http.request(
            "PUT", "$path/send/m.room.message/${UUID.randomUUID()}",
            content.json, requestConfig.retries(),
        )
    }

    /**
     * The room's state events of one type, emitted at first and then whenever they change; the
     * room's state is read again every [STATE_POLL_MS]. Completes when the homeserver stops
     * answering or refuses the read (signed out, room left).
     */
    fun stateEventsFlow(eventType: String): Flow<List<StateEvent>> = flow {
        while (true) {
            val state = try {
                client.http.requestElement("GET", "$path/state").jsonArray
            } catch (e: ClientException) {
                return@flow
            }
            emit(
                state.map { it.jsonObject }
                    .filter { it["type"]?.jsonPrimitive?.contentOrNull == eventType }
                    .map { StateEvent(it.string("state_key"), it["content"].toString()) },
            )
            delay(STATE_POLL_MS)
        }
    }.distinctUntilChanged().flowOn(Dispatchers.IO)

    /**
     * Whether [userId] may send a state event of [eventType] here, by the room's
     * m.room.power_levels (without it, anyone may).
     */
    fun canUserSendState(userId: String, eventType: String): Boolean {
        val levels = try {
            client.http.request("GET", "$path/state/m.room.power_levels/")
        } catch (e: HttpException) {
            if (e.status == 404) return true else throw e
        }
        val userLevel = levels.level("users", userId) ?: levels.level("users_default") ?: 0
        val required = levels.level("events", eventType) ?: levels.level("state_default") ?: 50
        return userLevel >= required
    }

    override fun close() = Unit

    private companion object {
        const val STATE_POLL_MS = 2_000L

        fun RequestConfigOverride?.retries(): Int = this?.retryLimit?.toInt() ?: 0

        fun JsonObject.level(key: String, name: String? = null): Int? {
            val value = if (name == null) this[key] else (this[key] as? JsonObject)?.get(name)
            return value?.jsonPrimitive?.intOrNull
        }
    }
}
