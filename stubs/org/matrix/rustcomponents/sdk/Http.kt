/*
 * Stand-in for the native Matrix SDK's HTTP layer: JSON requests to the homeserver's client-server
 * API with the session's access token.
 */
package org.matrix.rustcomponents.sdk

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class HttpException(val status: Int, message: String) : ClientException(message)

internal class Http(private val baseUrl: String, private val accessToken: String?) {
    fun request(method: String, path: String, body: JsonElement? = null, retryLimit: Int = 0): JsonObject =
        requestElement(method, path, body, retryLimit).jsonObject

    fun requestElement(method: String, path: String, body: JsonElement? = null, retryLimit: Int = 0): JsonElement {
        var attempt = 0
        while (true) {
            try {
                return once(method, path, body)
            } catch (e: java.io.IOException) {
                // Only transport failures are retried; an answer from the server is final.
                if (attempt++ >= retryLimit) throw ClientException("Request failed: $e")
            }
        }
    }

    private fun once(method: String, path: String, body: JsonElement?): JsonElement {
        val connection = URL("${baseUrl.trimEnd('/')}/_matrix/client/v3/$path").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            accessToken?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val status = connection.responseCode
            val stream = if (status in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            val element = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text)
            if (status !in 200..299) {
                val error = element as? JsonObject
                throw HttpException(
                    status,
                    error?.get("error")?.jsonPrimitive?.contentOrNull ?: "HTTP $status",
                )
            }
            return element
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        fun encode(part: String): String = URLEncoder.encode(part, "UTF-8").replace("+", "%20")
    }
}
