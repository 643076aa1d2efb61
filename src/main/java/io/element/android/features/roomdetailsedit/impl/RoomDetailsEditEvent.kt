package io.element.android.features.roomdetailsedit.impl

sealed interface RoomDetailsEditEvent {
    /** Sends the name and the topic, each only when it differs from the room's. */
    data object Save : RoomDetailsEditEvent
    data object DismissError : RoomDetailsEditEvent
}
