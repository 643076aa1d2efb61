/*
 * A two-argument function object whose invoke picks one of two composable calls by a stored
 * selector. Selectors 0, 1 and 2 each call CallSystemBars with the stored int and flag. Any other
 * selector shows a string resource as text, in a critical or primary color chosen by the flag.
 * Every branch returns Unit.
 */
package io.element.android.call.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.work.WorkerFactory

import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.libraries.designsystem.theme.components.TextKt

import kotlin.Unit

class ElementCallScreenKtExternalSyntheticLambda8 private constructor(
    private val classId: Int,
    private val intArg: Int,
    private val flag: Boolean
) : Function2<Any?, Any?, Any> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val unit = Unit
        when (classId) {
            0 -> {
                val composer = composerArg as GapComposer
                // The stored int, with its low bit forced on, goes through
                // Updater.updateChangedFlags; changedArg is not read here.
                ElementCallScreenKt.CallSystemBars(
                    Updater.updateChangedFlags(this.intArg or 1),
                    composer,
                    this.flag
                )
                return unit
            }

            1 -> {
                val composer = composerArg as GapComposer
                ElementCallScreenKt.CallSystemBars(
                    Updater.updateChangedFlags(this.intArg or 1),
                    composer,
                    this.flag
                )
                return unit
            }

            2 -> {
                val composer = composerArg as GapComposer
                ElementCallScreenKt.CallSystemBars(
                    Updater.updateChangedFlags(this.intArg or 1),
                    composer,
                    this.flag
                )
                return unit
            }

            else -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The check gets the low bit of changed and whether its two low bits differ from
                // 2; when it fails, the group is skipped and nothing is drawn.
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // In this branch the stored int is used as a string resource id.
                    val stringResource = WorkerFactory.stringResource(
                        this.intArg,
                        composer
                    )
                    val color: Long
                    // Each side opens a replace group with its own key, so flipping the flag swaps
                    // the group rather than reusing the other's slots.
                    if (this.flag) {
                        composer.startReplaceGroup(826444435)
                        val typography: TypographyTokens = ElementTheme.typography
                        color = ElementTheme.getColors(composer).textCriticalPrimary
                    } else {
                        composer.startReplaceGroup(826445867)
                        val typography: TypographyTokens = ElementTheme.typography
                        color = ElementTheme.getColors(composer).textPrimary
                    }
                    // This closes whichever group was opened above, so each side must open exactly
                    // one.
                    composer.end(false)
                    TextKt.Text_7emL0lc(
                        stringResource,
                        null,
                        color,
                        null,
                        null,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        4090
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }

    /**
     * Fixes the selector at 3, which reaches the text branch.
     */
    constructor(intArg: Int, flag: Boolean) : this(3, intArg, flag) {
    }

    /**
     * Here the caller supplies the selector, and any value outside 0 to 2 also reaches the text
     * branch.
     */
    constructor(flag: Boolean, intArg: Int, classId: Int) : this(classId, intArg, flag) {
    }
}
