/*
 * The search screen's view of the data: the editable query, the debounced query last searched,
 * hits loaded so far, and paging and indexing flags. Actions go back through eventSink.
 */
package io.element.android.features.roomdetails.impl.psst.search

import androidx.compose.foundation.text.input.TextFieldState
import kotlinx.collections.immutable.ImmutableList

data class PsstRoomSearchState(
    val roomName: String?,
    val queryState: TextFieldState,
    val searchedQuery: String,
    val items: ImmutableList<PsstRoomSearchItem>,
    val isLoading: Boolean,
    val endReached: Boolean,
    val isIndexing: Boolean,
    val eventSink: (PsstRoomSearchEvent) -> Unit,
)
