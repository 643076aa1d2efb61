/*
 * Stand-in for the native Matrix SDK's session verification: this device's side of a verification
 * request that another device of the same user sends, by QR code (the m.qr_code.show.v1,
 * m.qr_code.scan.v1 and m.reciprocate.v1 methods), over to-device messages and the device keys on
 * the homeserver. It does no emoji (SAS) verification and no cross-signing.
 */
package org.matrix.rustcomponents.sdk

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID

data class SessionVerificationCancelInfo(
    val cancelCode: String,
    val cancelledByUs: Boolean,
)

sealed interface QrVerificationProgress {
    /** The other device scanned our code and sent back its secret. */
    data object Scanned : QrVerificationProgress

    /** We scanned the other device's code and sent back its secret. */
    data object Reciprocated : QrVerificationProgress

    /** We confirmed; waiting for the other device's done. */
    data object Confirmed : QrVerificationProgress
    data object Done : QrVerificationProgress
    data class Cancelled(val cancelInfo: SessionVerificationCancelInfo) : QrVerificationProgress
}

enum class QrScanOutcome { STARTED, INVALID_CODE, KEY_MISMATCH, NOT_APPLICABLE }

class SessionVerificationController internal constructor(private val client: Client) {
    private class Request(val transactionId: String, val otherDeviceId: String, val otherMethods: List<String>) {
        var ready = false
        var ourCode: VerificationQrCode? = null
        var progress: QrVerificationProgress? = null
        @Volatile var cancelInfo: SessionVerificationCancelInfo? = null
        var otherDone = false
        val active get() = ready && cancelInfo == null && progress != QrVerificationProgress.Done
    }

    private val random = SecureRandom()

    /** This device's ed25519 key (random bytes here: nothing is signed). */
    private val ownKey = ByteArray(32).also(random::nextBytes)
    private var keysUploaded = false
    @Volatile private var request: Request? = null

    /** Takes this device's to-device messages from the homeserver and applies them to the request. */
    @Synchronized
    fun sync() {
        uploadKeys()
        val events = client.http.request("GET", "sync")["to_device"]?.jsonObject?.get("events")?.jsonArray ?: return
        events.forEach { handle(it.jsonObject) }
    }

    /** Accepts the request waiting from another device; false when none waits. */
    @Synchronized
    fun acceptVerificationRequest(): Boolean {
        val request = request?.takeIf { !it.ready && it.cancelInfo == null } ?: return false
        send(
            request, "m.key.verification.ready",
            buildJsonObject {
                put("from_device", client.deviceId())
                put("methods", buildJsonArray { METHODS.forEach { add(JsonPrimitive(it)) } })
            },
        )
        request.ready = true
        return true
    }

    /** We can show our code when the other device can scan one. */
    @Synchronized
    fun canShowQrCode(): Boolean = request?.takeIf { it.active }?.otherMethods?.contains(SCAN) == true

    /** We can scan when the other device can show a code. */
    @Synchronized
    fun canScanQrCode(): Boolean = request?.takeIf { it.active }?.otherMethods?.contains(SHOW) == true

    /** Our code for the active request: our key, the key the homeserver has for the other device, a new secret. */
    @Synchronized
    fun generateQrCode(): ByteArray {
        val request = request?.takeIf { it.active } ?: throw ClientException("No active verification request")
        val otherKey = deviceKeys()[request.otherDeviceId] ?: throw ClientException("No keys for ${request.otherDeviceId}")
        val code = VerificationQrCode(request.transactionId, ownKey, otherKey, ByteArray(16).also(random::nextBytes))
        request.ourCode = code
        return code.encode()
    }

