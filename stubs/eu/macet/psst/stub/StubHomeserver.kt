/*
 * Stand-in for a Matrix homeserver: a small HTTP server on this machine that keeps users, devices,
 * rooms, room state and messages in memory and serves the client-server endpoints that the app and
 * the SDK stand-in call. Tests and the start command start it on a free local port.
 */
package eu.macet.psst.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps users, devices with their tokens, rooms with their timelines and current state, and
 * per-device to-device queues in memory, and serves them over HTTP on a loopback port the system
 * picks. Every request runs under one lock, as do the setup methods tests call. A request other
 * than login is matched to its device by bearer token, offered to each added route in turn, then
 * to the joined-rooms and room endpoints; anything else gives 404 M_UNRECOGNIZED.
 */
class StubHomeserver(val serverName: String = "psst.local") : AutoCloseable {
    class Event(
        val eventId: String,
        val type: String,
        val sender: String,
        val content: JsonObject,
        val stateKey: String?,
        val originServerTs: Long,
    ) {
        fun toJson(roomId: String): JsonObject = buildJsonObject {
            put("event_id", eventId)
            put("type", type)
            put("sender", sender)
            put("room_id", roomId)
            put("origin_server_ts", originServerTs)
            put("content", content)
            stateKey?.let { put("state_key", it) }
        }
    }

    class Room(val roomId: String) {
        val members = linkedSetOf<String>()
        val timeline = mutableListOf<Event>()
        val state = linkedMapOf<Pair<String, String>, Event>()
    }

    class Device(val userId: String, val deviceId: String, var keys: JsonObject? = null) {
        val toDevice = mutableListOf<JsonObject>()
    }

    private val passwords = linkedMapOf<String, String>()
    private val tokens = mutableMapOf<String, Device>()
    val devices = linkedMapOf<Pair<String, String>, Device>()
    val rooms = linkedMapOf<String, Room>()
    private val counter = AtomicLong()
    private val json = Json { ignoreUnknownKeys = true }
    private val lock = Object()

    /** Extra routes: each gets the method, the path split at '/', the user's device and the body. */
    fun interface Route {
        fun handle(method: String, path: List<String>, device: Device, body: JsonObject): Pair<Int, JsonElement>?
    }

    private val routes = mutableListOf<Route>()

    fun addRoute(route: Route) {
        routes += route
    }

