package io.element.android.features.roomdetails.impl.psst.search

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.runtime.MutableIntState
import dev.zacsweers.metro.Inject
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.search.RustMessageSearchService
import io.element.android.libraries.matrix.impl.search.psst.DefaultPsstSearchIndexing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Serves a single joined room, passed in at construction.
 */
@Inject
class PsstRoomSearchPresenter(
    private val room: JoinedRustRoom,
    private val matrixClient: RustMatrixClient,
    private val messageSearchService: RustMessageSearchService,
    private val psstSearchIndexing: DefaultPsstSearchIndexing,
) {

    // Loading more results is ignored while a page is already loading.
    private fun handle(
        loading: Boolean,
        scope: CoroutineScope,
        loadMoreTick: MutableIntState,
        queryState: TextFieldState,
        event: PsstRoomSearchEvent,
    ) {
        // Clear returns at once; the query text is emptied later, in a coroutine launched on
        // scope.
        when (event) {
            // LoadMore only bumps the counter, so each accepted request yields a value never seen
            // before.
            PsstRoomSearchEvent.LoadMore -> if (!loading) loadMoreTick.intValue++
            PsstRoomSearchEvent.Clear -> scope.launch { queryState.clearText() }
        }
    }
}
