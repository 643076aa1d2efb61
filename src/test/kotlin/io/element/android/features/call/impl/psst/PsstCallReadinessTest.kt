/*
 * Checks PsstCallReadiness, which decides whether to send the user to the calls setup screen and
 * which missing step to report. Each test sets Robolectric shadows for notifications, battery
 * optimization, package version or the full-screen intent check. It then calls maybePrompt on an
 * activity and pops the next started intent from the activity's shadow to see whether the screen
 * opened. Whether a prompt was already shown is remembered across calls within a test, which the
 * once-per-version and after-a-call checks rely on.
 */
package io.element.android.features.call.impl.psst

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import io.element.android.features.call.impl.psst.PsstCallReadiness.Step
import io.element.android.x.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PsstCallReadinessTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Set only by startMain, so tearDown closes only activities that went through their lifecycle.
     * Tests that just build the activity leave it null.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        main?.close()
        // Closing destroys the activity, and idling the main looper then runs whatever teardown
        // posted before the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * setup() takes the activity through create, start and resume, so any prompt MainActivity
     * makes by itself has already happened when the test looks.
     */
    private fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()

    /**
     * getNextStartedActivity removes the intent it returns, so each start is seen once and a
     * second call gives null unless something started again.
     */
    private fun openedScreen(activity: MainActivity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun opensTheCallsScreenOncePerAppVersionWithTheFirstMissingStep() {
        notifications.setNotificationsEnabled(false)
        // Only built, not set up, so the activity's own lifecycle does not prompt first and the
        // direct call below is the one that counts.
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        assertEquals(Step.NOTIFICATIONS, PsstCallReadiness.maybePrompt(activity))
        assertEquals(CALLS_SCREEN, openedScreen(activity))
        // Same version, second call: no step is returned and nothing starts.
        assertNull(PsstCallReadiness.maybePrompt(activity))
        assertNull(openedScreen(activity))

        // After an update, the first missing step in order: full-screen intents (the lock screen
        // is met) while the battery is also restricted.
        notifications.setNotificationsEnabled(true)
        // Changing the shadow's package info changes the version code the readiness check sees.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 2
        assertEquals(Step.FULL_SCREEN_INTENT, PsstCallReadiness.maybePrompt(activity))
        assertEquals(CALLS_SCREEN, openedScreen(activity))
    }

    @Test
    fun doesNotOpenTheScreenWhenAllStepsAreMet() {
        // Notifications are left at the shadow's default, which the third test shows counts as
        // met, so battery and full-screen intents are the remaining steps.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        withFullScreenIntentsAllowed {
            val activity = startMain()
            assertNull(openedScreen(activity))
            assertNull(PsstCallReadiness.maybePrompt(activity))
        }
    }

    @Test
    fun aCallShownWithoutFullScreenPermissionNotifiesOnceAndReopensTheScreen() {
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        // With notifications and battery met, the full-screen intent, which Robolectric denies, is
        // the only missing step.
        assertEquals(Step.FULL_SCREEN_INTENT, PsstCallReadiness.maybePrompt(activity))
        assertEquals(CALLS_SCREEN, openedScreen(activity))

        PsstCallReadiness.onIncomingCallShown(app)
        PsstCallReadiness.onIncomingCallShown(app)
        // Two shown calls leave a single notification, on the PSST_CALL_SETUP channel.
        assertEquals(listOf("PSST_CALL_SETUP"), notifications.allNotifications.map { it.channelId })
        // After a call was shown, the screen opens again on the same version, but only once, as
        // the next call returns null.
        assertEquals(Step.FULL_SCREEN_INTENT, PsstCallReadiness.maybePrompt(activity))
        assertEquals(CALLS_SCREEN, openedScreen(activity))
        assertNull(PsstCallReadiness.maybePrompt(activity))
    }

    /** Robolectric's notification service denies full-screen intents; this one allows them. */
    private fun withFullScreenIntentsAllowed(block: () -> Unit) {
        val real = NotificationManager.getService()
        val field = NotificationManager::class.java.getDeclaredField("sService").apply { isAccessible = true }
        // Swaps the static sService on NotificationManager for a dynamic proxy over the real
        // service's interfaces. canUseFullScreenIntent answers true, and every other method goes
        // to the real service, with an empty array when args is null.
        field.set(null, Proxy.newProxyInstance(javaClass.classLoader, real.javaClass.interfaces) { _, method, args ->
            if (method.name == "canUseFullScreenIntent") true else method.invoke(real, *(args ?: emptyArray()))
        })
        try {
            block()
        } finally {
            // Restored in finally, so later code sees the real service again even when the block
            // throws.
            field.set(null, real)
        }
    }

    private companion object {
        const val CALLS_SCREEN = "io.element.android.libraries.push.impl.psst.PsstNotificationsCallsActivity"
    }
}
