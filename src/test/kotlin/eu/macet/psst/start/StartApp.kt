/*
 * Runs the app once from start to screen for a person to look at. The rule chain first brings up
 * the homeserver and writes the account settings, and only then starts the Compose rule. The test
 * adds two rooms and a message, launches MainActivity and waits for the room list. It then walks
 * the semantics tree to print every text and writes a PNG of the root.
 */
package eu.macet.psst.start

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import eu.macet.psst.test.HomeserverRule
import io.element.android.x.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): starts the stand-in homeserver with two rooms, starts
 * MainActivity under Robolectric, prints what its screen shows and saves a screenshot.
 * Run with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val homeserver = HomeserverRule()
    private val compose = createEmptyComposeRule()

    /**
     * HomeserverRule is the outer rule, so its server is up and the settings are written before
     * the Compose rule starts, and the server is closed only after the Compose rule has finished.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(homeserver).around(compose)

    @Test
    fun start() {
        val server = homeserver.server
        val bob = server.registerUser("bob", "pw")
        // Garden club has bob in it and gets a message from him, while Book swap stays empty, so
        // the list shows one room with a last message and one without.
        val garden = server.createRoom(HomeserverRule.USER, "Garden club", listOf(bob))
        server.createRoom(HomeserverRule.USER, "Book swap")
        server.sendMessage(garden, bob, "The tomatoes are ripe")
        println("Stand-in homeserver at ${server.url}, signed in as ${homeserver.alice}")

        // use closes the scenario, and with it the activity, even when a wait or the screenshot
        // throws.
        ActivityScenario.launch(MainActivity::class.java).use {
            // The room list fills in asynchronously, so the dump and screenshot wait up to 10
            // seconds for the Garden club text rather than catching an empty screen.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Garden club")).fetchSemanticsNodes().isNotEmpty() }
            println("MainActivity shows:")
            printTexts(compose.onRoot().fetchSemanticsNode(), "  ")
            // The path is relative to the working directory of the test run.
            val file = File("target/start-screen.png")
            // PNG is lossless, so the quality argument 100 has no effect.
            file.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        }
    }

    /**
     * Depth-first and pre-order: a node's Text entries are printed before its children's, all with
     * the same indent. Nodes without Text print nothing, but their children are still visited.
     */
    private fun printTexts(node: SemanticsNode, indent: String) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(indent + it.text) }
        node.children.forEach { printTexts(it, indent) }
    }
}
