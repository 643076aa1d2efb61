/*
 * Re-runs one of three composables, NamePill, RoomAddress.ConfigureRoomOptions or
 * Logger.PollTitleView, with arguments captured at construction. The primary constructor is
 * private, so each instance comes from one of the three public constructors. Each of those fixes
 * classId at 0, 1 or 2 together with the types stored in target and argument. Because of that
 * pairing, the casts that invoke makes on those fields by classId match what was stored. Each call
 * forwards the stored changed flags with bit 0 set, plus the stored defaults.
 */
package io.element.android.call.ui

import androidx.camera.core.Logger
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import io.element.android.features.createroom.impl.configureroom.RoomAddress

/**
 * Restart lambda shared by several composables; [classId] selects which one is re-invoked.
 */
class CallTileLambda0 private constructor(
    val classId: Int,
    val target: Any?,
    val argument: Any?,
    val flag: Boolean,
    val changed: Int,
    val defaults: Int,
) : Function2<GapComposer, Int, Unit> {
    /**
     * Builds variant 0, with data stored as target and modifier as argument.
     */
    constructor(
        data: CallTileData,
        modifier: Modifier,
        flag: Boolean,
        changed: Int,
        defaults: Int,
    ) : this(0, data, modifier, flag, changed, defaults)

    /**
     * Variants 1 and 2 share the leading String and Boolean parameters, so overload resolution
     * rests on the type of the third argument: ComposableLambdaImpl here, Modifier below.
     */
    constructor(
        text: String,
        flag: Boolean,
        content: ComposableLambdaImpl,
        changed: Int,
        defaults: Int,
    ) : this(1, text, content, flag, changed, defaults)

    constructor(
        text: String,
        flag: Boolean,
        modifier: Modifier,
        changed: Int,
        defaults: Int,
    ) : this(2, text, modifier, flag, changed, defaults)

    /**
     * The changedFlags passed in are never read; every branch rebuilds its flags from the stored
     * changed value.
     */
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        when (classId) {
            0 -> {
                NamePill(
                    target as CallTileData,
                    argument as Modifier,
                    flag,
                    composer,
                    Updater.updateChangedFlags(changed or 1),
                    defaults,
                )
            }
            1 -> {
                RoomAddress.ConfigureRoomOptions(
                    target as String,
                    flag,
                    argument as ComposableLambdaImpl,
                    composer,
                    Updater.updateChangedFlags(changed or 1),
                    defaults,
                )
            }
            else -> {
                Logger.PollTitleView(
                    target as String,
                    flag,
                    argument as Modifier,
                    composer,
                    Updater.updateChangedFlags(changed or 1),
                    defaults,
                )
            }
        }
    }
}
