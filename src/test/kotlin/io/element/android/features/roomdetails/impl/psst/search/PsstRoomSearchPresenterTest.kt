/*
 * Runs PsstRoomSearchPresenter against a real RustMatrixClient logged in to the local homeserver.
 * setUp fills one room with PAGE_SIZE + 5 apple messages and a pear, logs in, runs a foreground
 * backfill to its end and takes the only joined room. present() builds the presenter on the test
 * scheduler under Molecule and records every composed state. The test can then assert both on the
 * latest state and on the states passed through on the way.
 */
package io.element.android.features.roomdetails.impl.psst.search

import android.content.Context
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.test.core.app.ApplicationProvider
import app.cash.molecule.RecompositionMode
import app.cash.molecule.launchMolecule
import eu.macet.psst.test.HomeserverRule
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.search.SearchBackfillStrategy
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.search.RustMessageSearchService
import io.element.android.libraries.matrix.impl.search.psst.DefaultPsstSearchIndexing
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class PsstRoomSearchPresenterTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    @get:Rule
    val homeserver = HomeserverRule()

    private lateinit var client: RustMatrixClient
    private lateinit var room: JoinedRustRoom
    /**
     * Every state the presenter composes, in order, including ones the StateFlow would have
     * conflated away.
     */
    private val composed = mutableListOf<PsstRoomSearchState>()

    @Before
    fun setUp() {
        val server = homeserver.server
        val roomId = server.createRoom(HomeserverRule.USER, "Orchard")
        // PAGE_SIZE + 5 matches give one full page and a second page of 5, which is short and so
        // ends the list.
        repeat(PsstRoomSearchPresenter.PAGE_SIZE + 5) { server.sendMessage(roomId, homeserver.alice, "apple number $it") }
        server.sendMessage(roomId, homeserver.alice, "a pear")
        // runBlocking because setUp is not a coroutine; getOrThrow fails setUp on a login error.
        client = runBlocking {
            RustMatrixClient.login(server.url, HomeserverRule.USER, HomeserverRule.PASSWORD, app.filesDir.path, CoroutineDispatchers()).getOrThrow()
        }
        client.searchBackfillService.startSearchBackfill(SearchBackfillStrategy.FOREGROUND).getOrThrow()
        // Polled every 10 ms on the real clock until the backfill stops, so the index holds every
        // message before any search.
        while (client.searchBackfillService.isSearchBackfillRunning()) Thread.sleep(10)
        // single() fails unless the account has exactly one joined room.
        room = runBlocking { client.getJoinedRooms().getOrThrow().single() }
    }

    // The search runs on the test's scheduler, so its virtual time covers it.
    private fun TestScope.present(): StateFlow<PsstRoomSearchState> {
        val presenter = PsstRoomSearchPresenter(
            room,
            client,
            RustMessageSearchService(client.innerClient),
            DefaultPsstSearchIndexing(app, client),
            CoroutineDispatchers(io = StandardTestDispatcher(testScheduler)),
        )
        // backgroundScope cancels the molecule when the test ends. Immediate recomposes on each
        // change without waiting for a frame clock.
        return backgroundScope.launchMolecule(RecompositionMode.Immediate) { presenter.present().also { composed += it } }
    }

    // Virtual time: a state that never comes fails at once.
    private suspend fun StateFlow<PsstRoomSearchState>.await(predicate: (PsstRoomSearchState) -> Boolean) =
        withTimeout(10.seconds) { first(predicate) }

    @Test
    fun loadMoreAddsTheNextPageUntilAPageComesBackShort() = runTest {
        val states = present()
        states.value.queryState.setTextAndPlaceCursorAtEnd("apple")
        val firstPage = states.await { it.items.isNotEmpty() }
        assertEquals(PsstRoomSearchPresenter.PAGE_SIZE, firstPage.items.size)
        assertFalse(firstPage.endReached)
        // Before its first page came back, the query was never shown as having no hits.
        assertTrue(composed.none { it.searchedQuery == "apple" && it.endReached })

        // LoadMore is sent through the eventSink of the state that carried the first page.
        firstPage.eventSink(PsstRoomSearchEvent.LoadMore)
        val lastPage = states.await { it.items.size > PsstRoomSearchPresenter.PAGE_SIZE }
        // Distinct event ids count PAGE_SIZE + 5: the full first page plus the 5 of the short
        // second one, with none repeated.
        assertEquals(PsstRoomSearchPresenter.PAGE_SIZE + 5, lastPage.items.map { it.eventId }.distinct().size)
        assertTrue(lastPage.endReached)
        // All hits come from the signed-in account, and for those the expected senderName is null.
        assertTrue(lastPage.items.all { "apple" in it.text && it.senderName == null })
    }
}
