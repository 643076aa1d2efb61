/*
 * Drives the diagnostics screen in Robolectric. It presses the delayed test-notification button
 * and advances the main looper to show that the probe posts only when the full ten seconds have
 * passed. It then refreshes and reads the report text, cutting out each section by its "== ..."
 * heading. The log file is pre-filled to 400 lines, so the two lines the click adds make the log
 * trim its oldest entries, and the report's log section must match the trimmed file.
 */
package io.element.android.libraries.push.impl.psst

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PsstNotificationDiagnosticsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun testButtonPostsTheProbeAfterItsDelayAndTheReportListsChannelsAndLog() {
        // Channels are created before the screen opens, so the probe has its messages channel to
        // post on and the report has both channels to list.
        PsstNotificationChannels.create(app)
        // A full log: the test's two lines push the two oldest out.
        File(app.filesDir, "psst-notification-log.txt").writeText((1..400).joinToString("\n", postfix = "\n") { "old $it" })
        // The shadow manager lets the test look up a posted notification by tag and id without
        // going through the app.
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        val screen = Robolectric.buildActivity(PsstNotificationDiagnosticsActivity::class.java).setup().get()
        // single throws when zero or several buttons carry the label, so a changed or duplicated
        // label fails here rather than clicking the wrong button.
        fun button(label: String) = screen.window.decorView.all().filterIsInstance<Button>().single { it.text == label }

        button("Test: plain notification (in 10 s)").performClick()
        // After 9 of the 10 seconds nothing may be posted, and one more second must post it, which
        // pins the delay to exactly 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertNull(nm.getNotification("psst-probe", 7_511))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(PsstNotificationChannels.MESSAGES, nm.getNotification("psst-probe", 7_511).channelId)

        button("Refresh").performClick()
        // all() lists views parent first, so the report is assumed to be the last TextView in the
        // tree.
        val report = screen.window.decorView.all().filterIsInstance<TextView>().last().text.toString()
        // The channels section runs from its heading up to the first blank line.
        val channels = report.substringAfter("== channels\n").substringBefore("\n\n")
        assertTrue(channels, channels.contains("PSST_MESSAGES_V4 \"Messages\" imp=4"))
        assertTrue(channels, channels.contains("RINGING_CALL_NOTIFICATION_CHANNEL_ID \"Incoming calls\" imp=4 lockVis=-1000 sound=true"))
        assertTrue(report, report.substringAfter("== active notifications\n").startsWith("id=7511 tag=${PsstNotifLog.short("psst-probe")} ch=PSST_MESSAGES_V4"))
        val log = File(app.filesDir, "psst-notification-log.txt").readLines()
        // 400 old lines plus 2 new ones make 402, trimmed back to 400, so "old 1" and "old 2" are
        // gone and "old 3" is first.
        assertEquals(400, log.size)
        assertEquals("old 3", log[0])
        // The scheduling line is written before the post line, so they are the last two entries in
        // that order.
        assertTrue(report, log[398].contains("TEST scheduled chatLike=false"))
        assertTrue(report, log[399].contains("POST tag=${PsstNotifLog.short("psst-probe")} id=7511 ch=PSST_MESSAGES_V4 chImp=4"))
        // The report's log section must begin with the whole file joined by newlines, oldest
        // first.
        assertTrue(report, report.substringAfter("== log (newest last)\n").startsWith(log.joinToString("\n")))
    }
}
