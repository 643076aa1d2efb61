/*
 * Keeps, for each room, every message event handed to it and rebuilds that room's single
 * notification from the whole list on each call. handleNotifiableEvents splits a batch by room,
 * merges each part into the stored list, and builds a messaging-style notification from it. The
 * title, text and time come from the newest event. The notification is logged through PsstNotifLog
 * and posted under the room id as tag with the fixed ID 1, so each post replaces that room's
 * earlier one. The stored map is shared between calls and guarded by the method's @Synchronized
 * lock.
 */
package io.element.android.libraries.push.impl.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import eu.macet.psst.R
import io.element.android.libraries.push.impl.notifications.model.NotifiableEvent
import io.element.android.libraries.push.impl.psst.PsstNotifLog
import io.element.android.libraries.push.impl.psst.PsstNotificationChannels
import io.element.android.x.MainActivity

/** Shows received messages in the notification drawer: one notification per room, tagged with the room id. */
class DefaultNotificationDrawerManager(private val context: Context) {
    /**
     * Nothing in this class removes entries, so each room's list only grows and every repost
     * carries all messages seen since this manager was made.
     */
    private val eventsByRoom = mutableMapOf<String, List<NotifiableEvent>>()

    /** Adds the events to their rooms' messages and posts each of those rooms' notification again, with all its messages, newest last. */
    @Synchronized
    fun handleNotifiableEvents(events: List<NotifiableEvent>) {
        // groupBy keeps batch order within a room and visits rooms in order of first appearance;
        // an empty batch posts nothing.
        events.groupBy { it.roomId }.forEach { (roomId, newEvents) ->
            val roomEvents = (eventsByRoom[roomId].orEmpty() + newEvents).sortedBy { it.timestamp }
            eventsByRoom[roomId] = roomEvents
            // groupBy yields only non-empty groups, so roomEvents.last() here and below never
            // throws.
            val style = NotificationCompat.MessagingStyle(Person.Builder().setName("Me").build())
                .setConversationTitle(roomEvents.last().roomName)
                .setGroupConversation(true)
            roomEvents.forEach { style.addMessage(it.body, it.timestamp, Person.Builder().setName(it.senderName).build()) }
            // Request code 0 with FLAG_UPDATE_CURRENT gives every room the same PendingIntent,
            // which opens MainActivity and carries no room id.
            val open = PendingIntent.getActivity(
                context, 0,
                Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            val notification = NotificationCompat.Builder(context, PsstNotificationChannels.MESSAGES)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(roomEvents.last().roomName)
                .setContentText(roomEvents.last().body)
                .setWhen(roomEvents.last().timestamp)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(style)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build()
            PsstNotifLog.posted(context, roomId, ID, notification)
            // Tag roomId plus ID form the key, so a later batch for this room updates this
            // notification rather than adding one.
            NotificationManagerCompat.from(context).notify(roomId, ID, notification)
        }
    }

    private companion object {
        const val ID = 1
    }
}
