package io.element.android.libraries.push.impl.notifications.model

/** One received message, as much of it as its notification shows. */
data class NotifiableEvent(
    val roomId: String,
    val roomName: String,
    val eventId: String,
    val senderName: String,
    val body: String,
    val timestamp: Long,
)
