/*
 * Stand-in for another device of the same user (say the user's phone, already signed in) taking
 * part in the verification of this session: it logs in as a second device, uploads its key, and
 * requests, shows and scans QR codes, confirms and cancels through the homeserver's to-device
 * messages, as that device would.
 */
package eu.macet.psst.stub

import android.graphics.Bitmap
import io.element.android.features.verifysession.impl.psst.decodeQrCode
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.matrix.rustcomponents.sdk.BASE64
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.matrix.rustcomponents.sdk.Http
import org.matrix.rustcomponents.sdk.VerificationQrCode
import org.matrix.rustcomponents.sdk.queryDeviceKeys
import org.matrix.rustcomponents.sdk.sendToDevice
import org.matrix.rustcomponents.sdk.uploadDeviceKeys
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID

class StubOtherDevice(homeserverUrl: String, user: String, password: String, private val deviceId: String = "OTHERDEVICE") {
    private val http: Http
    private val userId: String
    private val random = SecureRandom()
    private val key = ByteArray(32).also(random::nextBytes)
    private val secret = ByteArray(16).also(random::nextBytes)
    private var transactionId = ""

    /** The device that accepted the request. */
    private var peer: String? = null
    private var receivedSecret: ByteArray? = null
    private var scanned = false

    init {
        val client = ClientBuilder().homeserverUrl(homeserverUrl).build()
        client.login(user, password, initialDeviceName = null, deviceId = deviceId)
        userId = client.userId()
        http = client.http
        uploadDeviceKeys(http, userId, deviceId, key)
    }

    /** Asks every other device of the user to verify with this one, in a new transaction. */
    fun requestVerification() {
        transactionId = "txn-${UUID.randomUUID()}"
        peer = null
        send(
            "m.key.verification.request", "*",
            buildJsonObject {
                put("from_device", deviceId)
                put("methods", buildJsonArray { listOf("m.qr_code.show.v1", "m.qr_code.scan.v1", "m.reciprocate.v1").forEach { add(JsonPrimitive(it)) } })
                put("timestamp", System.currentTimeMillis())
            },
        )
    }

    /** The code this device shows: [ownKey] (its real key unless given), then the key the homeserver has for the accepting device. */
    fun qrCode(ownKey: ByteArray = key): ByteArray {
        val peer = peer()
        val peerKey = queryDeviceKeys(http, userId).getValue(peer)
        return VerificationQrCode(transactionId, ownKey, peerKey, secret).encode()
    }

    /** Scans the QR code in [image], checks it as the device would, and sends its secret back. */
    fun scan(image: Bitmap) {
        val peer = peer()
        val code = checkNotNull(decodeQrCode(image)?.let(VerificationQrCode::decode)) { "Not a verification code" }
        check(code.transactionId == transactionId) { "Code of another verification" }
        check(code.firstKey.contentEquals(queryDeviceKeys(http, userId).getValue(peer)) && code.secondKey.contentEquals(key)) { "Keys do not match" }
        send(
            "m.key.verification.start", peer,
            buildJsonObject {
                put("from_device", deviceId)
                put("method", "m.reciprocate.v1")
                put("secret", BASE64.encodeToString(code.secret))
            },
        )
        scanned = true
    }

    /** Ends the verification on this side; when it showed its code, only once the scanner sent that code's secret. */
    fun confirm() {
        val peer = peer()
        check(scanned || receivedSecret?.contentEquals(secret) == true) { "Our code was not scanned" }
        send("m.key.verification.done", peer, buildJsonObject { })
    }

    fun cancel(code: String) {
        send("m.key.verification.cancel", peer ?: "*", buildJsonObject { put("code", code); put("reason", "Cancelled: $code") })
    }

    /** Reads this device's to-device messages, then names the device that accepted the request. */
    private fun peer(): String {
        val events = http.request("GET", "sync")["to_device"]!!.jsonObject["events"]!!.jsonArray
        events.map { it.jsonObject }.forEach { event ->
            val content = event["content"]!!.jsonObject
            if (content["transaction_id"]?.jsonPrimitive?.contentOrNull != transactionId) return@forEach
            when (event["type"]!!.jsonPrimitive.content) {
                "m.key.verification.ready" -> peer = content["from_device"]!!.jsonPrimitive.content
                "m.key.verification.start" -> receivedSecret = Base64.getDecoder().decode(content["secret"]!!.jsonPrimitive.content)
            }
        }
        return checkNotNull(peer) { "No device accepted the request" }
    }

    private fun send(type: String, to: String, content: JsonObject) {
        sendToDevice(http, type, userId, to, JsonObject(content + ("transaction_id" to JsonPrimitive(transactionId))))
    }
}