    /**
     * Checks a scanned code: its format, then its keys (the first a key the homeserver has for
     * another device of ours, the second ours), then that it belongs to the active request; if all
     * hold, sends the code's secret back to the other device.
     */
    @Synchronized
    fun scanQrCode(data: ByteArray): QrScanOutcome {
        val code = VerificationQrCode.decode(data) ?: return QrScanOutcome.INVALID_CODE
        val known = deviceKeys().filterKeys { it != client.deviceId() }.values
        if (known.none { it.contentEquals(code.firstKey) } || !code.secondKey.contentEquals(ownKey)) {
            return QrScanOutcome.KEY_MISMATCH
        }
        val request = request?.takeIf { it.active && it.progress == null && it.transactionId == code.transactionId }
            ?: return QrScanOutcome.NOT_APPLICABLE
        send(
            request, "m.key.verification.start",
            buildJsonObject {
                put("from_device", client.deviceId())
                put("method", RECIPROCATE)
                put("secret", BASE64.encodeToString(code.secret))
            },
        )
        request.progress = QrVerificationProgress.Reciprocated
        return QrScanOutcome.STARTED
    }

    /** The user saw the other device scan our code: the verification is done on our side. */
    @Synchronized
    fun confirmQrCode() {
        val request = request?.takeIf { it.progress == QrVerificationProgress.Scanned } ?: throw ClientException("No scanned code to confirm")
        send(request, "m.key.verification.done", buildJsonObject { })
        request.progress = if (request.otherDone) QrVerificationProgress.Done else QrVerificationProgress.Confirmed
    }

    @Synchronized
    fun cancelVerification() {
        val request = request ?: return
        cancel(request, "m.user", "The user cancelled the verification")
    }

    @Synchronized
    fun qrProgress(): QrVerificationProgress? = request?.progress

    /** Read without waiting for a sync in progress. */
    fun requestCancelInfo(): SessionVerificationCancelInfo? = request?.cancelInfo

    /** This stand-in does no SAS verification, so no SAS flow was ever cancelled. */
    fun sasCancelInfo(): SessionVerificationCancelInfo? = null

