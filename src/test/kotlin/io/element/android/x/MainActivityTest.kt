/*
 * Starts MainActivity against the rule's homeserver with a saved session whose token the server
 * refuses. The app must sign in with the password and list only the rooms the user joined. After a
 * rotation, with the refused session saved again, the rooms must show again, and the server must
 * hold exactly one device for the user. That proves the app signed in only once.
 */
package io.element.android.x

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import eu.macet.psst.test.HomeserverRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.matrix.rustcomponents.sdk.Session
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val homeserver = HomeserverRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(homeserver).around(compose)

    @Test
    fun signsInOnceAndShowsTheJoinedRooms() {
        homeserver.server.createRoom(HomeserverRule.USER, "Garden club")
        homeserver.server.createRoom(HomeserverRule.USER, "Book swap")
        homeserver.server.registerUser("bob", "pw")
        // Alice is not in bob's room, so it must not be listed.
        homeserver.server.createRoom("bob", "Not joined")
        // A saved session whose token the homeserver no longer knows: the app signs in with the password.
        val context = ApplicationProvider.getApplicationContext<PsstApplication>()
        val refused = Session("gone", homeserver.alice, "OLD", homeserver.server.url)
        // Saving it makes the app find this session at launch and try its token first.
        AccountSettings.writeSession(context, refused)

        ActivityScenario.launch(MainActivity::class.java).use {
            // Waits up to 10 s for the room list to appear, since the sign-in fallback happens
            // asynchronously.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Garden club")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Book swap").assertExists()
            compose.onNodeWithText("Not joined").assertDoesNotExist()
            // A rotation keeps the process's session: it neither takes up the saved one again nor signs in.
            AccountSettings.writeSession(context, refused)
            it.recreate()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Garden club")).fetchSemanticsNodes().isNotEmpty() }
        }
        // Counts the server's devices keyed to alice; exactly one means the rotation caused no
        // second password sign-in.
        assertEquals(1, homeserver.server.devices.keys.count { it.first == homeserver.alice })
    }
}
