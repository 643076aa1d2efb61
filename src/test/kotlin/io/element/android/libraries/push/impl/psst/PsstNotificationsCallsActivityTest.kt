/*
 * Holds two tests of the notifications-and-calls screen, plus a helper that flattens a view tree.
 * The first test starts MainActivity with notifications switched off and takes the intent it
 * launches. It opens the screen with that intent and checks the summary count, each Row's badge
 * and tint by whether the row is required, and that the bulk button opens the app's system
 * settings. The second creates the ringing channel at low importance ahead of the app's own
 * channels, then checks the warning toast from "Test ringing".
 */
package io.element.android.libraries.push.impl.psst

import android.Manifest
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import io.element.android.x.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PsstNotificationsCallsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun mainActivityWithNotificationsOffOpensTheScreenWithTheMissingRowsMarked() {
        // The permission is held while notifications are disabled through the manager, so the
        // screen is reached even though POST_NOTIFICATIONS is granted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // nextStartedActivity is the intent MainActivity launched during setup; main is then
        // closed and the looper idled so its pending work finishes before the next screen is
        // built.
        val intent = shadowOf(main.get()).nextStartedActivity
        main.close()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PsstNotificationsCallsActivity::class.java.name, intent.component?.className)

        // Building the screen from that same intent gives it whatever MainActivity put in the
        // intent.
        val screen = Robolectric.buildActivity(PsstNotificationsCallsActivity::class.java, intent).setup().get()
        val views = screen.window.decorView.all()
        // The count in this line has to agree with the number of required entries in Row, since
        // each of them is marked below.
        assertTrue(views.any { it is TextView && it.text == "5 of 5 required settings are missing — tap a row or “Turn on everything needed”." })
        Row.entries.forEach { row ->
            val rowView = screen.window.decorView.findViewWithTag<LinearLayout>("psst-row-${row.name}")
            val badge = rowView.all().filterIsInstance<TextView>().single { it.text == "Missing — turn on" }
            // Every row has the badge, but only required rows show it; the row name is the failure
            // message, so a failing assert names the row.
            assertEquals(row.name, if (row.required) View.VISIBLE else View.GONE, badge.visibility)
            // The background must be a ColorDrawable or the cast throws; required rows get the
            // given tint, the rest stay transparent.
            assertEquals(row.name, if (row.required) Color.rgb(255, 241, 214) else Color.TRANSPARENT, (rowView.background as ColorDrawable).color)
        }

        views.filterIsInstance<Button>().single { it.text == "Turn on everything needed" }.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        // The settings intent has to carry the app's own package, or the system page would not
        // know which app to show.
        assertEquals(app.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun testRingingWarnsOfASilencedCallChannelWhileTheMessagesChannelIsLoud() {
        val nm = app.getSystemService(NotificationManager::class.java)
        // The ringing channel already exists at LOW before create runs, and re-creating a channel
        // does not raise its importance, so it stays LOW while the messages channel is loud.
        nm.createNotificationChannel(NotificationChannel(PsstNotificationChannels.RINGING_CALL, "Incoming calls", NotificationManager.IMPORTANCE_LOW))
        PsstNotificationChannels.create(app)
        val screen = Robolectric.buildActivity(PsstNotificationsCallsActivity::class.java).setup().get()
        screen.window.decorView.all().filterIsInstance<Button>().single { it.text == "Test ringing" }.performClick()
        // The toast ends with the channel's current importance name, here LOW.
        assertEquals("A ring background muted by psst is off (importance dropped). Now: LOW.", ShadowToast.getTextOfLatestToast())
    }
}

/**
 * Returns a group before its children, and children in index order, depth first; a plain view
 * returns only itself.
 */
internal fun View.all(): List<View> =
    if (this is android.view.ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)
