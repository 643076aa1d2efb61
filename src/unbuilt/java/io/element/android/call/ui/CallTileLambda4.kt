/*
 * Applies one of several single-argument actions to input, using one captured nullable string.
 * Most classIds treat input as a SemanticsPropertyReceiver, set accessibility properties from text
 * and end by returning Unit. Ids 5, 15 and 22 instead return a Boolean match result, and id 24
 * binds text to an AndroidStatement. Any id without its own branch falls to the last one, which
 * only sets contentDescription. Branches that use text!! throw NullPointerException when text is
 * null; ids 19, 21, 20 and 24 accept a null text.
 */
package io.element.android.call.ui

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.traversalIndex
import app.cash.sqldelight.driver.android.AndroidStatement
import io.element.android.emojibasebindings.Emoji
import io.element.android.features.roomdetails.impl.members.RoomMemberWithIdentityState
import io.element.android.libraries.matrix.api.core.RoomId
import okhttp3.internal.Tags

/**
 * Single-argument lambda capturing one string; [classId] selects the body. Most bodies set
 * semantics on a [SemanticsPropertyReceiver], a few are filters returning a Boolean.
 */
class CallTileLambda4(text: String?, classId: Int) : Function1<Any?, Any> {
    val classId: Int = classId
    val text: String? = text

    override fun invoke(input: Any?): Any {
        when (classId) {
            5 -> {
                // Builds a RoomId from text and reports whether the input set holds it.
                return (input as Set<*>).contains(RoomId(text!!))
            }
            6, 13 -> {
                val receiver = input as SemanticsPropertyReceiver
                // Ids 6 and 13 run the same body: they mark the node as a heading and describe it
                // with text.
                receiver.heading()
                receiver.contentDescription = text!!
            }
            11 -> {
                val receiver = input as SemanticsPropertyReceiver
                // The test tag is a fixed string, so every instance with id 11 sets the same tag.
                receiver.testTag = "message_read_receipts"
                receiver.contentDescription = text!!
                receiver.role = Role.Button
            }
            12 -> {
                val receiver = input as SemanticsPropertyReceiver
                receiver.heading()
                // Id 12 adds a polite live region to the heading, on top of the description.
                receiver.liveRegion = LiveRegionMode.Polite
                receiver.contentDescription = text!!
            }
            15 -> {
                // Matches the member's user id or display name, ignoring case.
                val roomMember = (input as RoomMemberWithIdentityState).roomMember
                // Both checks ignore case. For example, text "ali" matches a user id containing
                // "Ali" without the display name being tested. A null display name makes the ?.
                // call yield null, and that null is handed to Tags.orFalse.
                if (!roomMember.userId.contains(text!!, true)) {
                    val displayName = roomMember.displayName
                    return Tags.orFalse(displayName?.contains(text, true))
                }
                return true
            }
            17, 18 -> {
                val receiver = input as SemanticsPropertyReceiver
                receiver.contentDescription = text!!
                receiver.focused = true
            }
            19, 21 -> {
                val receiver = input as SemanticsPropertyReceiver
                // Ids 19 and 21 leave contentDescription unset when text is null.
                if (text != null) {
                    receiver.contentDescription = text
                }
            }
            20 -> {
                val receiver = input as SemanticsPropertyReceiver
                // When text is null, id 20 writes an empty description rather than skipping the
                // property.
                receiver.contentDescription = text ?: ""
            }
            22 -> {
                // Matches the emoji's tags first, then its shortcodes.
                val emoji = input as Emoji
                // Null tags count as an empty list, so only the shortcodes are tested. Both tests
                // are case-sensitive: text "smile" matches the tag "smiley" but not "Smile".
                val tags = emoji.tags ?: emptyList()
                if (tags.any { (it as String).contains(text!!, false) }) {
                    return true
                }
                return emoji.shortcodes.any { (it as String).contains(text!!, false) }
            }
            // Passes text to bindString at index 0 without a null check.
            24 -> {
                (input as AndroidStatement).bindString(0, text)
            }
            26 -> {
                val receiver = input as SemanticsPropertyReceiver
                // Id 26 sets stateDescription rather than contentDescription.
                receiver.stateDescription = text!!
            }
            27 -> {
                val receiver = input as SemanticsPropertyReceiver
                receiver.contentDescription = text!!
                receiver.isTraversalGroup = true
                // Besides the description, id 27 makes the node a traversal group with traversal
                // index 1.0f.
                receiver.traversalIndex = 1.0f
            }
            else -> {
                val receiver = input as SemanticsPropertyReceiver
                receiver.contentDescription = text!!
            }
        }
        return Unit
    }
}
