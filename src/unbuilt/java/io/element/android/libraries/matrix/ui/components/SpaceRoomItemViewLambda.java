/*
 * Bundles three composable calls behind one two-argument function object: a space room item, a
 * switch list item and a dropdown's trailing content. Each constructor sets classId and places its
 * arguments into the shared slots first through fifth, the two boolean flags, the modifier and
 * flags. invoke casts these back with the same mapping and appends the composer and a computed
 * changed value. Because what a slot means depends on classId, a constructor and its branch must
 * be edited together.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import io.element.android.libraries.designsystem.components.list.ListItemContent;
import io.element.android.libraries.designsystem.components.preferences.DropdownOption;
import io.element.android.libraries.designsystem.components.preferences.PreferenceRowKt;
import io.element.android.libraries.designsystem.theme.components.ListItemStyle;
import io.element.android.libraries.matrix.api.spaces.SpaceRoom;

import kotlin.Unit;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class SpaceRoomItemViewLambda implements Function2 {
    /**
     * 0 selects the room item, 1 the switch item and 2 the dropdown content; 2 is served by the
     * default branch.
     */
    public final int classId;
    /**
     * The type held in each slot depends on classId; for example, first is a SpaceRoom, String or
     * DropdownOption, and second is a Function0, Function1 or ImmutableList.
     */
    public final Object first;
    public final Object second;
    public final boolean firstFlag;
    public final Object third;
    public final Object fourth;
    public final boolean secondFlag;
    public final Modifier modifier;
    public final Object fifth;
    /**
     * flags is forwarded as the final argument in branches 0 and 1, and in branch 2 it is ORed
     * with 1 to form changed.
     */
    public final int flags;

    /**
     * Branch 1 builds its changed value from the constant 1, while flags from this constructor is
     * passed as its last argument.
     */
    public SpaceRoomItemViewLambda(String text, boolean firstFlag, Function1 onChange, Modifier modifier, String supportingText, ListItemContent content, boolean secondFlag, ListItemStyle style, int changed, int flags) {
        this.classId = 1;
        this.first = text;
        this.firstFlag = firstFlag;
        this.second = onChange;
        this.modifier = modifier;
        this.third = supportingText;
        this.fourth = content;
        this.secondFlag = secondFlag;
        this.fifth = style;
        this.flags = flags;
    }

    /**
     * Here both flags come straight after the SpaceRoom, whereas the switch constructor places its
     * first flag after the text; in both cases they end up in firstFlag and secondFlag.
     */
    public SpaceRoomItemViewLambda(SpaceRoom spaceRoom, boolean firstFlag, boolean secondFlag, Function0 firstAction, Function0 secondAction, Modifier modifier, Function2 firstContent, Function2 secondContent, int changed, int flags) {
        this.classId = 0;
        this.first = spaceRoom;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.second = firstAction;
        this.third = secondAction;
        this.modifier = modifier;
        this.fourth = firstContent;
        this.fifth = secondContent;
        this.flags = flags;
    }

    /**
     * This constructor takes no changed parameter; its only int, flags, is what branch 2 turns
     * into the changed mask.
     */
    public SpaceRoomItemViewLambda(DropdownOption dropdownOption, ImmutableList options, boolean firstFlag, Function1 firstCallback, Function1 secondCallback, boolean secondFlag, Modifier modifier, ImageVector imageVector, int flags) {
        this.classId = 2;
        this.first = dropdownOption;
        this.second = options;
        this.firstFlag = firstFlag;
        this.third = firstCallback;
        this.fourth = secondCallback;
        this.secondFlag = secondFlag;
        this.modifier = modifier;
        this.fifth = imageVector;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        // classId selects which of the merged lambda bodies runs.
        switch (this.classId) {
            case 0: {
                SpaceRoom spaceRoom = (SpaceRoom) this.first;
                Function0 firstAction = (Function0) this.second;
                Function0 secondAction = (Function0) this.third;
                Function2 firstContent = (Function2) this.fourth;
                Function2 secondContent = (Function2) this.fifth;
                GapComposer gapComposer = (GapComposer) composerArg;
                // Starts from the constant 24577 instead of from a stored mask.
                int changed = Updater.updateChangedFlags(24577);
                UserRowKt.SpaceRoomItemView(spaceRoom, this.firstFlag, this.secondFlag, firstAction, secondAction, this.modifier, firstContent, secondContent, gapComposer, changed, this.flags);
                break;
            }
            case 1: {
                String text = (String) this.first;
                Function1 onChange = (Function1) this.second;
                String supportingText = (String) this.third;
                ListItemContent content = (ListItemContent) this.fourth;
                ListItemStyle style = (ListItemStyle) this.fifth;
                GapComposer gapComposer = (GapComposer) composerArg;
                int changed = Updater.updateChangedFlags(1);
                // Arguments follow the constructor order: text, firstFlag, onChange, modifier,
                // supporting text, content, secondFlag and style.
                EnumEntriesKt.SwitchListItem(text, this.firstFlag, onChange, this.modifier, supportingText, content, this.secondFlag, style, gapComposer, changed, this.flags);
                break;
            }
            // Handles classId 2; as the default branch, it also catches any classId outside 0 and
            // 1.
            default: {
                DropdownOption dropdownOption = (DropdownOption) this.first;
                ImmutableList options = (ImmutableList) this.second;
                Function1 firstCallback = (Function1) this.third;
                Function1 secondCallback = (Function1) this.fourth;
                ImageVector imageVector = (ImageVector) this.fifth;
                GapComposer gapComposer = (GapComposer) composerArg;
                // For example, flags 4 becomes 5 before the update; unlike branches 0 and 1, no
                // int argument follows changed here.
                int changed = Updater.updateChangedFlags(this.flags | 1);
                PreferenceRowKt.DropdownTrailingContent(dropdownOption, options, this.firstFlag, firstCallback, secondCallback, this.secondFlag, this.modifier, imageVector, gapComposer, changed);
                break;
            }
        }
        return unit;
    }
}
