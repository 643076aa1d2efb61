/*
 * One search hit as shown; senderName is null for the user's own messages.
 */
package io.element.android.features.roomdetails.impl.psst.search

data class PsstRoomSearchItem(
    val eventId: String,
    val senderName: String?,
    val text: String,
    val date: String,
)
