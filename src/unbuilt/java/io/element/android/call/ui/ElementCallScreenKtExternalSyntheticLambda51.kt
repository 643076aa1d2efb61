/*
 * Packs many small composable bodies into one Function2 class, with the body chosen by an integer
 * id fixed at construction, so one class serves a top bar, back button, item or dialog. Compose
 * calls invoke with a composer and changed flags. Skippable branches test shouldExecute and then
 * either render or skip to the group end. Forced branches re-enter a composable with the force
 * flag and ignore the flags passed in. The title-bar branches build a second instance of this same
 * class with another id and wrap it in rememberComposableLambda, so the class calls into itself
 * one level deep.
 */
package io.element.android.call.ui

import androidx.camera.core.Logger
import androidx.compose.material3.BadgeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.sqlite.SQLite__SQLiteKt
import androidx.work.WorkerFactory

import coil3.decode.DecodeUtils
import coil3.util.LifecyclesKt

import dagger.internal.Preconditions

import eu.macet.psst.R

import io.element.android.appnav.room.joined.LoadingRoomNodeViewKt
import io.element.android.features.home.impl.components.BannerPaddingKt
import io.element.android.features.location.api.PsstMaps
import io.element.android.features.location.impl.share.ShareLocationViewKt
import io.element.android.libraries.designsystem.theme.components.TextKt

import kotlin.text.UStringsKt

/**
 * A single Function2 whose classId picks the composable body to run. Every body hands the captured
 * function to the composable it calls, and invoke always returns Unit. Ids 0 to 28 have their own
 * branches. Any other id, including the 29 that branch 28 builds, goes to the else branch.
 */
