/*
 * Feeds batches of events to DefaultOnNotifiableEventReceived and reads back what the notification
 * manager holds. Events are grouped per room into one notification tagged with the room id and
 * numbered 1, with messages ordered by timestamp, not by arrival order. A later batch for a room
 * rewrites that room's notification with the new message added after the old ones. The receiver
 * runs on the TestScope, so advanceUntilIdle must run before each check.
 */
package io.element.android.libraries.push.impl.push

import android.app.Application
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.model.NotifiableEvent
import io.element.android.libraries.push.impl.psst.PsstNotifLog
import io.element.android.libraries.push.impl.psst.PsstNotificationChannels
import io.element.android.x.MainActivity
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceUntilIdle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultOnNotifiableEventReceivedTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun eachRoomGetsOneNotificationThatALaterBatchAddsTo() {
        PsstNotificationChannels.create(app)
        // Set before any posting, because the final assertion reads the log's records.
        PsstNotifLog.appContext = app
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        val scope = TestScope()
        val receiver = DefaultOnNotifiableEventReceived(DefaultNotificationDrawerManager(app), scope)
        // The room id is built as "!<room>:hs", which is also the tag messages() looks the
        // notification up by.
        fun event(room: String, id: String, sender: String, body: String, ts: Long) =
            NotifiableEvent("!$room:hs", room, id, sender, body, ts)
        // Checks the channel and that tapping opens MainActivity, then turns the MessagingStyle
        // messages into "sender: text" lines.
        fun messages(room: String) = nm.getNotification("!$room:hs", 1).let { n ->
            assertEquals(PsstNotificationChannels.MESSAGES, n.channelId)
            assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
            NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(n)!!.messages.map { "${it.person!!.name}: ${it.text}" }
        }

        // The Garden events arrive newest first, with timestamps 2 then 1, so "alice: hi" coming
        // first below shows the messages are sorted by time.
        receiver.onNotifiableEventsReceived(listOf(
            event("Garden", "\$2", "bob", "tomatoes?", 2),
            event("Books", "\$3", "carol", "swap Friday", 3),
            event("Garden", "\$1", "alice", "hi", 1),
        ))
        scope.advanceUntilIdle()
        // Three events in two rooms give two notifications.
        assertEquals(2, nm.allNotifications.size)
        assertEquals(listOf("alice: hi", "bob: tomatoes?"), messages("Garden"))
        assertEquals(listOf("carol: swap Friday"), messages("Books"))

        receiver.onNotifiableEventsReceived(listOf(event("Books", "\$4", "dave", "count me in", 4)))
        scope.advanceUntilIdle()
        // Still two: the Books notification is updated in place, not duplicated.
        assertEquals(2, nm.allNotifications.size)
        assertEquals(listOf("carol: swap Friday", "dave: count me in"), messages("Books"))
        // Three posts are expected, two for Books across the two batches and one for Garden; each
        // record's detail is cut before " chImp" before comparing.
        assertEquals(
            listOf("Books", "Books", "Garden").map { "tag=${PsstNotifLog.short("!$it:hs")} id=1 ch=PSST_MESSAGES_V4" },
            PsstNotifLog.records().map { it.detail.substringBefore(" chImp") },
        )
    }
}
