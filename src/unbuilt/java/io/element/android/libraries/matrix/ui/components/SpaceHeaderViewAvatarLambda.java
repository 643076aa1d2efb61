/*
 * Draws the stored AvatarData as a space avatar inside a three-parameter composable slot whose
 * first argument is ignored. Both classId branches run the same body: each checks with the
 * composer whether it must execute and either renders the avatar or skips to the end of its group.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.runtime.GapComposer;

import io.element.android.libraries.designsystem.components.avatar.AvatarData;
import io.element.android.libraries.designsystem.components.avatar.AvatarType;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.text.UStringsKt;

public final class SpaceHeaderViewAvatarLambda implements Function3 {
    public final int classId;
    public final AvatarData data;

    public SpaceHeaderViewAvatarLambda(AvatarData avatarData, int classId) {
        this.classId = classId;
        this.data = avatarData;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        // classId selects which of the merged lambda bodies runs; both draw the space avatar.
        switch (this.classId) {
            case 0: {
                GapComposer gapComposer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                // Bit 0 of changed is passed as the execution flag, and the second argument is
                // false only when bits 0 and 4 together equal 16; for example, changed 16 gives
                // false and changed 17 gives true.
                if (gapComposer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    UStringsKt.Avatar_zX9VqPk(this.data, new AvatarType.Space(false), null, null, null, false, gapComposer, 0, 60);
                } else {
                    // Skipping leaves this group's earlier composition in place instead of drawing
                    // the avatar again.
                    gapComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                GapComposer gapComposer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                if (gapComposer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    UStringsKt.Avatar_zX9VqPk(this.data, new AvatarType.Space(false), null, null, null, false, gapComposer, 0, 60);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