class ElementCallScreenKtExternalSyntheticLambda51(
    private val classId: Int,
    private val function: () -> Unit,
) : Function2<Any?, Any?, Any> {
    /**
     * composerArg must be a GapComposer, or the cast throws ClassCastException. Branches that read
     * changedArg also need an Int there. The branches that only re-call a composable (3, 4, 5, 10,
     * 17, 21, 22, 23, 25, 26) never read it, so any value passes there.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        // Every branch returns this same value, which satisfies the Any return type that
        // Function2<Any?, Any?, Any> requires.
        val unit = Unit
        // Each branch returns from invoke itself, so exactly one body runs per call and nothing
        // runs after the when.
        when (classId) {
            0 -> {
                // The composer cast is the first step of every branch, so a wrong argument type
                // fails before any group is started or any UI is emitted.
                val composer = composerArg as GapComposer
                // Unboxing happens before the skip test, so a null or non-Int changedArg throws
                // here and never reaches shouldExecute.
                val changed = changedArg as Int
                // Bit 0 of the changed flags goes in as the first argument. When the low two bits
                // equal 2, the inputs count as unchanged and the body may be skipped. For example,
                // changed = 2 gives (0, false), so a skip is allowed. changed = 3 gives (1, true),
                // so the body runs.
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // The button content is a composable lambda held by CallTileKt rather than one
                    // built here, so this class supplies only the captured function and the
                    // composer.
                    val impl: ComposableLambdaImpl = CallTileKt.`lambda$1787992110`
                    // Apart from function, impl and composer, every argument is a constant null,
                    // false or integer, so no value from this instance except the captured
                    // function reaches the button.
                    BadgeKt.TextButton(
                        function,
                        null,
                        false,
                        null,
                        null,
                        null,
                        impl,
                        composer,
                        805306368,
                        510
                    )
                } else {
                    // Skipping keeps the content this group already emitted, so the top bar stays
                    // on screen without being rebuilt.
                    composer.skipToGroupEnd()
                }
                return unit
            }

            1 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Passing 0 as the changed flags gives LoadingRoomTopBar no change information
                    // and leaves it to compare its own inputs, whereas branch 3 forces it to run.
                    LoadingRoomNodeViewKt.LoadingRoomTopBar(
                        function,
                        composer,
                        0
                    )
                } else {
                    // When this pass is skipped, the top bar emitted on the last run remains, and
                    // function is handed to nothing this time.
                    composer.skipToGroupEnd()
                }
                return unit
            }

            2 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // No title-bar branch here builds id 2, so this body is reached only through
                    // an instance a caller constructs directly.
                    UStringsKt.BackButton(
                        function,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            // This branch ignores changedArg and calls LoadingRoomTopBar again with
            // updateChangedFlags(1). That sets the force bit, so the call runs even if nothing
            // changed. Branch 1 is the skippable form of the same call.
            3 -> {
                // Only the composer is cast, so there is nothing to compare, and the body is
                // re-entered on every call of this id.
                val composer = composerArg as GapComposer
                // Whether LoadingRoomTopBar may be skipped is set by the caller's choice of id 1
                // or 3, not by anything computed here.
                LoadingRoomNodeViewKt.LoadingRoomTopBar(
                    function,
                    composer,
                    Updater.updateChangedFlags(1)
                )
                return unit
            }

            // Same forced re-call pattern as branch 3, applied to FullscreenAnnouncementFooter.
            4 -> {
                val composer = composerArg as GapComposer
                // FullscreenAnnouncementFooter appears in no other branch, so id 4 always forces
                // it and this class has no skippable entry for it.
                DecodeUtils.FullscreenAnnouncementFooter(
                    function,
                    composer,
                    Updater.updateChangedFlags(1)
                )
                return unit
            }

            // Forced re-call of AddPeopleTopBar. Branch 6 wraps the same call in the skip check.
            5 -> {
                val composer = composerArg as GapComposer
                // Only the third argument differs from branch 6: updateChangedFlags(1) here, 0
                // there.
                Logger.AddPeopleTopBar(
                    function,
                    composer,
                    Updater.updateChangedFlags(1)
                )
                return unit
            }

            6 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // For changed = 6, changed and 3 is 2, so shouldExecute may return false and the
                // AddPeopleTopBar call below is skipped.
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    Logger.AddPeopleTopBar(
                        function,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            7 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Like id 2, id 7 is not built by any title-bar branch here, so it is reached
                    // only from an instance constructed directly with 7.
                    UStringsKt.BackButton(
                        function,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30
                    )
                } else {
                    // A skipped pass emits nothing new, so a new function reaches this BackButton
                    // only on a pass where shouldExecute is true.
                    composer.skipToGroupEnd()
                }
                return unit
            }

            // This builds a top bar whose title is a string resource. Its navigation slot is a
            // nested lambda of this class with id 9, which renders BackButton with the same
            // function. The key passed to rememberComposableLambda identifies that remembered
            // lambda at this call site. Changing it makes the composer treat the lambda as new and
            // drop the remembered instance.
            8 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Branches 8, 12, 20, 27 and 28 differ only in title resource, remember key
                    // and nested id, and they share the same null slots and the integers 384 and
                    // 122.
                    TextKt.TopAppBar(
                        WorkerFactory.stringResource(
                            R.string.screen_deactivate_account_title,
                            composer
                        ),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1239238959,
                            true,
                            ElementCallScreenKtExternalSyntheticLambda51(9, function),
                            composer
                        ),
                        null,
                        null,
                        null,
                        composer,
                        384,
                        122
                    )
                } else {
                    // Skipping also bypasses rememberComposableLambda, so no nested instance is
                    // created on that pass.
                    composer.skipToGroupEnd()
                }
                return unit
            }

            // Ids 2, 7, 9, 11, 13, 14, 16, 18, 19, 24 and the else branch hold identical
            // BackButton bodies. Editing one branch does not change the others.
            9 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Id 9 runs as branch 8's navigation slot and tests the flags passed when that
                // slot is invoked, so editing this body changes the deactivate account top bar.
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    UStringsKt.BackButton(
                        function,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            // Forced re-call of MultiAccountAnnouncementContent. changedArg is not read.
            10 -> {
                val composer = composerArg as GapComposer
                // MultiAccountAnnouncementContent has no skippable branch here, so every call
                // through id 10 runs it with the force flag.
                BannerPaddingKt.MultiAccountAnnouncementContent(
                    function,
                    composer,
                    Updater.updateChangedFlags(1)
                )
                return unit
            }

            11 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Id 11 is not built by any title-bar branch here, unlike 9, 13, 19, 24 and
                    // the else id 29.
                    UStringsKt.BackButton(
                        function,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            // Same title-plus-back-button shape as branch 8. The nested lambda uses id 13 and has
            // its own key.
            12 -> {
                // The skip check reads changed before the title is resolved, so a skipped pass
                // performs no resource lookup.
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // The title comes from screen_decline_and_block_title, and the nested instance
                    // with id 13 is built each time this body runs.
                    TextKt.TopAppBar(
                        WorkerFactory.stringResource(
                            R.string.screen_decline_and_block_title,
                            composer
                        ),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -245382703,
                            true,
                            ElementCallScreenKtExternalSyntheticLambda51(13, function),
                            composer
                        ),
                        null,
                        null,
                        null,
                        composer,
                        384,
                        122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            13 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Id 13 runs as branch 12's navigation slot and checks its own flags apart
                    // from branch 12's, so editing it changes the decline and block top bar.
                    UStringsKt.BackButton(
                        function,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            14 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Id 14 is also never built by a title-bar branch in this class.
                    UStringsKt.BackButton(
                        function,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            // Skippable KnockRequestsListTopBar. Branch 17 is the forced re-call of the same
            // composable.
            15 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // The 0 passed here, against the force flag in branch 17, is the only
                    // difference between the two KnockRequestsListTopBar calls.
                    LifecyclesKt.KnockRequestsListTopBar(
                        function,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            16 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Ids 16 and 18 are also not built by any title-bar branch in this class.
                    UStringsKt.BackButton(
                        function,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            17 -> {
                val composer = composerArg as GapComposer
                // This call always carries the force flag, so KnockRequestsListTopBar runs even on
                // a pass where branch 15 with the same function would have skipped.
                LifecyclesKt.KnockRequestsListTopBar(
                    function,
                    composer,
                    Updater.updateChangedFlags(1)
                )
                return unit
            }

            18 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    UStringsKt.BackButton(
                        function,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            19 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Id 19 serves as branch 20's navigation slot, so changing this body also
                    // changes the open source licenses top bar.
                    UStringsKt.BackButton(
                        function,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            // The nested lambda here uses id 19, not 21. Id 21 would call Buttons instead of
            // BackButton.
            20 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // The common_open_source_licenses title is resolved through the composer
                    // before TopAppBar is called.
                    TextKt.TopAppBar(
                        WorkerFactory.stringResource(
                            R.string.common_open_source_licenses,
                            composer
                        ),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1080409982,
                            true,
                            ElementCallScreenKtExternalSyntheticLambda51(19, function),
                            composer
                        ),
                        null,
                        null,
                        null,
                        composer,
                        384,
                        122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            // Branches 21 to 23 and 25 to 26 are forced re-calls that pass only the function and
            // the force bit.
            21 -> {
                val composer = composerArg as GapComposer
                // Buttons, DoneButton, RenderingMapsNotSupportedDialog and the two share items
                // each appear only once in this class, always with the force flag.
                Preconditions.Buttons(
                    function,
                    composer,
                    Updater.updateChangedFlags(1)
                )
                return unit
            }

            22 -> {
                val composer = composerArg as GapComposer
                // DoneButton receives only the captured function, the composer and the forced
                // flags.
                SQLite__SQLiteKt.DoneButton(
                    function,
                    composer,
                    Updater.updateChangedFlags(1)
                )
                return unit
            }

            23 -> {
                val composer = composerArg as GapComposer
                // The force flag makes RenderingMapsNotSupportedDialog run on every call of id 23,
                // whatever changedArg holds.
                PsstMaps.RenderingMapsNotSupportedDialog(
                    function,
                    composer,
                    Updater.updateChangedFlags(1)
                )
                return unit
            }

            24 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Id 24 is branch 27's navigation slot, so editing it changes the back button
                    // of the share location top bar.
                    UStringsKt.BackButton(
                        function,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            25 -> {
                val composer = composerArg as GapComposer
                // Ids 25 and 26 take the same three arguments, so swapping the ids a caller uses
                // swaps which share item is rendered.
                ShareLocationViewKt.ShareCurrentLocationItem(
                    function,
                    composer,
                    Updater.updateChangedFlags(1)
                )
                return unit
            }

            26 -> {
                val composer = composerArg as GapComposer
                // ShareLiveLocationItem is forced the same way as ShareCurrentLocationItem in
                // branch 25.
                ShareLocationViewKt.ShareLiveLocationItem(
                    function,
                    composer,
                    Updater.updateChangedFlags(1)
                )
                return unit
            }

            // The nested lambda uses id 24, a BackButton branch.
            27 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // The share location title is resolved here, and a new instance with id 24 is
                    // built each time this body runs, before rememberComposableLambda receives it.
                    TextKt.TopAppBar(
                        WorkerFactory.stringResource(
                            R.string.screen_share_location_title,
                            composer
                        ),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1149895044,
                            true,
                            ElementCallScreenKtExternalSyntheticLambda51(24, function),
                            composer
                        ),
                        null,
                        null,
                        null,
                        composer,
                        384,
                        122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            // The nested lambda uses id 29, which has no branch of its own and so reaches else,
            // still a BackButton.
            28 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // This is the only title bar whose back button comes from else, so giving id
                    // 29 a branch of its own would change this bar's navigation slot.
                    TextKt.TopAppBar(
                        WorkerFactory.stringResource(
                            R.string.screen_view_location_title,
                            composer
                        ),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1836143955,
                            true,
                            ElementCallScreenKtExternalSyntheticLambda51(29, function),
                            composer
                        ),
                        null,
                        null,
                        null,
                        composer,
                        384,
                        122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            else -> {
                // Besides 29, any id below 0 or above 28 lands here, so an unknown classId renders
                // a BackButton rather than throwing.
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // This body is the navigation slot of branch 28, so editing it changes the
                    // view location top bar.
                    UStringsKt.BackButton(
                        function,
                        null,
                        null,
                        null,
                        false,
                        composer,
                        0,
                        30
                    )
                } else {
                    // Skipping leaves the BackButton from the last run in place.
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }

    /**
     * marker is ignored. Only classId and function are kept.
     */
    constructor(function: () -> Unit, marker: Int, classId: Int) : this(classId, function) {
    }
}
