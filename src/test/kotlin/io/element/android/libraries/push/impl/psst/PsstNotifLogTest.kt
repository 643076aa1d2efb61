package io.element.android.libraries.push.impl.psst

import android.app.Application
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import eu.macet.psst.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PsstNotifLogTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        PsstNotifLog.appContext = app
    }

    @Test
    fun keepsTheLast400Lines() {
        (1..405).forEach { PsstNotifLog.add(app, "line $it") }
        val lines = File(app.filesDir, "psst-notification-log.txt").readLines()
        assertEquals(400, lines.size)
        assertTrue(lines.first(), lines.first().endsWith(" line 6"))
        assertTrue(lines.last(), lines.last().endsWith(" line 405"))
    }

    @Test
    fun recordsReadBackWhatPostedWroteNewestFirstUntilCleared() {
        PsstNotificationChannels.create(app)
        PsstNotifLog.add(app, "TEST scheduled chatLike=true")
        val notification = NotificationCompat.Builder(app, PsstNotificationChannels.MESSAGES)
            .setSmallIcon(R.drawable.ic_notification)
            .setOnlyAlertOnce(true)
            .build()
        PsstNotifLog.posted(app, "room", 42, notification)

        val (post, test) = PsstNotifLog.records()
        assertTrue(post.time, post.time.matches(Regex("""\d\d-\d\d \d\d:\d\d:\d\d\.\d{3}""")))
        assertEquals("POST", post.label)
        assertEquals("pop-up", post.outcome)
        assertEquals("alerts once", post.characteristics)
        assertTrue(post.detail, post.detail.startsWith("tag=${PsstNotifLog.short("room")} id=42 ch=PSST_MESSAGES_V4 chImp=4 "))
        assertEquals("TEST scheduled", test.label)

        PsstNotifLog.clear()
        assertEquals(emptyList<PsstNotifLog.Record>(), PsstNotifLog.records())
    }
}
