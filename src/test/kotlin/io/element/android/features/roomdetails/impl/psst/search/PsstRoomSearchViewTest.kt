package io.element.android.features.roomdetails.impl.psst.search

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

@RunWith(RobolectricTestRunner::class)
class PsstRoomSearchViewTest {
    private val homeserver = HomeserverRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(homeserver).around(compose)

    @Test
    fun searchingTheRoomAfterIndexingFindsTheMessagesHoldingTheWord() {
        val server = homeserver.server
        val bob = server.registerUser("bob", "pw")
        val garden = server.createRoom(HomeserverRule.USER, "Garden club", listOf(bob))
        server.sendMessage(garden, bob, "The tomatoes are ripe")
        server.sendMessage(garden, homeserver.alice, "Tomatoes need sun")
        server.sendMessage(garden, bob, "The roses are blooming")
        server.sendMessage(garden, bob, "Who brings tomatoes on Sunday?")
        val indexingPrefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("psst_search_indexing", Context.MODE_PRIVATE)

        ActivityScenario.launch(MainActivity::class.java).use {
            // The history indexing has completed once its run is recorded.
            compose.waitUntil(30_000) { indexingPrefs.all.isNotEmpty() }
            compose.onNodeWithText("Garden club").performClick()
            compose.onNodeWithText("Search").performClick()
            compose.onNode(hasSetTextAction()).performTextInput("tomatoes")

            val hit = hasClickAction() and hasText("tomatoes", substring = true, ignoreCase = true) and !hasSetTextAction()
            compose.waitUntil(10_000) { compose.onAllNodes(hit).fetchSemanticsNodes().size == 3 }
            val snippets = compose.onAllNodes(hit).fetchSemanticsNodes().map { node -> node.config.getOrNull(SemanticsProperties.Text)!!.last() }
            snippets.forEach { snippet ->
                val bold = snippet.spanStyles.filter { it.item.fontWeight == FontWeight.Bold }
                assertEquals(listOf("tomatoes"), bold.map { snippet.text.substring(it.start, it.end).lowercase() })
            }
            compose.onNodeWithText("You").assertExists()

            compose.onNodeWithContentDescription("Clear").performClick()
            compose.onNode(hasSetTextAction()).performTextInput("cucumber")
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("No messages found.")).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(compose.onAllNodes(hit).fetchSemanticsNodes().isEmpty())
        }
    }
}
