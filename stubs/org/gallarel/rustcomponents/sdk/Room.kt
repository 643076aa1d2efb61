/*
 * Stand-in for the native Matrix SDK's room object: each call reads or writes the room on the
 * homeserver over HTTP.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class Room internal constructor(private val client: Client, private val roomId: String) : AutoCloseable {
    internal val path = "rooms/${Http.encode(roomId)}"

    fun id(): String = roomId

    /** The room's name from its m.room.name state, else its id. */
    fun displayName(): String = try {
        client.http.request("GET", "$path/state/m.room.name/")["name"]?.jsonPrimitive?.contentOrNull ?: roomId
    } catch (e: HttpException) {
        if (e.status == 404) roomId else throw e
    }

    override fun close() = Unit
}
