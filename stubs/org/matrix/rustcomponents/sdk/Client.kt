/*
 * Stand-in for the native Matrix SDK (org.matrix.rustcomponents.sdk): only the members the app
 * calls, each doing its work over HTTP against the homeserver (in tests and at the start, the
 * stand-in homeserver in eu.macet.psst.stub).
 */
package org.matrix.rustcomponents.sdk

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File

open class ClientException(message: String) : Exception(message)

data class Session(
    val accessToken: String,
    val userId: String,
    val deviceId: String,
    val homeserverUrl: String,
)

class ClientBuilder {
    private var homeserverUrl: String? = null
    private var sessionPath: String? = null

    fun homeserverUrl(url: String): ClientBuilder = apply { homeserverUrl = url }

    /** Where the client keeps its sessions' data (the search index); without one it is kept in memory. */
    fun sessionPath(path: String): ClientBuilder = apply { sessionPath = path }

    fun build(): Client = Client(homeserverUrl ?: throw ClientException("No homeserver URL"), sessionPath)
}

class Client internal constructor(private val homeserverUrl: String, private val sessionPath: String?) {
    private var session: Session? = null

    internal val http: Http get() = Http(homeserverUrl, session?.accessToken)

    /** Logs in with a password; the session then holds the access token and device. */
    fun login(username: String, password: String, initialDeviceName: String?, deviceId: String?) {
        val response = Http(homeserverUrl, null).request(
            "POST", "login",
            buildJsonObject {
                put("type", "m.login.password")
                put("identifier", buildJsonObject { put("type", "m.id.user"); put("user", username) })
                put("password", password)
                deviceId?.let { put("device_id", it) }
                initialDeviceName?.let { put("initial_device_display_name", it) }
            },
        )
        restoreSession(
            Session(
                accessToken = response.string("access_token"),
                userId = response.string("user_id"),
                deviceId = response.string("device_id"),
                homeserverUrl = homeserverUrl,
            ),
        )
    }

    /**
     * Takes up a session saved from an earlier log-in, and its search index. Nothing is asked of
     * the homeserver here: a token it no longer knows fails the next request (401).
     */
    fun restoreSession(session: Session) {
        this.session = session
        searchIndex = SearchIndex(this, sessionPath?.let { File(it, "${session.userId}/${session.deviceId}/search-index.jsonl") })
    }

    fun session(): Session = session ?: throw ClientException("Not logged in")

    fun userId(): String = session().userId

    fun deviceId(): String = session().deviceId

    /** The joined rooms, in the order the homeserver lists them. */
    fun rooms(): List<Room> =
        http.request("GET", "joined_rooms")["joined_rooms"]!!.jsonArray.map { Room(this, it.jsonPrimitive.content) }

    /** A joined room by id, or null when this user has not joined it. */
    fun getRoom(roomId: String): Room? = rooms().firstOrNull { it.id() == roomId }

    private val verificationController by lazy { SessionVerificationController(this) }

    /** This device's verification with the user's other devices; one for the client's life. */
    fun getSessionVerificationController(): SessionVerificationController = verificationController

    private var searchIndex: SearchIndex? = null

    /** The session's local message search index of the joined rooms. */
    fun searchIndex(): SearchIndex = searchIndex ?: throw ClientException("Not logged in")

}

internal fun JsonObject.string(key: String): String =
    this[key]?.jsonPrimitive?.contentOrNull ?: throw ClientException("Missing $key in response")
