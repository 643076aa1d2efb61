/*
 * Turns text typed into a search field into paged search results from one room for a Compose
 * screen. Typing is debounced into searchedQuery. A second effect, keyed on that query and on the
 * indexing flag, loads pages by offset, and each bump of loadMoreTick from a LoadMore event asks
 * for the next page. items and endReached are recreated whenever the query or the indexing flag
 * changes, so a page's offset always matches the hits already shown. A page shorter than PAGE_SIZE
 * ends the list.
 */
package io.element.android.features.roomdetails.impl.psst.search

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import dev.zacsweers.metro.Inject
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.search.MessageSearchHit
import io.element.android.libraries.matrix.impl.search.RustMessageSearchService
import io.element.android.libraries.matrix.impl.search.psst.DefaultPsstSearchIndexing
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.util.Date
import kotlin.time.Duration.Companion.milliseconds

@Inject
class PsstRoomSearchPresenter(
    private val room: JoinedRustRoom,
    private val matrixClient: RustMatrixClient,
    private val messageSearchService: RustMessageSearchService,
    private val psstSearchIndexing: DefaultPsstSearchIndexing,
    private val dispatchers: CoroutineDispatchers,
) {
    @Composable
    fun present(): PsstRoomSearchState {
        val scope = rememberCoroutineScope()
        val queryState = rememberTextFieldState()
        // Only changes to this counter matter, not its value. The page effect reacts to each
        // increment.
        val loadMoreTick = remember { mutableIntStateOf(0) }
        var searchedQuery by remember { mutableStateOf("") }
        var isLoading by remember { mutableStateOf(false) }
        val isIndexing by psstSearchIndexing.isIndexing.collectAsState()
        // A new query starts from no hits, not at its end, in the same frame that shows the query;
        // so does the shown one when indexing starts or ends.
        var items by remember(searchedQuery, isIndexing) { mutableStateOf<ImmutableList<PsstRoomSearchItem>>(persistentListOf()) }
        // The one exception is the empty query: it starts as ended, because its effect loads
        // nothing.
        var endReached by remember(searchedQuery, isIndexing) { mutableStateOf(searchedQuery.isEmpty()) }

        // The typed query is searched once typing pauses.
        LaunchedEffect(Unit) {
            // Trimming makes whitespace-only input search as empty. collectLatest cancels the
            // pending delay on each new keystroke, so only text left unchanged for TYPING_PAUSE is
            // published. Publishing the same query again changes no state and restarts nothing.
            snapshotFlow { queryState.text.toString().trim() }.collectLatest { query ->
                delay(TYPING_PAUSE)
                searchedQuery = query
            }
        }
        // The query's first page loads, then each load-more tick adds the next page.
        LaunchedEffect(searchedQuery, isIndexing) {
            // With no query, no search runs and endReached stays true.
            if (searchedQuery.isEmpty()) return@LaunchedEffect
            // snapshotFlow emits the tick's current value on first collection, so the first page
            // loads without any LoadMore event.
            snapshotFlow { loadMoreTick.intValue }.collect {
                // After a short page, further ticks do nothing until a new query or a change in
                // indexing restarts this effect with fresh state.
                if (endReached) return@collect
                isLoading = true
                // The search reads the index (and the room's newest messages): a blocking call.
                val page = withContext(dispatchers.io) {
                    // The offset is the count of hits already shown. For example, after two full
                    // pages items.size is 40, so this call asks for hits 40 to 59.
                    messageSearchService.searchRoom(room.baseRoom.roomId, searchedQuery, offset = items.size, limit = PAGE_SIZE)
                }.getOrDefault(emptyList())
                items = (items + page.map { it.toItem() }).toImmutableList()
                // For example, 20 hits give 20 < 20, which is false, so more may follow, while 7
                // hits end the list. A full final page costs one more request that returns nothing
                // and then sets the end.
                endReached = page.size < PAGE_SIZE
                isLoading = false
            }
        }

        // eventSink captures the isLoading value of this composition, so the LoadMore check sees
        // the latest recomposed value.
        return PsstRoomSearchState(
            roomName = room.baseRoom.displayName,
            queryState = queryState,
            searchedQuery = searchedQuery,
            items = items,
            isLoading = isLoading,
            endReached = endReached,
            isIndexing = isIndexing,
            eventSink = { handle(isLoading, scope, loadMoreTick, queryState, it) },
        )
    }

    /**
     * The date uses the medium date style of the default locale, applied to the hit's timestamp
     * read as epoch milliseconds.
     */
    private fun MessageSearchHit.toItem() = PsstRoomSearchItem(
        eventId = eventId,
        senderName = senderId.takeIf { it != matrixClient.sessionId.value },
        text = body,
        date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(timestamp)),
    )

    // Loading more results is ignored while a page is already loading.
    private fun handle(
        loading: Boolean,
        scope: CoroutineScope,
        loadMoreTick: MutableIntState,
        queryState: TextFieldState,
        event: PsstRoomSearchEvent,
    ) {
        when (event) {
            // The increment is what makes the page effect's collect run again.
            PsstRoomSearchEvent.LoadMore -> if (!loading) loadMoreTick.intValue++
            PsstRoomSearchEvent.Clear -> scope.launch { queryState.clearText() }
        }
    }

    companion object {
        /**
         * PAGE_SIZE serves both as the request limit and as the threshold for detecting the end.
         */
        const val PAGE_SIZE = 20
        private val TYPING_PAUSE = 300.milliseconds
    }
}
