/*
 * Stand-in for the native Matrix SDK's value types and content builders: request settings, state
 * events as the SDK hands them out, and message content built from Markdown (rendered to HTML with
 * commonmark) ready to send with Room.sendMessage.
 */
package org.matrix.rustcomponents.sdk

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

/** Per-request settings: how often a request that fails in transport is tried again. */
data class RequestConfigOverride(val retryLimit: ULong?)

/** One state event of a room: its state key and its content as JSON text. */
data class StateEvent(val stateKey: String, val contentJson: String)

/** An m.room.message content: its text body and, when the Markdown had formatting, its HTML. */
class RoomMessageEventContent internal constructor(internal val json: JsonObject) : AutoCloseable {
    override fun close() = Unit
}

/** Message content ready to send. */
class TimelineItemContent internal constructor(internal val json: JsonObject) : AutoCloseable {
    override fun close() = Unit
}

fun messageEventContentFromMarkdown(md: String): RoomMessageEventContent {
    val html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(md)).trim()
    return RoomMessageEventContent(
        buildJsonObject {
            put("msgtype", "m.text")
            put("body", md)
            // Plain text comes back as a single paragraph; only real formatting is sent as HTML.
            if (html != "<p>${escapeHtml(md.trim())}</p>") {
                put("format", "org.matrix.custom.html")
                put("formatted_body", html)
            }
        },
    )
}

fun timelineItemContentFromMessage(
    content: RoomMessageEventContent,
    mentionedUserIds: List<String>,
    inReplyToEventId: String?,
): TimelineItemContent = TimelineItemContent(content.json)

private fun escapeHtml(text: String): String =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
