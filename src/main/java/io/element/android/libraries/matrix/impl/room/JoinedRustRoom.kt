package io.element.android.libraries.matrix.impl.room

/** A room the session's user has joined. */
class JoinedRustRoom(
    val baseRoom: RustBaseRoom,
)
