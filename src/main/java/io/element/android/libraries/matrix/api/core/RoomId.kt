/*
 * Types a room id string, kept distinct from other ids.
 */
package io.element.android.libraries.matrix.api.core

@JvmInline
value class RoomId(val value: String) {
    /**
     * Prints the bare id instead of RoomId(value=...).
     */
    override fun toString(): String = value
}
