/*
 * Dispatches a composer call to one of thirteen bodies chosen by classId, using a single captured
 * target and a single int. Ids 1 to 3 render one item of a lazy list, lazy grid or pager. For
 * these, value is the global item index: the interval holding that index is looked up, and the
 * item content is called with the index relative to the interval's start. Most other ids call a
 * composable with target, passing value with bit 0 set as the changed flags. The last branch
 * instead passes value as the screen to NoopScreenTracker.TrackScreen, with flags from
 * Updater.updateChangedFlags(7). The primary constructor is public, so ids without a secondary
 * constructor (0 to 4, 8, 9 and 11) are set through it directly.
 */
package io.element.android.call.ui

import androidx.camera.core.Logger
import androidx.compose.foundation.lazy.LazyListInterval
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridInterval
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.pager.PagerIntervalContent
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import coil3.decode.DecodeUtils
import com.bumble.appyx.core.composable.ChildRendererImpl
import io.element.android.features.announcement.impl.AnnouncementState
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleState
import io.element.android.features.invitepeople.impl.InvitePeopleContentView
import io.element.android.features.invitepeople.impl.InvitePeopleViewError
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsState
import io.element.android.features.preferences.impl.developer.appsettings.ElementCallCategory
import io.element.android.features.securebackup.impl.setup.views.RecoveryKeyViewState
import io.element.android.libraries.htmlrenderer.api.CodeBlockNode
import io.element.android.libraries.troubleshoot.impl.RunTestButton
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsState
import io.element.android.services.analytics.noop.NoopScreenTracker
import kotlin.enums.CodeBlockView

/**
 * Composable lambda holding one captured object and one int; [classId] selects the body.
 * For the lazy list, grid and pager bodies [value] is the item index, otherwise it is the
 * changed flags of the enclosing call (or the screen for the screen tracker).
 */
class CallTileLambda2(value: Int, classId: Int, target: Any?) : Function2<GapComposer, Int, Unit> {
    /**
     * These fields keep the primary constructor's values. Its parameter order is value, classId,
     * target, while each secondary constructor takes the target first.
     */
    val classId: Int = classId
    val target: Any? = target
    val value: Int = value

    /**
     * These secondary constructors store their changed argument as value, which invoke later
     * passes on with bit 0 set.
     */
    constructor(node: CodeBlockNode, changed: Int) : this(changed, 10, node)

    constructor(state: AnnouncementState, changed: Int) : this(changed, 5, state)

    constructor(state: DefaultInvitePeopleState, changed: Int) : this(changed, 7, state)

    // The third argument is not used.
    constructor(tracker: NoopScreenTracker, screen: Int, ignored: Int) : this(screen, 12, tracker)

    /**
     * A Throwable target is routed to InvitePeopleViewError under id 6.
     */
    constructor(error: Throwable, changed: Int) : this(changed, 6, error)

    /**
     * The incoming changed flags matter only to the lazy bodies 1 to 3; every other branch works
     * from the stored value.
     */
    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId) {
            0 -> {
                MediaIndicator(target as CallTileMediaState, composer, Updater.updateChangedFlags(value or 1))
            }
            1 -> {
                val provider = target as LazyListItemProviderImpl
                // The expression (changed and 3) != 2 is false only when the low two bits are
                // exactly 2: changed = 2 gives false, changed = 3 gives true. When shouldExecute
                // declines, skipToGroupEnd keeps the group's earlier output instead of calling the
                // item.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The lookup finds the interval that contains the global index. For example,
                    // with startIndex 10 and value 13, the item receives local index 3.
                    val interval = provider.intervalContent.intervals.get(value)
                    val localIndex = value - interval.startIndex
                    (interval.value as LazyListInterval).item
                        .invoke(provider.itemScope, localIndex, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                // Unlike the list body, the grid body passes the LazyGridItemScopeImpl object as
                // its scope and 6 as its changed flags.
                val provider = target as LazyGridItemProviderImpl
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val interval = provider.intervalContent.intervals.get(value)
                    val localIndex = value - interval.startIndex
                    (interval.value as LazyGridInterval).item
                        .invoke(LazyGridItemScopeImpl, localIndex, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                // Like the list body, the pager body passes 0 as its changed flags, and it uses
                // PagerScopeImpl as its scope.
                val provider = target as PagerLazyLayoutItemProvider
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val interval = provider.intervalContent.intervals.get(value)
                    val localIndex = value - interval.startIndex
                    (interval.value as PagerIntervalContent).item
                        .invoke(PagerScopeImpl, localIndex, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // ChildRendererImpl takes the flags before the composer, the reverse of the argument
            // order in the other calls.
            4 -> {
                (target as ChildRendererImpl).invoke(Updater.updateChangedFlags(value or 1), composer)
            }
            5 -> {
                DecodeUtils.FullscreenAnnouncementView(target as AnnouncementState, composer, Updater.updateChangedFlags(value or 1))
            }
            6 -> {
                InvitePeopleViewError(target as Throwable, composer, Updater.updateChangedFlags(value or 1))
            }
            7 -> {
                InvitePeopleContentView(target as DefaultInvitePeopleState, composer, Updater.updateChangedFlags(value or 1))
            }
            8 -> {
                ElementCallCategory(target as AppDeveloperSettingsState, composer, Updater.updateChangedFlags(value or 1))
            }
            9 -> {
                Logger.RecoveryKeyFooter(target as RecoveryKeyViewState, composer, Updater.updateChangedFlags(value or 1))
            }
            10 -> {
                CodeBlockView(target as CodeBlockNode, composer, Updater.updateChangedFlags(value or 1))
            }
            11 -> {
                RunTestButton(target as TroubleshootNotificationsState, composer, Updater.updateChangedFlags(value or 1))
            }
            else -> {
                (target as NoopScreenTracker).TrackScreen(value, Updater.updateChangedFlags(7), composer)
            }
        }
    }
}
