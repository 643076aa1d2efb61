package io.element.android.libraries.matrix.api.core

/** The signed-in user's id; one session per user. */
@JvmInline
value class SessionId(val value: String)
