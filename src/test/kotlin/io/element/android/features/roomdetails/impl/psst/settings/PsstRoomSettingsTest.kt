/*
 * Tests a room's Disappearing messages and Screen protection settings through MainActivity against
 * the homeserver. Changes must reach room state and come back after a restart. A refused write
 * must leave the switch off with an error dialog, and too low a power level must show a read-only
 * line. openRoom waits for the room list, opens the room and waits for the settings entry. The
 * test reads the homeserver's stateContent directly to check what was written, and isSecure checks
 * FLAG_SECURE on the activity's window.
 */
package io.element.android.features.roomdetails.impl.psst.settings

import android.app.Application
import android.view.WindowManager
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import eu.macet.psst.test.HomeserverRule
import io.element.android.x.MainActivity
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PsstRoomSettingsTest {
    private val homeserver = HomeserverRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(homeserver).around(compose)

    /**
     * A getter, because the rule creates its server only when it runs, after this class is built.
     */
    private val server get() = homeserver.server

    @Test
    fun settingsChangeTheRoomStateAndSurviveARestart() {
        val room = server.createRoom(HomeserverRule.USER, "Garden club")
        ActivityScenario.launch(MainActivity::class.java).use {
            openRoom("Garden club")
            compose.onNodeWithText(DISAPPEARING).performClick()
            compose.onNodeWithText("1 day").performClick()
            // The screen has only one toggleable node, the screen protection switch, as the wait
            // below shows.
            compose.onNode(isToggleable()).performClick()
            compose.waitUntil(10_000) {
                // 86_400_000 ms is one day, and the wait ends only when both state events have
                // been written.
                server.stateContent(room, "m.room.retention")?.get("max_lifetime")?.jsonPrimitive?.longOrNull == 86_400_000L &&
                    server.stateContent(room, SCREEN_PROTECTION_TYPE)?.get("enabled")?.jsonPrimitive?.booleanOrNull == true
            }
            // A single 1 day text and no 5 minutes option: the picker has closed and the row shows
            // the chosen value.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("1 day")).fetchSemanticsNodes().size == 1 }
            compose.onNodeWithText("5 minutes").assertDoesNotExist()
        }
        // The process ends (the session and its services with it); the next start restores the session.
        ApplicationProvider.getApplicationContext<Application>().onTerminate()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openRoom("Garden club")
            // Each setting reaches the screen on its own: wait for both.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("1 day")).fetchSemanticsNodes().isNotEmpty() }
            compose.waitUntil(10_000) { compose.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isNotEmpty() }
            // Screen protection on: the window blocks screenshots; turned off, it no longer does.
            compose.waitUntil(10_000) { scenario.isSecure() }
            compose.onNode(isToggleable()).performClick()
            // Turning the switch off clears FLAG_SECURE on the window.
            compose.waitUntil(10_000) { !scenario.isSecure() }
        }
    }

    @Test
    fun aRefusedStateWriteLeavesTheSettingAndShowsTheErrorUntilDismissed() {
        val room = server.createRoom(HomeserverRule.USER, "Garden club")
        ActivityScenario.launch(MainActivity::class.java).use {
            openRoom("Garden club")
            // The homeserver refuses the write once the user's power level is lowered.
            server.setPowerLevel(room, HomeserverRule.USER, 0)
            compose.onNode(isToggleable()).performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(ERROR)).fetchSemanticsNodes().isNotEmpty() }
            // Lets everything after the error settle before checking that the switch went back
            // off.
            compose.waitForIdle()
            compose.onNodeWithText(ERROR).assertExists()
            compose.onNode(isToggleable()).assertIsOff()
            // Nothing was written: the room has no screen protection state at all.
            assertNull(server.stateContent(room, SCREEN_PROTECTION_TYPE))

            // Dismissing with OK removes the dialog, and the switch stays off.
            compose.onNodeWithText("OK").performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(ERROR)).fetchSemanticsNodes().isEmpty() }
            compose.onNode(isToggleable()).assertIsOff()
        }
    }

    @Test
    fun aUserWithoutThePowerLevelSeesTheReadOnlyLine() {
        server.registerUser("bob", "pw")
        // bob creates the room with alice in it, so alice's power level is whatever is set below.
        val room = server.createRoom("bob", "Book swap", listOf(HomeserverRule.USER))
        // Enough for retention (state_default 50), not for screen protection.
        server.setPowerLevel(room, HomeserverRule.USER, 50)
        // Screen protection events need 100, above alice's 50. Only one read-only line must
        // appear, so the retention row stays editable.
        server.setEventPowerLevel(room, SCREEN_PROTECTION_TYPE, 100)
        ActivityScenario.launch(MainActivity::class.java).use {
            openRoom("Book swap")
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(READ_ONLY, substring = true)).fetchSemanticsNodes().size == 1 }
            // Both texts match one node, so the read-only line belongs to the Screen protection
            // row.
            compose.onNode(hasText("Screen protection") and hasText(READ_ONLY, substring = true)).assertExists()
        }
    }

    private fun ActivityScenario<MainActivity>.isSecure(): Boolean {
        var secure = false
        // onActivity runs the block on the main thread and returns after it, so secure is set
        // before being read. The infix and binds tighter than !=, so the masked bit is what is
        // compared.
        onActivity { secure = it.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0 }
        return secure
    }

    private fun openRoom(name: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(name)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(name).performClick()
        // The room's screen is ready once the Disappearing messages entry is shown.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(DISAPPEARING)).fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        const val SCREEN_PROTECTION_TYPE = "eu.macet.psst.screen_protection"
        const val DISAPPEARING = "Disappearing messages"
        const val ERROR = "Something went wrong. Please try again."
        const val READ_ONLY = "You can't change this setting in this room."
    }
}
