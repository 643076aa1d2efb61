package io.element.android.libraries.matrix.api.roomlist

import io.element.android.libraries.matrix.api.core.RoomId

data class RoomSummary(
    val roomId: RoomId,
    val name: String,
)
