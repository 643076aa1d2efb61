/*
 * Holds the captured arguments of one of several composable calls and, when invoked with a
 * composer, calls that composable again with them. The primary constructor stores five untyped
 * slots, one Boolean, a change mask and a selector. Each secondary constructor fixes the slot
 * order and the selector for one call shape, so where a value lands depends on which constructor
 * built the object. invoke branches on classId and casts each slot back to the type that
 * composable takes. It then passes the stored mask, with bit 0 set, through
 * Updater.updateChangedFlags.
 */
package io.element.android.call.ui

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuItem
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.material3.internal.Icons.Filled
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.PopupPositionProvider
import coil3.util.MessagesMenuActions
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.features.enterprise.api.remoteconfig.MapTilerConfig
import io.element.android.features.location.api.Location
import io.element.android.features.location.api.PsstMaps
import io.element.android.features.roomcall.api.RoomCallState
import io.element.android.libraries.designsystem.components.PinVariant
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarType.Room
import io.element.android.libraries.designsystem.components.avatar.AvatarType.Space
import kotlin.ranges.RoomAvatar_zX9VqPk
import kotlin.reflect.SpaceAvatar_Y3c_0f4
import kotlinx.coroutines.CoroutineScope
import okio.InitialOrImageAvatar_vtUHdqY

/**
 * Restart lambda shared by several composables: [classId] selects the composable that is
 * called again with the captured arguments and the updated change flags.
 */
class ElementCallWindowLambda10(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean,
    val fourth: Any?,
    val fifth: Any?,
    val changed: Int,
    val classId: Int,
) : (GapComposer, Int) -> Unit {

    /**
     * Builds the map-content form with classId 3. The pin variant goes to fourth and the text to
     * fifth, which is where branch 3 of invoke reads them back.
     */
    constructor(
        scope: BoxWithConstraintsScopeImpl,
        config: MapTilerConfig,
        location: Location,
        variant: PinVariant,
        text: String,
        flag: Boolean,
        changed: Int,
    ) : this(scope, config, location, flag, variant, text, changed, 3)

    /**
     * Builds the space-avatar form with classId 7, which invoke handles in its else branch. dp
     * lands in fourth and text in fifth, matching the casts there.
     */
    constructor(
        data: AvatarData,
        space: Space,
        modifier: Modifier,
        dp: Dp,
        flag: Boolean,
        text: String,
        changed: Int,
    ) : this(data, space, modifier, flag, dp, text, changed, 7)

    /**
     * General form for any selector, taking flag second instead of fourth while the five values
     * keep their order. The caller must place them as the branch for classId expects, or the casts
     * in invoke throw ClassCastException.
     */
    constructor(
        first: Any?,
        flag: Boolean,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        changed: Int,
        classId: Int,
    ) : this(first, second, third, flag, fourth, fifth, changed, classId)

    /**
     * Builds the context-menu form with classId 1, with the functions swapped: the Function0 goes
     * to fourth and the Function3 to fifth. Branch 1 reads them back the same crossed way, so
     * ContextMenuItem gets the Function3 before the Function0.
     */
    constructor(
        text: String,
        flag: Boolean,
        colors: ContextMenuColors,
        modifier: Modifier,
        function: Function3<*, *, *, *>,
        function1: Function0<*>,
        changed: Int,
    ) : this(text, colors, modifier, flag, function1, function, changed, 1)

    /**
     * The Int parameter is not read, and every branch derives its mask from the stored changed
     * value. For example, changed = 6 becomes 6 or 1 = 7 before Updater.updateChangedFlags.
     */
    override fun invoke(composer: GapComposer, ignoredChanged: Int) {
        // Values 0 to 6 pick a named branch, while 7 and any other value fall through to the
        // space-avatar call. An unexpected selector is therefore not rejected up front and ends in
        // the space-avatar casts.
        when (classId) {
            0 -> {
                val controller = first as DefaultElementCallController
                val snapshot = second as ElementCallSnapshot
                val memory = third as CallSpotlightMemory
                val function = fourth as Function0<*>
                val function1 = fifth as Function0<*>
                CallScreenWindow(controller, snapshot, memory, flag, function, function1, composer, Updater.updateChangedFlags(changed or 1))
            }
            1 -> {
                val text = first as String
                val colors = second as ContextMenuColors
                val modifier = third as Modifier
                val function = fifth as Function3<*, *, *, *>
                val function1 = fourth as Function0<*>
                ContextMenuItem(text, flag, colors, modifier, function, function1, composer, Updater.updateChangedFlags(changed or 1))
            }
            2 -> {
                val provider = first as PopupPositionProvider
                val tooltipState = second as TooltipStateImpl
                val scope = third as CoroutineScope
                val state = fourth as MutableState<*>
                val content = fifth as ComposableLambdaImpl
                Filled.TooltipPopup(provider, tooltipState, scope, flag, state, content, composer, Updater.updateChangedFlags(changed or 1))
            }
            3 -> {
                val scope = first as BoxWithConstraintsScopeImpl
                val config = second as MapTilerConfig
                val location = third as Location
                val variant = fourth as PinVariant
                val text = fifth as String
                PsstMaps.LoadableMapContent(scope, config, location, variant, text, flag, composer, Updater.updateChangedFlags(changed or 1))
            }
            4 -> {
                val scope = first as RowScope
                val state = second as RoomCallState
                val function = third as Function1<*, *>
                val function1 = fourth as Function0<*>
                val function2 = fifth as Function0<*>
                MessagesMenuActions(scope, flag, state, function, function1, function2, composer, Updater.updateChangedFlags(changed or 1))
            }
            5 -> {
                val data = first as AvatarData
                val dp = second as Dp
                val shape = third as Shape
                val text = fourth as String
                val modifier = fifth as Modifier
                InitialOrImageAvatar_vtUHdqY(data, flag, dp, shape, text, modifier, composer, Updater.updateChangedFlags(changed or 1))
            }
            6 -> {
                val data = first as AvatarData
                val room = second as Room
                val modifier = third as Modifier
                val dp = fourth as Dp
                val text = fifth as String
                // The position of flag differs per callee: RoomAvatar takes it right after
                // modifier, while SpaceAvatar below takes it after dp.
                RoomAvatar_zX9VqPk(data, room, modifier, flag, dp, text, composer, Updater.updateChangedFlags(changed or 1))
            }
            else -> {
                val data = first as AvatarData
                val space = second as Space
                val modifier = third as Modifier
                val dp = fourth as Dp
                val text = fifth as String
                SpaceAvatar_Y3c_0f4(data, space, modifier, dp, flag, text, composer, Updater.updateChangedFlags(changed or 1))
            }
        }
    }
}
