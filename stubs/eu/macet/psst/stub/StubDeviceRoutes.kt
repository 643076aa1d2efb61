/*
 * Stand-in for a Matrix homeserver, continued: the end-to-end encryption endpoints that device
 * verification needs. Devices upload their keys and query those of others; to-device messages wait
 * in the target device's queue until its next /sync takes them.
 */
package eu.macet.psst.stub

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

internal class StubDeviceRoutes(private val server: StubHomeserver) : StubHomeserver.Route {
    private var batch = 0L

    override fun handle(method: String, path: List<String>, device: StubHomeserver.Device, body: JsonObject): Pair<Int, JsonElement>? = when {
        method == "POST" && path == listOf("keys", "upload") -> {
            body["device_keys"]?.let { device.keys = it.jsonObject }
            200 to buildJsonObject { put("one_time_key_counts", buildJsonObject { }) }
        }
        method == "POST" && path == listOf("keys", "query") -> 200 to buildJsonObject {
            put(
                "device_keys",
                buildJsonObject {
                    body["device_keys"]?.jsonObject?.keys?.forEach { user ->
                        put(user, buildJsonObject { server.devices.values.filter { it.userId == user }.forEach { d -> d.keys?.let { put(d.deviceId, it) } } })
                    }
                },
            )
        }
        // "*" as the device id reaches every device of that user.
        method == "PUT" && path.size == 3 && path[0] == "sendToDevice" -> {
            body["messages"]?.jsonObject?.forEach { (user, perDevice) ->
                perDevice.jsonObject.forEach { (deviceId, content) ->
                    server.devices.values.filter { it.userId == user && (deviceId == "*" || it.deviceId == deviceId) }.forEach {
                        it.toDevice += buildJsonObject {
                            put("type", path[1])
                            put("sender", device.userId)
                            put("content", content)
                        }
                    }
                }
            }
            200 to buildJsonObject { }
        }
        // Each /sync hands over, and so removes, the messages waiting for the device.
        method == "GET" && path == listOf("sync") -> {
            val events = JsonArray(device.toDevice.toList())
            device.toDevice.clear()
            200 to buildJsonObject {
                put("next_batch", "s${++batch}")
                put("to_device", buildJsonObject { put("events", events) })
            }
        }
        else -> null
    }
}
