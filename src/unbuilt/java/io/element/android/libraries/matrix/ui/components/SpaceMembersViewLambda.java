/*
 * Wraps two composable calls over the same list, modifier and pair of ints in one two-argument
 * function object: a space-members avatar row and a numbered list. The two constructors take the
 * ints in different orders, and invoke swaps which of count and flags serves as the changed mask
 * for each.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

import okhttp3.internal.Tags;

public final class SpaceMembersViewLambda implements Function2 {
    public final int classId;
    public final ImmutableList items;
    public final int count;
    public final Modifier modifier;
    public final int flags;

    /**
     * For classId 0, count is forwarded as a value and flags supplies the changed mask.
     */
    public SpaceMembersViewLambda(ImmutableList items, int count, Modifier modifier, int flags) {
        this.classId = 0;
        this.items = items;
        this.count = count;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * For classId 1 the roles flip: count becomes the changed mask and flags is forwarded as a
     * value. The different parameter order gives this constructor a signature distinct from the
     * other.
     */
    public SpaceMembersViewLambda(ImmutableList items, Modifier modifier, int count, int flags) {
        this.classId = 1;
        this.items = items;
        this.modifier = modifier;
        this.count = count;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        GapComposer gapComposer = (GapComposer) composerArg;
        // classId selects which of the merged lambda bodies runs.
        switch (this.classId) {
            case 0:
                // For example, flags 0 becomes 1 before updateChangedFlags is applied.
                int changed = Updater.updateChangedFlags(this.flags | 1);
                UserRowKt.SpaceMembersWithAvatar(this.count, changed, gapComposer, this.modifier, this.items);
                break;
            default:
                // The default branch covers classId 1 and any other value; here count, ORed with
                // 1, is the one that becomes the changed value.
                Tags.NumberedListOrganism(Updater.updateChangedFlags(this.count | 1), this.flags, gapComposer, this.modifier, this.items);
                break;
        }
        return unit;
    }
}