    init {
        addRoute(StubDeviceRoutes(this))
    }

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        executor = Executors.newCachedThreadPool { Thread(it, "stub-homeserver").apply { isDaemon = true } }
        createContext("/") { exchange -> serve(exchange) }
        start()
    }

    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    fun userId(localpart: String) = if (localpart.startsWith("@")) localpart else "@$localpart:$serverName"

    fun registerUser(localpart: String, password: String): String = synchronized(lock) {
        userId(localpart).also { passwords[it] = password }
    }

    /** Creates a room with the creator as its only admin (power 100) and the others as members. */
    fun createRoom(creator: String, name: String, members: List<String> = emptyList()): String = synchronized(lock) {
        val room = Room("!${UUID.randomUUID().toString().take(12)}:$serverName")
        rooms[room.roomId] = room
        val creatorId = userId(creator)
        // Members go only into this set, with no m.room.member events in timeline or state, unlike
        // a real homeserver, whose room creation sends the creator's join event and only invites
        // the others.
        room.members += creatorId
        members.forEach { room.members += userId(it) }
        appendEvent(room, creatorId, "m.room.create", buildJsonObject { put("creator", creatorId) }, "")
        appendEvent(room, creatorId, "m.room.name", buildJsonObject { put("name", name) }, "")
        appendEvent(
            room, creatorId, "m.room.power_levels",
            buildJsonObject {
                put("users", buildJsonObject { put(creatorId, 100) })
                put("users_default", 0)
                put("events_default", 0)
                put("state_default", 50)
                put("events", buildJsonObject { })
            },
            "",
        )
        room.roomId
    }

    fun sendMessage(roomId: String, sender: String, body: String, ts: Long = System.currentTimeMillis()): String = synchronized(lock) {
        val room = rooms.getValue(roomId)
        appendEvent(room, userId(sender), "m.room.message", buildJsonObject { put("msgtype", "m.text"); put("body", body) }, null, ts).eventId
    }

    fun stateContent(roomId: String, type: String, stateKey: String = ""): JsonObject? = synchronized(lock) {
        rooms[roomId]?.state?.get(type to stateKey)?.content
    }

    fun setPowerLevel(roomId: String, user: String, level: Int) = synchronized(lock) {
        val room = rooms.getValue(roomId)
        val current = room.state.getValue("m.room.power_levels" to "").content
        val users = JsonObject(current["users"]!!.jsonObject + (userId(user) to JsonPrimitive(level)))
        appendEvent(room, room.state.getValue("m.room.create" to "").sender, "m.room.power_levels", JsonObject(current + ("users" to users)), "")
    }

    /** Sets the power level needed to send events of one type (the power levels' "events"). */
    fun setEventPowerLevel(roomId: String, type: String, level: Int) = synchronized(lock) {
        val room = rooms.getValue(roomId)
        val current = room.state.getValue("m.room.power_levels" to "").content
        val events = JsonObject(current["events"]!!.jsonObject + (type to JsonPrimitive(level)))
        appendEvent(room, room.state.getValue("m.room.create" to "").sender, "m.room.power_levels", JsonObject(current + ("events" to events)), "")
    }

    fun login(user: String, password: String, deviceId: String?): Device? = synchronized(lock) {
        val userId = userId(user)
        if (passwords[userId] != password) return null
        val device = devices.getOrPut(userId to (deviceId ?: "DEV${counter.incrementAndGet()}")) { Device(userId, deviceId ?: "DEV${counter.get()}") }
        tokens["tok_${UUID.randomUUID()}"] = device
        device
    }

    fun tokenOf(device: Device): String = synchronized(lock) { tokens.entries.last { it.value === device }.key }

    private fun appendEvent(room: Room, sender: String, type: String, content: JsonObject, stateKey: String?, ts: Long = System.currentTimeMillis()): Event {
        val event = Event("\$ev${counter.incrementAndGet()}", type, sender, content, stateKey, ts)
        room.timeline += event
        if (stateKey != null) room.state[type to stateKey] = event
        return event
    }

    private fun powerOf(room: Room, userId: String): Int {
        // With no power levels event every user counts 0 here, while the Matrix rules give the
        // room creator 100 in that case.
        val levels = room.state["m.room.power_levels" to ""]?.content ?: return 0
        return levels["users"]?.jsonObject?.get(userId)?.jsonPrimitive?.intOrNull
            ?: levels["users_default"]?.jsonPrimitive?.intOrNull ?: 0
    }

    private fun requiredFor(room: Room, type: String, isState: Boolean): Int {
        val levels = room.state["m.room.power_levels" to ""]?.content ?: return 0
        levels["events"]?.jsonObject?.get(type)?.jsonPrimitive?.intOrNull?.let { return it }
        val key = if (isState) "state_default" else "events_default"
        return levels[key]?.jsonPrimitive?.intOrNull ?: if (isState) 50 else 0
    }

    private fun serve(exchange: HttpExchange) {
        val (status, body) = try {
            synchronized(lock) { route(exchange) }
        } catch (e: Exception) {
            500 to error("M_UNKNOWN", e.toString())
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun error(code: String, message: String) = buildJsonObject { put("errcode", code); put("error", message) }

    private fun route(exchange: HttpExchange): Pair<Int, JsonElement> {
        val method = exchange.requestMethod
        val rawPath = exchange.requestURI.rawPath.removePrefix("/_matrix/client/v3/")
        val path = rawPath.split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(text).jsonObject

        if (method == "POST" && path == listOf("login")) {
            val user = body["identifier"]?.jsonObject?.get("user")?.jsonPrimitive?.contentOrNull ?: ""
            val device = login(user, body["password"]?.jsonPrimitive?.contentOrNull ?: "", body["device_id"]?.jsonPrimitive?.contentOrNull)
                ?: return 403 to error("M_FORBIDDEN", "Invalid username or password")
            return 200 to buildJsonObject {
                put("user_id", device.userId)
                put("device_id", device.deviceId)
                put("access_token", tokenOf(device))
                put("home_server", serverName)
            }
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        // A request with no Authorization header also gets M_UNKNOWN_TOKEN, where the Matrix spec
        // answers a missing token with M_MISSING_TOKEN.
        val device = tokens[token] ?: return 401 to error("M_UNKNOWN_TOKEN", "Unknown token")
        val user = device.userId

        routes.forEach { r -> r.handle(method, path, device, body)?.let { return it } }

        when {
            method == "GET" && path == listOf("joined_rooms") ->
                return 200 to buildJsonObject {
                    put("joined_rooms", buildJsonArray { rooms.values.filter { user in it.members }.forEach { add(JsonPrimitive(it.roomId)) } })
                }
            path.firstOrNull() == "rooms" && path.size >= 3 -> {
                val room = rooms[path[1]]?.takeIf { user in it.members }
                    ?: return 403 to error("M_FORBIDDEN", "Not a member of ${path[1]}")
                return roomRoute(method, path.drop(2), room, user, body, query)
            }
        }
        return 404 to error("M_UNRECOGNIZED", "Unrecognized request")
    }

    private fun roomRoute(
        method: String,
        path: List<String>,
        room: Room,
        user: String,
        body: JsonObject,
        query: Map<String, String>,
    ): Pair<Int, JsonElement> {
        when {
            method == "GET" && path == listOf("state") ->
                return 200 to JsonArray(room.state.values.map { it.toJson(room.roomId) })
            method == "GET" && path[0] == "state" && path.size >= 2 -> {
                val event = room.state[path[1] to path.getOrElse(2) { "" }]
                    ?: return 404 to error("M_NOT_FOUND", "Event not found")
                return 200 to event.content
            }
            method == "PUT" && path[0] == "state" && path.size >= 2 -> {
                if (powerOf(room, user) < requiredFor(room, path[1], isState = true)) {
                    return 403 to error("M_FORBIDDEN", "Power level too low to send ${path[1]}")
                }
                return 200 to buildJsonObject { put("event_id", appendEvent(room, user, path[1], body, path.getOrElse(2) { "" }).eventId) }
            }
            // The transaction id in path[2] is ignored, so a repeated PUT adds a second event,
            // whereas a homeserver returns the first event's id.
            method == "PUT" && path[0] == "send" && path.size >= 2 -> {
                if (powerOf(room, user) < requiredFor(room, path[1], isState = false)) {
                    return 403 to error("M_FORBIDDEN", "Power level too low to send ${path[1]}")
                }
                return 200 to buildJsonObject { put("event_id", appendEvent(room, user, path[1], body, null).eventId) }
            }
            method == "GET" && path == listOf("messages") -> {
                // Paging backwards from the newest event; tokens are timeline positions.
                val limit = query["limit"]?.toIntOrNull() ?: 10
                // The dir and filter parameters are ignored: pages always run backwards, whereas
                // the spec reads forwards for dir=f.
                val end = query["from"]?.toIntOrNull() ?: room.timeline.size
                val start = (end - limit).coerceAtLeast(0)
                return 200 to buildJsonObject {
                    put("chunk", JsonArray(room.timeline.subList(start, end).reversed().map { it.toJson(room.roomId) }))
                    put("start", end.toString())
                    if (start > 0) put("end", start.toString())
                }
            }
        }
        return 404 to error("M_UNRECOGNIZED", "Unrecognized request")
    }

    override fun close() {
        server.stop(0)
    }
}
