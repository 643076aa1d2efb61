/*
 * Edits a room's name and topic through the app's Edit screen and checks them against the
 * homeserver's room state. It then checks that a save refused after the power level drops keeps
 * the typed text. Reopened at that level, the screen must have no editable field. waitFor blocks
 * until every given matcher finds a node, and openEdit taps Edit and waits for the fields it is
 * given, so each step starts on a loaded screen.
 */
package io.element.android.features.roomdetailsedit.impl

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEditable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import eu.macet.psst.stub.StubHomeserver
import eu.macet.psst.test.HomeserverRule
import io.element.android.x.MainActivity
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomDetailsEditTest {
    private val homeserver = HomeserverRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(homeserver).around(compose)

    private val server get() = homeserver.server

    @Test
    fun savedNameAndTopicReachTheRoomAndARefusedSaveKeepsTheEdits() {
        val room = server.createRoom(HomeserverRule.USER, "Allotment")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(hasText("Allotment"))
            compose.onNodeWithText("Allotment").performClick()
            // The room was created without a topic, so the editable field with empty text is the
            // topic field.
            openEdit(hasText("Allotment") and isEditable(), hasText("") and isEditable())
            compose.onNode(hasText("Allotment") and isEditable()).performTextReplacement("Allotment 2")
            compose.onNode(hasText("") and isEditable()).performTextReplacement("Plot 14")
            compose.onNodeWithText("Save").performClick()
            // Waits for both the name and the topic state events to arrive on the homeserver.
            compose.waitUntil(10_000) { server.name(room) == "Allotment 2" && server.stateContent(room, "m.room.topic")?.get("topic")?.jsonPrimitive?.content == "Plot 14" }
            // Back on the room's screen (its Edit entry), with the new name.
            waitFor(hasText("Allotment 2"), hasText("Edit"))
            // The room list shows it too.
            compose.onNodeWithText("Back").performClick()
            // The Verify this session text marks the room list screen.
            waitFor(hasText("Allotment 2"), hasText("Verify this session"))
            compose.onNodeWithText("Allotment 2").performClick()

            // The power level drops after the screen opened: the homeserver refuses, the edits stay.
            openEdit(hasText("Plot 14") and isEditable())
            // Lowered only after the fields loaded as editable, so the screen still allows the
            // save and the homeserver is what refuses it.
            server.setPowerLevel(room, HomeserverRule.USER, 0)
            compose.onNode(hasText("Allotment 2") and isEditable()).performTextReplacement("Allotment 3")
            compose.onNodeWithText("Save").performClick()
            waitFor(hasText(ERROR))
            compose.onNode(hasText("Allotment 3") and isEditable()).assertExists()
            // The refused save left the room's name unchanged.
            assertEquals("Allotment 2", server.name(room))

            // Opened again with that power level, both fields are read-only.
            compose.onNodeWithText("OK").performClick()
            compose.onNode(hasContentDescription("Back")).performClick()
            openEdit(hasText("Plot 14"))
            compose.onNode(hasText("Allotment 2")).assertExists()
            // At power level 0, no node on the screen is editable.
            assertEquals(0, compose.onAllNodes(isEditable()).fetchSemanticsNodes().size)
        }
    }

    private fun openEdit(vararg loaded: SemanticsMatcher) {
        waitFor(hasText("Edit"))
        compose.onNodeWithText("Edit").performClick()
        waitFor(*loaded)
    }

    private fun waitFor(vararg matchers: SemanticsMatcher) {
        // Each matcher must find at least one node, all within one shared 10 second wait.
        compose.waitUntil(10_000) { matchers.all { compose.onAllNodes(it).fetchSemanticsNodes().isNotEmpty() } }
    }

    /**
     * The room's name from its m.room.name state, or null when the room has none.
     */
    private fun StubHomeserver.name(room: String) = stateContent(room, "m.room.name")?.get("name")?.jsonPrimitive?.content

    private companion object {
        const val ERROR = "Something went wrong. Please try again."
    }
}
