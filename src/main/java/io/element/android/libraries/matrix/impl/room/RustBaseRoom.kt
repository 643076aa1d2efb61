package io.element.android.libraries.matrix.impl.room

import io.element.android.libraries.matrix.api.core.RoomId

/** What every room of the session has, joined or not: its id and its display name. */
class RustBaseRoom(
    val roomId: RoomId,
    val displayName: String,
)
