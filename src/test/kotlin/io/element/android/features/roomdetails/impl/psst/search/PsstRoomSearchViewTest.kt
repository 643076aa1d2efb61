/*
 * Drives room search through the real UI in two launches. The first runs while history indexing is
 * held back and then released. The second runs after the app is ended and started again. A
 * homeserver route blocks the messages history request on a latch until the indexing notice shows,
 * so the test sees no hits before indexing and three after. Pagination is checked through
 * IndexForKey against the event ids the homeserver returned, and a final device count shows the
 * second launch reused the session.
 */
package io.element.android.features.roomdetails.impl.psst.search

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.font.FontWeight
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import eu.macet.psst.test.HomeserverRule
import io.element.android.x.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PsstRoomSearchViewTest {
    private val homeserver = HomeserverRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(homeserver).around(compose)

    @Test
    fun searchingTheRoomFindsItsMessagesOnceIndexedAndAfterARestart() {
        val server = homeserver.server
        val bob = server.registerUser("bob", "pw")
        val garden = server.createRoom(HomeserverRule.USER, "Garden club", listOf(bob))
        server.sendMessage(garden, bob, "The tomatoes are ripe")
        server.sendMessage(garden, homeserver.alice, "Tomatoes need sun")
        server.sendMessage(garden, bob, "The roses are blooming")
        server.sendMessage(garden, bob, "Who brings tomatoes on Sunday?")
        // Holds the history indexing back until the screen shows it.
        val historyHeld = CountDownLatch(1)
        // Only requests whose last path segment is messages wait on the latch, for at most 30
        // seconds.
        server.addRoute { _, path, _, _ -> if (path.lastOrNull() == "messages") historyHeld.await(30, TimeUnit.SECONDS); null }
        // A hit is a clickable node containing tomatoes in any case. It must not be the editable
        // query field, which also holds that text.
        val hit = hasClickAction() and hasText("tomatoes", substring = true, ignoreCase = true) and !hasSetTextAction()
        // Waits for the room list, opens the room, opens Search and types into the only editable
        // field.
        fun searchGardenClub(query: String) {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Garden club")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Garden club").performClick()
            compose.onNodeWithText("Search").performClick()
            compose.onNode(hasSetTextAction()).performTextInput(query)
        }

        ActivityScenario.launch(MainActivity::class.java).use {
            searchGardenClub("tomatoes")
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("No messages found.")).fetchSemanticsNodes().isNotEmpty() }
            // The query shown is searched again once the indexing has ended.
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("Indexing", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            historyHeld.countDown()
            // Three of the four messages mention tomatoes, two with a capital T; the roses message
            // does not.
            compose.waitUntil(10_000) { compose.onAllNodes(hit).fetchSemanticsNodes().size == 3 }
            // The last Text entry of each hit node is taken as the snippet.
            val snippets = compose.onAllNodes(hit).fetchSemanticsNodes().map { node -> node.config.getOrNull(SemanticsProperties.Text)!!.last() }
            snippets.forEach { snippet ->
                val bold = snippet.spanStyles.filter { it.item.fontWeight == FontWeight.Bold }
                // Each snippet has exactly one bold span, and it covers the match. Lowercasing
                // lets the capitalised Tomatoes pass.
                assertEquals(listOf("tomatoes"), bold.map { snippet.text.substring(it.start, it.end).lowercase() })
            }
            // The message alice sent shows its sender as You.
            compose.onNodeWithText("You").assertExists()

            compose.onNodeWithContentDescription("Clear").performClick()
            compose.onNode(hasSetTextAction()).performTextInput("cucumber")
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("No messages found.")).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(compose.onAllNodes(hit).fetchSemanticsNodes().isEmpty())
        }

        // A second start the same day: the saved session (same device, so no second backfill), its
        // index from disk at once, and a message sent since the indexing.
        ApplicationProvider.getApplicationContext<Application>().onTerminate()
        // Sent while the app is closed, so it is found only if new messages reach the index on the
        // second launch.
        server.sendMessage(garden, bob, "Basil next to the tomatoes")
        // 24 hits, newest first: a first page of 20, then the last 4 once the end of the list is reached.
        val now = System.currentTimeMillis()
        // ts = now + it makes parsnip 24 the newest, so it comes first in the list.
        val parsnips = (1..24).map { server.sendMessage(garden, bob, "parsnip $it", ts = now + it) }
        ActivityScenario.launch(MainActivity::class.java).use {
            searchGardenClub("tomatoes")
            // Four hits: the three indexed earlier plus the basil message.
            compose.waitUntil(10_000) { compose.onAllNodes(hit).fetchSemanticsNodes().size == 4 }

            compose.onNodeWithContentDescription("Clear").performClick()
            compose.onNode(hasSetTextAction()).performTextInput("parsnip")
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("parsnip 24")).fetchSemanticsNodes().isNotEmpty() }
            val list = compose.onNode(hasScrollToIndexAction())
            // IndexForKey maps a lazy-list key to its index, or -1 when no loaded item has that
            // key; here the keys are event ids.
            fun indexOf(eventId: String) = list.fetchSemanticsNode().config[SemanticsProperties.IndexForKey](eventId)
            // Newest first, parsnips[4] (parsnip 5) is the 20th item, at index 19, and parsnips[3]
            // (parsnip 4) is not loaded yet.
            assertEquals(19, indexOf(parsnips[4]))
            assertEquals(-1, indexOf(parsnips[3]))
            // The loading item after the 20th hit asks for the rest.
            list.performScrollToIndex(20)
            // Once the rest loads, parsnips[0] is last at index 23, 24 items in all.
            compose.waitUntil(10_000) { indexOf(parsnips[0]) == 23 }
        }
        // One device for alice across both launches: the second launch did not log in again.
        assertEquals(1, server.devices.keys.count { it.first == homeserver.alice })
    }
}
