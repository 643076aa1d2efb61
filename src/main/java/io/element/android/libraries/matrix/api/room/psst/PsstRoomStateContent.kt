/*
 * Builds and reads the JSON content strings for two room settings: a retention lifetime under
 * "max_lifetime" and a screen protection flag under "enabled". Each reader goes through parse, so
 * null, malformed or non-object input gives the reader's default (null or false) instead of
 * throwing.
 */
package io.element.android.libraries.matrix.api.room.psst

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

object PsstRoomStateContent {
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun parse(rawJson: String?): JsonObject? {
        rawJson ?: return null
        // Input that parses but is not an object, such as an array, makes jsonObject throw, and
        // runCatching turns that into null just like a syntax error.
        return runCatching { json.parseToJsonElement(rawJson).jsonObject }.getOrNull()
    }

    fun retentionContent(maxLifetimeMs: Long?): String {
        return buildJsonObject {
            maxLifetimeMs?.let { put("max_lifetime", it) }
        }.toString()
    }

    fun retentionMaxLifetime(rawJson: String?): Long? {
        val jsonObject = parse(rawJson) ?: return null
        val maxLifetime = jsonObject["max_lifetime"] as? JsonPrimitive ?: return null
        val value = maxLifetime.longOrNull ?: return null
        // Only positive whole values count: 0, -5 or 1.5 all read as null, so retentionContent(0)
        // does not read back as 0.
        return value.takeIf { it > 0 }
    }

    fun screenProtectionContent(enabled: Boolean): String {
        return buildJsonObject {
            put("enabled", enabled)
        }.toString()
    }

    fun screenProtectionEnabled(rawJson: String?): Boolean {
        val jsonObject = parse(rawJson) ?: return false
        // A missing key, an object or array value, or content other than true or false all read as
        // disabled.
        return (jsonObject["enabled"] as? JsonPrimitive)?.booleanOrNull ?: false
    }
}
