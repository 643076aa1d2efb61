/*
 * Stand-in for the native Matrix SDK's message search: a local index of the joined rooms' text
 * messages. The backfill reads each joined room's history from the homeserver (GET
 * /rooms/{id}/messages, paged backwards) on a thread of its own; search looks the query's words up
 * in the index.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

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

class SearchIndex internal constructor(private val client: Client) {
    private val hits = LinkedHashMap<String, SearchHit>()
    private val eventsByWord = HashMap<String, LinkedHashSet<String>>()
    private val backfills = mutableListOf<Thread>()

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
            for (room in client.rooms()) {
                var from: String? = null
                do {
                    if (Thread.currentThread().isInterrupted) return
                    val page = client.http.request("GET", "${room.path}/messages?dir=b&limit=$PAGE_SIZE" + from?.let { "&from=$it" }.orEmpty())
                    page["chunk"]!!.jsonArray.forEach { add(room.id(), it.jsonObject) }
                    from = page["end"]?.jsonPrimitive?.contentOrNull
                } while (from != null)
            }
        } catch (e: ClientException) {
            // The run ends where it failed; what it read stays in the index and the next run reads again.
        }
    }

    @Synchronized
    private fun add(roomId: String, event: JsonObject) {
        if (event["type"]?.jsonPrimitive?.contentOrNull != "m.room.message") return
        val body = event["content"]?.jsonObject?.get("body")?.jsonPrimitive?.contentOrNull ?: return
        val eventId = event.string("event_id")
        if (eventId in hits) return
        hits[eventId] = SearchHit(eventId, roomId, event.string("sender"), body, event["origin_server_ts"]?.jsonPrimitive?.longOrNull ?: 0L)
        words(body).forEach { eventsByWord.getOrPut(it) { LinkedHashSet() } += eventId }
    }

    /** The room's indexed messages holding every word of the query, newest first, one page from offset. */
    @Synchronized
    fun search(roomId: String, query: String, limit: Int, offset: Int): List<SearchHit> {
        val terms = words(query)
        if (terms.isEmpty()) return emptyList()
        return terms.map { eventsByWord[it].orEmpty() }.reduce { a, b -> a intersect b }
            .map { hits.getValue(it) }
            .filter { it.roomId == roomId }
            .sortedByDescending { it.timestamp }
            .drop(offset)
            .take(limit)
    }

    private fun words(text: String): Set<String> =
        WORD.findAll(text.lowercase()).map { it.value }.toSet()

    private companion object {
        const val PAGE_SIZE = 50
        val WORD = Regex("[\\p{L}\\p{N}]+")
    }
}
