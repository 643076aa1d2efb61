package io.element.android.x

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import eu.macet.psst.test.HomeserverRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val homeserver = HomeserverRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(homeserver).around(compose)

    @Test
    fun signsInAndShowsTheJoinedRooms() {
        homeserver.server.createRoom(HomeserverRule.USER, "Garden club")
        homeserver.server.createRoom(HomeserverRule.USER, "Book swap")
        homeserver.server.registerUser("bob", "pw")
        homeserver.server.createRoom("bob", "Not joined")

        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Garden club")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Book swap").assertExists()
            compose.onNodeWithText("Not joined").assertDoesNotExist()
        }
    }
}
