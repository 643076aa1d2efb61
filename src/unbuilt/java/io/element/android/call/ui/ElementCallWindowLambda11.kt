/*
 * Holds up to three untyped arguments, one Boolean and an Int for one of several composable calls,
 * and repeats that call when invoked with a composer. number is the change mask, except under
 * selector 2, where it is a real argument of ManageModeTopBar and the mask is a constant.
 * Secondary constructors fix the slot layout and selector, and invoke casts the slots back per
 * branch.
 */
package io.element.android.call.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.features.home.impl.roomlist.RoomListDeclineInviteMenu
import io.element.android.features.home.impl.roomlist.RoomListState.DeclineInviteMenu.Shown
import io.element.android.features.space.impl.root.ManageModeTopBar
import io.element.android.libraries.designsystem.components.InformativeAnnouncement
import io.element.android.libraries.matrix.ui.messages.reply.InReplyToDetails
import io.element.android.libraries.textcomposer.ReplyToModeView
import kotlin.io.AvatarCluster
import kotlinx.collections.immutable.ImmutableList

/**
 * Restart lambda shared by several composables: [classId] selects the composable that is
 * called again with the captured arguments and the updated change flags.
 */
class ElementCallWindowLambda11(
    val number: Int,
    val classId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean,
) : (GapComposer, Int) -> Unit {

    // The second argument is not used: this form always selects ManageModeTopBar.
    constructor(
        number: Int,
        ignoredClassId: Int,
        modifier: Modifier,
        function: Function0<*>,
        function1: Function0<*>,
        flag: Boolean,
    ) : this(number, 2, function, function1, modifier, flag)

    /**
     * Builds the unmounted-stage form with classId 0. It keeps controller, snapshot and memory in
     * first to third, in the order branch 0 casts them.
     */
    constructor(
        controller: DefaultElementCallController,
        snapshot: ElementCallSnapshot,
        memory: CallSpotlightMemory,
        flag: Boolean,
        number: Int,
    ) : this(number, 0, controller, snapshot, memory, flag)

    /**
     * General form with flag taken second. The middle value is typed as a Function, which fits
     * branches 1, 2 and the else branch, whose second slot is a function type.
     */
    constructor(
        first: Any?,
        flag: Boolean,
        function: Function<*>,
        third: Any?,
        number: Int,
        classId: Int,
    ) : this(number, classId, first, function, third, flag)

    /**
     * The Int parameter is ignored, and number or 1 sets bit 0 of the stored mask before
     * Updater.updateChangedFlags. For example, 4 becomes 5.
     */
    override fun invoke(composer: GapComposer, ignoredChanged: Int) {
        when (classId) {
            0 -> {
                val controller = first as DefaultElementCallController
                val snapshot = second as ElementCallSnapshot
                val memory = third as CallSpotlightMemory
                UnmountedStageWindow(controller, snapshot, memory, flag, composer, Updater.updateChangedFlags(number or 1))
            }
            1 -> {
                val shown = first as Shown
                val function = second as Function1<*, *>
                val function1 = third as Function1<*, *>
                RoomListDeclineInviteMenu(shown, flag, function, function1, composer, Updater.updateChangedFlags(number or 1))
            }
            2 -> {
                val function = first as Function0<*>
                val function1 = second as Function0<*>
                val modifier = third as Modifier
                // Here number is ManageModeTopBar's first argument, so the mask is
                // Updater.updateChangedFlags(1) whatever number holds.
                ManageModeTopBar(number, flag, function, function1, modifier, composer, Updater.updateChangedFlags(1))
            }
            3 -> {
                val text = first as String
                val text1 = second as String
                val modifier = third as Modifier
                InformativeAnnouncement(text, text1, flag, modifier, composer, Updater.updateChangedFlags(number or 1))
            }
            4 -> {
                val list = first as ImmutableList<*>
                val modifier = second as Modifier
                val text = third as String
                AvatarCluster(list, modifier, flag, text, composer, Updater.updateChangedFlags(number or 1))
            }
            else -> {
                // Selector 5 and every unmatched value land here.
                val details = first as InReplyToDetails
                val function = second as Function0<*>
                val modifier = third as Modifier
                ReplyToModeView(details, flag, function, modifier, composer, Updater.updateChangedFlags(number or 1))
            }
        }
    }
}
