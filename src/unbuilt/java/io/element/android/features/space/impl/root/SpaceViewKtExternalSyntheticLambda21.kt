/*
 * Holds a callback and a Boolean flag and, when invoked with a scope, a composer and changed
 * flags, emits or builds one of several items chosen by `$r8$classId`. Most branches emit a
 * TextButton with a localized label, passing the callback as its action and the flag in its
 * enabled position; branch 3 passes the same pair to LoadMoreButton. Branch 1 differs: it treats
 * the scope as a Modifier and returns that Modifier extended with drawWithCache instead of Unit.
 */
package io.element.android.features.space.impl.root

import androidx.compose.foundation.text.selection.`AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9`
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.work.Data
import androidx.work.WorkerFactory

import eu.macet.psst.R

import io.element.android.libraries.designsystem.theme.components.TextButton

/**
 * Shared three-argument composable lambda taking a callback and a flag; the class id selects which content is rendered.
 */
class `SpaceViewKt$$ExternalSyntheticLambda21`(
    @JvmField val `f$0`: () -> Unit,
    @JvmField val `f$1`: Boolean,
    @JvmField val `$r8$classId`: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Reorders its arguments into the primary constructor's (callback, flag, id) order, so (true,
     * f, 2) equals (f, true, 2).
     */
    constructor(enabled: Boolean, function: () -> Unit, classId: Int) : this(function, enabled, classId)

    override fun invoke(scopeObject: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val function = `f$0`
        val enabled = `f$1`
        val composer = composerObject as GapComposer
        val changedFlags = changedObject as Int
        when (`$r8$classId`) {
            0 -> {
                // The skip check masks bits 0 and 4. With changedFlags 16 the masked value is 16,
                // so the content is skipped, while 0 or 17 run it. These branches never read the
                // scope argument.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextButton(WorkerFactory.stringResource(R.string.action_remove, composer), function, null, enabled, null, false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val modifier = scopeObject as Modifier
                // Branch 1 ignores changedFlags and always runs. Its work sits inside a replace
                // group that has to be closed with end(false) before the early return, or the
                // composer's group nesting would be left open.
                composer.startReplaceGroup(-196777734)
                // The handle colour is read from the current LocalTextSelectionColors and
                // converted to a Long, which serves as a remember key and is passed into the draw
                // lambda.
                val handleColor = composer.consume(LocalTextSelectionColors).handleColor.value.toLong()
                // The draw lambda is rebuilt when the colour, the callback or the flag changes.
                // Boolean `or` does not short-circuit, so all three changed() calls run on every
                // pass.
                val changed = composer.changed(handleColor) or composer.changed(function) or composer.changed(enabled)
                var rememberedValue = composer.rememberedValue()
                if (changed || rememberedValue == Composer.Empty) {
                    rememberedValue = `AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9`(handleColor, function, enabled)
                    composer.updateRememberedValue(rememberedValue)
                }
                @Suppress("UNCHECKED_CAST")
                val drawWithCache = modifier.drawWithCache(rememberedValue as (CacheDrawScope) -> DrawResult)
                composer.end(false)
                // Returns the extended Modifier, so this branch never reaches the final return of
                // Unit.
                return drawWithCache
            }
            2 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextButton(WorkerFactory.stringResource(R.string.action_create, composer), function, null, enabled, null, false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    Data.Companion.LoadMoreButton(enabled, function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextButton(WorkerFactory.stringResource(R.string.action_invite, composer), function, null, enabled, null, false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // The invite button appears only while the flag is true. The two branches use
                    // different replace-group keys, so switching between them replaces the group
                    // instead of reusing the button's slots.
                    if (enabled) {
                        composer.startReplaceGroup(-2143825562)
                        // Here the enabled position gets the literal false instead of the flag.
                        TextButton(WorkerFactory.stringResource(R.string.action_invite, composer), function, null, false, null, false, false, null, composer, 0, 508)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-2143654504)
                        // An empty group is still opened and closed, so this branch keeps the same
                        // group structure as the shown case.
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextButton(WorkerFactory.stringResource(R.string.action_save, composer), function, null, enabled, null, false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextButton(WorkerFactory.stringResource(R.string.action_done, composer), function, null, enabled, null, false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Ids above 7 fall back to the same save button as branch 6.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    TextButton(WorkerFactory.stringResource(R.string.action_save, composer), function, null, enabled, null, false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch except branch 1 ends here and returns Unit.
        return Unit
    }
}