    private fun handle(event: JsonObject) {
        // Only self-verification: messages from our own user's other devices.
        if (event.string("sender") != client.userId()) return
        val type = event.string("type")
        val content = event["content"]?.jsonObject ?: return
        val transactionId = content["transaction_id"]?.jsonPrimitive?.contentOrNull ?: return
        if (type == "m.key.verification.request") {
            val from = content.string("from_device")
            if (from == client.deviceId()) return
            request = Request(transactionId, from, content["methods"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty())
            return
        }
        val request = request?.takeIf { it.transactionId == transactionId && it.cancelInfo == null } ?: return
        when (type) {
            "m.key.verification.start" -> if (content["method"]?.jsonPrimitive?.contentOrNull == RECIPROCATE && request.progress == null) {
                val secret = content["secret"]?.jsonPrimitive?.contentOrNull?.let { runCatching { Base64.getDecoder().decode(it) }.getOrNull() }
                if (secret != null && request.ourCode?.secret?.contentEquals(secret) == true) {
                    request.progress = QrVerificationProgress.Scanned
                } else {
                    cancel(request, "m.key_mismatch", "The secret does not match the QR code")
                }
            }
            "m.key.verification.done" -> {
                request.otherDone = true
                when (request.progress) {
                    // We scanned and the other device confirmed: we are done too.
                    QrVerificationProgress.Reciprocated -> {
                        send(request, "m.key.verification.done", buildJsonObject { })
                        request.progress = QrVerificationProgress.Done
                    }
                    QrVerificationProgress.Confirmed -> request.progress = QrVerificationProgress.Done
                    else -> Unit
                }
            }
            "m.key.verification.cancel" -> {
                val info = SessionVerificationCancelInfo(
                    cancelCode = content["code"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                    cancelledByUs = false,
                )
                request.cancelInfo = info
                request.progress = QrVerificationProgress.Cancelled(info)
            }
        }
    }

    private fun cancel(request: Request, code: String, reason: String) {
        send(request, "m.key.verification.cancel", buildJsonObject { put("code", code); put("reason", reason) })
        val info = SessionVerificationCancelInfo(code, cancelledByUs = true)
        request.cancelInfo = info
        request.progress = QrVerificationProgress.Cancelled(info)
    }

    private fun send(request: Request, type: String, content: JsonObject) {
        sendToDevice(client.http, type, client.userId(), request.otherDeviceId, JsonObject(content + ("transaction_id" to JsonPrimitive(request.transactionId))))
    }

    private fun uploadKeys() {
        if (keysUploaded) return
        uploadDeviceKeys(client.http, client.userId(), client.deviceId(), ownKey)
        keysUploaded = true
    }

    /** The ed25519 keys the homeserver has for our user's devices, by device id. */
    private fun deviceKeys(): Map<String, ByteArray> = queryDeviceKeys(client.http, client.userId())

    private companion object {
        const val SHOW = "m.qr_code.show.v1"
        const val SCAN = "m.qr_code.scan.v1"
        const val RECIPROCATE = "m.reciprocate.v1"
        val METHODS = listOf(SHOW, SCAN, RECIPROCATE)
    }
}

internal val BASE64: Base64.Encoder = Base64.getEncoder().withoutPadding()

internal fun sendToDevice(http: Http, type: String, userId: String, deviceId: String, content: JsonObject) {
    http.request(
        "PUT", "sendToDevice/${Http.encode(type)}/${UUID.randomUUID()}",
        buildJsonObject { put("messages", buildJsonObject { put(userId, buildJsonObject { put(deviceId, content) }) }) },
    )
}

internal fun uploadDeviceKeys(http: Http, userId: String, deviceId: String, key: ByteArray) {
    http.request(
        "POST", "keys/upload",
        buildJsonObject {
            put(
                "device_keys",
                buildJsonObject {
                    put("user_id", userId)
                    put("device_id", deviceId)
                    put("algorithms", buildJsonArray { add(JsonPrimitive("m.megolm.v1.aes-sha2")) })
                    put("keys", buildJsonObject { put("ed25519:$deviceId", BASE64.encodeToString(key)) })
                },
            )
        },
    )
}

internal fun queryDeviceKeys(http: Http, userId: String): Map<String, ByteArray> {
    val devices = http.request("POST", "keys/query", buildJsonObject { put("device_keys", buildJsonObject { put(userId, buildJsonArray { }) }) })["device_keys"]
        ?.jsonObject?.get(userId)?.jsonObject ?: return emptyMap()
    return devices.mapNotNull { (deviceId, keys) ->
        keys.jsonObject["keys"]?.jsonObject?.get("ed25519:$deviceId")?.jsonPrimitive?.contentOrNull?.let { deviceId to Base64.getDecoder().decode(it) }
    }.toMap()
}

/**
 * A verification QR code: "MATRIX", version 0x02, a mode byte (0x00 to 0x02; here 0x02, one user
 * verifying a device of their own), the transaction id after its length in two bytes (big-endian),
 * two 32-byte ed25519 keys (the showing device's, then the one it holds for the other device), and
 * a shared secret of at least 8 bytes.
 */
internal class VerificationQrCode(
    val transactionId: String,
    val firstKey: ByteArray,
    val secondKey: ByteArray,
    val secret: ByteArray,
) {
    fun encode(): ByteArray {
        val id = transactionId.toByteArray()
        return ByteArrayOutputStream().apply {
            write(HEADER)
            write(VERSION)
            write(MODE)
            write(id.size shr 8)
            write(id.size and 0xff)
            write(id)
            write(firstKey)
            write(secondKey)
            write(secret)
        }.toByteArray()
    }

    companion object {
        private val HEADER = "MATRIX".toByteArray()
        private const val VERSION = 0x02
        private const val MODE = 0x02

        /** The code in [data], or null when it is not one. */
        fun decode(data: ByteArray): VerificationQrCode? {
            val buffer = ByteBuffer.wrap(data)
            if (data.size < HEADER.size + 4) return null
            val header = ByteArray(HEADER.size).also { buffer.get(it) }
            if (!header.contentEquals(HEADER) || buffer.get().toInt() != VERSION || buffer.get().toInt() !in 0..2) return null
            val idLength = buffer.getShort().toInt() and 0xffff
            if (buffer.remaining() < idLength + 64 + 8) return null
            val id = ByteArray(idLength).also { buffer.get(it) }
            val first = ByteArray(32).also { buffer.get(it) }
            val second = ByteArray(32).also { buffer.get(it) }
            val secret = ByteArray(buffer.remaining()).also { buffer.get(it) }
            return VerificationQrCode(String(id), first, second, secret)
        }
    }
}
