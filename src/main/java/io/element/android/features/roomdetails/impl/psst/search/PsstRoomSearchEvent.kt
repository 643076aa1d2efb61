package io.element.android.features.roomdetails.impl.psst.search

sealed interface PsstRoomSearchEvent {
    /** The next page of results, after the ones shown. */
    data object LoadMore : PsstRoomSearchEvent

    /** Empties the query. */
    data object Clear : PsstRoomSearchEvent
}
