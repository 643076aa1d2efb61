/*
 * Stand-in for the native Matrix SDK's message search: a local index of the joined rooms' text
 * messages, kept on disk per session (JSON lines) when the client has a session path. The backfill
 * reads each joined room's history from the homeserver (GET /rooms/{id}/messages, paged backwards)
 * on a thread of its own; search first reads the room's messages sent since its last indexing, then
 * looks the query's words up in the index.
 */
package org.matrix.rustcomponents.sdk

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.io.File

class SearchHit(
    val eventId: String,
    val roomId: String,
    val sender: String,
    val body: String,
    val timestamp: Long,
)

/** A running task of the SDK; cancel() stops it. */
class TaskHandle internal constructor(private val thread: Thread) {
    fun cancel() = thread.interrupt()
}

class SearchIndex internal constructor(private val client: Client, private val file: File?) {
    private val hits = LinkedHashMap<String, SearchHit>()
    private val eventsByWord = HashMap<String, LinkedHashSet<String>>()
    // Per room, the newest event read when it was last indexed; a search reads the newer ones first.
    private val indexedTo = HashMap<String, String>()
    private val backfills = mutableListOf<Thread>()

    init {
        // Each line is a message event, or a room's {"room_id", "indexed_to"}; later lines win.
        file?.takeIf { it.exists() }?.forEachLine { line ->
            val entry = Json.parseToJsonElement(line).jsonObject
            val roomId = entry.string("room_id")
            entry["indexed_to"]?.let { indexedTo[roomId] = it.jsonPrimitive.content } ?: add(roomId, entry, save = false)
        }
    }

    fun isBackfillRunning(): Boolean = synchronized(backfills) { backfills.any { it.isAlive } }

    /** Starts reading the joined rooms' history into the index. */
    fun startBackfill(): TaskHandle {
        val thread = Thread(::backfill, "search-backfill").apply { isDaemon = true }
        synchronized(backfills) { backfills += thread }
        thread.start()
        return TaskHandle(thread)
    }

    private fun backfill() {
        try {
            for (room in client.rooms()) readHistory(room.id(), stopAt = null)
        } catch (e: ClientException) {
            // The run ends where it failed; what it read stays in the index and the next run reads again.
        }
    }

    /** Reads the room's history, newest first, down to the event stopAt (all of it when null). */
    private fun readHistory(roomId: String, stopAt: String?) {
        var from: String? = null
        var newest: String? = null
        do {
            if (Thread.currentThread().isInterrupted) return
            val page = client.http.request("GET", "${Room(client, roomId).path}/messages?dir=b&limit=$PAGE_SIZE" + from?.let { "&from=$it" }.orEmpty())
            val chunk = page["chunk"]!!.jsonArray.map { it.jsonObject }
            newest = newest ?: chunk.firstOrNull()?.string("event_id")
            val known = chunk.indexOfFirst { it.string("event_id") == stopAt }
            (if (known < 0) chunk else chunk.take(known)).forEach { add(roomId, it) }
            from = page["end"]?.jsonPrimitive?.contentOrNull
        } while (known < 0 && from != null)
        newest?.let { indexed(roomId, it) }
    }

    @Synchronized
    private fun indexed(roomId: String, eventId: String) {
        if (indexedTo.put(roomId, eventId) != eventId) save(JsonObject(mapOf("room_id" to JsonPrimitive(roomId), "indexed_to" to JsonPrimitive(eventId))))
    }

    @Synchronized
    private fun add(roomId: String, event: JsonObject, save: Boolean = true) {
        if (event["type"]?.jsonPrimitive?.contentOrNull != "m.room.message") return
        val body = event["content"]?.jsonObject?.get("body")?.jsonPrimitive?.contentOrNull ?: return
        val eventId = event.string("event_id")
        if (eventId in hits) return
        hits[eventId] = SearchHit(eventId, roomId, event.string("sender"), body, event["origin_server_ts"]?.jsonPrimitive?.longOrNull ?: 0L)
        words(body).forEach { eventsByWord.getOrPut(it) { LinkedHashSet() } += eventId }
        if (save) save(JsonObject(event + ("room_id" to JsonPrimitive(roomId))))
    }

    private fun save(entry: JsonObject) {
        file?.apply { parentFile?.mkdirs() }?.appendText("$entry\n")
    }

    /**
     * The room's indexed messages holding every word of the query, newest first, one page from
     * offset; for a search's first page, a room indexed before first gets the messages sent since
     * (when the homeserver answers), so that later pages page through the same hits.
     */
    fun search(roomId: String, query: String, limit: Int, offset: Int): List<SearchHit> {
        val terms = words(query)
        if (terms.isEmpty()) return emptyList()
        synchronized(this) { indexedTo[roomId] }?.takeIf { offset == 0 }?.let { stopAt ->
            try {
                readHistory(roomId, stopAt)
            } catch (e: ClientException) {
                // Offline: the search answers from the index as it is.
            }
        }
        return synchronized(this) {
            terms.map { eventsByWord[it].orEmpty() }.reduce { a, b -> a intersect b }
                .map { hits.getValue(it) }
                .filter { it.roomId == roomId }
                .sortedByDescending { it.timestamp }
                .drop(offset)
                .take(limit)
        }
    }

    private fun words(text: String): Set<String> =
        WORD.findAll(text.lowercase()).map { it.value }.toSet()

    private companion object {
        const val PAGE_SIZE = 50
        val WORD = Regex("[\\p{L}\\p{N}]+")
    }
}
