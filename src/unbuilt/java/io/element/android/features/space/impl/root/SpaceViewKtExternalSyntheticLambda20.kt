/*
 * Holds one callback and, when Compose invokes it with a composer and changed flags, renders one
 * of several composables chosen by `$r8$classId`, handing each of them that callback. invoke casts
 * its two untyped arguments to GapComposer and Int, then dispatches on the id. Most branches first
 * ask the composer whether to execute and otherwise skip to the end of the group. Branches 3 and
 * 24 create further instances of this same class (ids 2 and 25), wrap them with
 * rememberComposableLambda and pass them to TopAppBar as a slot, so one instance renders through
 * another. Every path returns Unit.
 */
package io.element.android.features.space.impl.root

import androidx.compose.material3.`ScrimKt$$ExternalSyntheticLambda3`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.work.WorkerFactory

import coil3.util.DrawableUtils

import eu.macet.psst.R

import io.element.android.features.preferences.impl.root.DeveloperPreferencesView
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverTopBar
import io.element.android.features.roomdetails.impl.InviteItem
import io.element.android.features.roomdetails.impl.MediaGalleryItem
import io.element.android.features.roomdetails.impl.PollsItem
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsTopBar
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryTopBar
import io.element.android.features.signedout.impl.SignedOutFooter
import io.element.android.features.space.impl.leave.`lambda$1501027117`
import io.element.android.features.space.impl.settings.SpaceSettingsTopBar
import io.element.android.libraries.designsystem.theme.components.TopAppBar

import kotlin.text.BackButton

/**
 * Shared composable lambda taking a single callback; the class id selects which content is rendered.
 */
class `SpaceViewKt$$ExternalSyntheticLambda20`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: () -> Unit,
) : Function2<Any?, Any?, Any?> {

    /**
     * Reorders its arguments into the primary constructor's order and drops the middle Int, so (f,
     * 0, 5) builds the same instance as (5, f).
     */
    constructor(function: () -> Unit, ignored: Int, classId: Int) : this(classId, function)

    /**
     * composerObject must be a GapComposer and changedObject an Int; any other type makes the
     * casts throw ClassCastException before anything is emitted.
     */
    override fun invoke(composerObject: Any?, changedObject: Any?): Any? {
        val function = `f$0`
        val composer = composerObject as GapComposer
        val changedFlags = changedObject as Int
        when (`$r8$classId`) {
            0 -> {
                // The content runs unless the low two bits of changedFlags equal 2. With
                // changedFlags 2 the second argument is false, and with 0, 1 or 3 it is true; the
                // first argument passes only bit 0. Every other branch that has this check uses
                // the same test.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The ic_compound_close drawable is loaded as an ImageVector and passed in
                    // BackButton's third position, which the other BackButton branches leave null.
                    val vector: ImageVector = DrawableUtils.vectorResource(R.drawable.ic_compound_close, 6, composer)
                    BackButton(function, null, vector, null, false, composer, 0, 26)
                } else {
                    // Skipping tells the composer to keep what the previous composition emitted
                    // for this group, instead of emitting the content again.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // Branches that call updateChangedFlags(1) ignore the incoming changedFlags and
                // have no skip check, so the callee runs on every invocation and receives freshly
                // computed flags instead of the caller's.
                DeveloperPreferencesView(function, composer, Updater.updateChangedFlags(1))
            }
            2 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The title string is resolved on each execution. The slot lambda wraps a new
                    // instance with class id 2, which renders the plain BackButton bound to the
                    // same callback.
                    TopAppBar(
                        WorkerFactory.stringResource(R.string.screen_report_room_title, composer),
                        null,
                        rememberComposableLambda(1426882294, true, `SpaceViewKt$$ExternalSyntheticLambda20`(2, function), composer),
                        null, null, null, composer, 384, 122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                RoomAliasResolverTopBar(function, composer, Updater.updateChangedFlags(1))
            }
            6 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // Unlike branch 5, this call sits behind the skip check and passes 0 as its
                    // changed flags.
                    RoomAliasResolverTopBar(function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                MediaGalleryItem(function, composer, Updater.updateChangedFlags(1))
            }
            9 -> {
                PollsItem(function, composer, Updater.updateChangedFlags(1))
            }
            10 -> {
                InviteItem(function, composer, Updater.updateChangedFlags(1))
            }
            11 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The wrapper around the callback is remembered. It is rebuilt only when the
                    // composer reports that the callback changed or when the slot still holds
                    // Composer.Empty on first composition; otherwise the stored wrapper is reused,
                    // so RoomNotificationSettingsTopBar gets the same object across
                    // recompositions.
                    val changed = composer.changed(function)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue == Composer.Empty) {
                        rememberedValue = `ScrimKt$$ExternalSyntheticLambda3`(18, function)
                        // Storing the new wrapper lets the next recomposition find it instead of
                        // Composer.Empty.
                        composer.updateRememberedValue(rememberedValue)
                    }
                    @Suppress("UNCHECKED_CAST")
                    RoomNotificationSettingsTopBar(rememberedValue as () -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            15 -> {
                RoomNotificationSettingsTopBar(function, composer, Updater.updateChangedFlags(1))
            }
            16 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    RoomDirectoryTopBar(function, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            19 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            20 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            21 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            22 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> {
                SignedOutFooter(function, composer, Updater.updateChangedFlags(1))
            }
            24 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The integer is the key under which this composable lambda is remembered. The
                    // wrapped instance uses class id 25, which renders the plain BackButton with
                    // the same callback.
                    val navigationIcon = rememberComposableLambda(
                        -261798609, true, `SpaceViewKt$$ExternalSyntheticLambda20`(25, function), composer
                    )
                    // `lambda$1501027117` fills the first slot, and the nested BackButton lambda
                    // fills the third.
                    TopAppBar(`lambda$1501027117`, null, navigationIcon, null, null, null, composer, 390, 122)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            26 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    BackButton(function, null, null, null, false, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            28 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    SpaceSettingsTopBar(function, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any class id outside 0..28 lands here and renders the same close-icon BackButton
                // as branch 0.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val vector: ImageVector = DrawableUtils.vectorResource(R.drawable.ic_compound_close, 6, composer)
                    BackButton(function, null, vector, null, false, composer, 0, 26)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // The Function2 contract needs a return value, so Unit is returned after every branch.
        return Unit
    }
}
