/*
 * Packs four different composable calls into one two-argument function object: a space header, an
 * async action view, a single-selection dialog and a text-field list item. Each constructor
 * records a classId and spreads its arguments over the shared generic slots, and invoke casts
 * those slots back with the same mapping before forwarding them along with the composer. The
 * mapping differs for each constructor, so a constructor and its invoke branch must be changed
 * together. Each branch computes its changed value with Updater.updateChangedFlags before calling
 * its target.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.TextFieldValue;

import io.element.android.libraries.architecture.AsyncAction;
import io.element.android.libraries.designsystem.components.async.AsyncFailureKt;
import io.element.android.libraries.designsystem.components.avatar.AvatarData;
import io.element.android.libraries.matrix.api.spaces.SpaceRoomVisibility;

import kotlin.Unit;
import kotlin.collections.UCollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.UStringsKt;

import kotlinx.collections.immutable.ImmutableList;

public final class SpaceHeaderViewLambda implements Function2 {
    /**
     * 0 selects the header, 1 the async action view, 2 the selection dialog and 3 the text-field
     * item; 3 is reached through the default branch.
     */
    public final int classId;
    /**
     * The type held in each generic slot depends on classId; for example, first holds AvatarData
     * for 0, AsyncAction for 1, a Function0 for 2 and a TextFieldValue for 3.
     */
    public final Object first;
    public final Function1 callback;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    /**
     * For classId 1 and 2, firstInt is the base that invoke ORs with 1 to form changed, and
     * secondInt is passed last; for 0 and 3, both are forwarded as ordinary int arguments.
     */
    public final int firstInt;
    public final int secondInt;

    public SpaceHeaderViewLambda(AvatarData avatarData, String firstText, String secondText, String thirdText, SpaceRoomVisibility visibility, ImmutableList items, int firstInt, Modifier modifier, int secondInt, Function1 callback, int flags) {
        this.classId = 0;
        this.first = avatarData;
        this.second = firstText;
        this.third = secondText;
        this.fourth = thirdText;
        this.fifth = visibility;
        this.sixth = items;
        this.firstInt = firstInt;
        this.seventh = modifier;
        this.secondInt = secondInt;
        this.callback = callback;
    }

    /**
     * The Integer argument goes into the fifth slot and is forwarded to SingleSelectionDialog as
     * it is, so a null passes straight through.
     */
    public SpaceHeaderViewLambda(ImmutableList items, Function1 callback, Function0 action, Modifier modifier, String firstText, String secondText, String thirdText, Integer number, int firstInt, int secondInt) {
        this.classId = 2;
        this.sixth = items;
        this.callback = callback;
        this.first = action;
        this.seventh = modifier;
        this.second = firstText;
        this.third = secondText;
        this.fourth = thirdText;
        this.fifth = number;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * The first text goes into second and the TextFieldValue into first, which is the order in
     * which the default branch reads them back.
     */
    public SpaceHeaderViewLambda(String firstText, TextFieldValue value, Function1 callback, Modifier modifier, String secondText, int firstInt, int secondInt, String thirdText, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, int flags) {
        this.classId = 3;
        this.second = firstText;
        this.first = value;
        this.callback = callback;
        this.seventh = modifier;
        this.third = secondText;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.fourth = thirdText;
        this.fifth = keyboardOptions;
        this.sixth = keyboardActions;
    }

    /**
     * The seven actions and content slots fill first through seventh in argument order, after the
     * separately stored callback.
     */
    public SpaceHeaderViewLambda(AsyncAction asyncAction, Function1 callback, Function0 firstAction, Function3 firstContent, Function2 secondContent, Function3 thirdContent, Function3 fourthContent, Function0 secondAction, int firstInt, int secondInt) {
        this.classId = 1;
        this.first = asyncAction;
        this.callback = callback;
        this.second = firstAction;
        this.third = firstContent;
        this.fourth = secondContent;
        this.fifth = thirdContent;
        this.sixth = fourthContent;
        this.seventh = secondAction;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every branch returns Unit, so callers get no result value.
        Unit unit = Unit.INSTANCE;
        // classId selects which of the merged lambda bodies runs.
        switch (this.classId) {
            case 0: {
                AvatarData avatarData = (AvatarData) this.first;
                String firstText = (String) this.second;
                String secondText = (String) this.third;
                String thirdText = (String) this.fourth;
                SpaceRoomVisibility visibility = (SpaceRoomVisibility) this.fifth;
                ImmutableList items = (ImmutableList) this.sixth;
                Modifier modifier = (Modifier) this.seventh;
                GapComposer gapComposer = (GapComposer) composerArg;
                // This branch computes changed from the constant 100663297 instead of from a
                // stored field.
                int changed = Updater.updateChangedFlags(100663297);
                // Arguments go out in the order the constructor received them, with the composer
                // and the computed changed value added at the end.
                UserRowKt.SpaceHeaderView_89LsAbA(avatarData, firstText, secondText, thirdText, visibility, items, this.firstInt, modifier, this.secondInt, this.callback, gapComposer, changed);
                break;
            }
            case 1: {
                AsyncAction asyncAction = (AsyncAction) this.first;
                Function0 firstAction = (Function0) this.second;
                Function3 firstContent = (Function3) this.third;
                Function2 secondContent = (Function2) this.fourth;
                Function3 thirdContent = (Function3) this.fifth;
                Function3 fourthContent = (Function3) this.sixth;
                Function0 secondAction = (Function0) this.seventh;
                GapComposer gapComposer = (GapComposer) composerArg;
                // 1 is ORed into the stored mask before the update, the same as in branch 2; for
                // example, a stored 6 becomes 7.
                int changed = Updater.updateChangedFlags(this.firstInt | 1);
                AsyncFailureKt.AsyncActionView(asyncAction, this.callback, firstAction, firstContent, secondContent, thirdContent, fourthContent, secondAction, gapComposer, changed, this.secondInt);
                break;
            }
            case 2: {
                ImmutableList items = (ImmutableList) this.sixth;
                Function0 action = (Function0) this.first;
                Modifier modifier = (Modifier) this.seventh;
                String firstText = (String) this.second;
                String secondText = (String) this.third;
                String thirdText = (String) this.fourth;
                Integer number = (Integer) this.fifth;
                GapComposer gapComposer = (GapComposer) composerArg;
                int changed = Updater.updateChangedFlags(this.firstInt | 1);
                UCollectionsKt.SingleSelectionDialog(items, this.callback, action, modifier, firstText, secondText, thirdText, number, gapComposer, changed, this.secondInt);
                break;
            }
            // Handles classId 3; because this is the default branch, any classId outside 0 to 2
            // also ends up here.
            default: {
                String firstText = (String) this.second;
                TextFieldValue value = (TextFieldValue) this.first;
                Modifier modifier = (Modifier) this.seventh;
                String secondText = (String) this.third;
                String thirdText = (String) this.fourth;
                KeyboardOptions keyboardOptions = (KeyboardOptions) this.fifth;
                KeyboardActions keyboardActions = (KeyboardActions) this.sixth;
                GapComposer gapComposer = (GapComposer) composerArg;
                // Starts from the constant 1 instead of ORing into firstInt as branches 1 and 2
                // do, because firstInt is forwarded here as a regular argument.
                int changed = Updater.updateChangedFlags(1);
                UStringsKt.TextFieldListItem(firstText, value, this.callback, modifier, secondText, this.firstInt, this.secondInt, thirdText, keyboardOptions, keyboardActions, gapComposer, changed);
                break;
            }
        }
        return unit;
    }
}
